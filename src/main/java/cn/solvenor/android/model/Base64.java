/*
 * Encodes and decodes Base64 in memory by pumping bytes through Base64OutputStream or
 * Base64InputStream with a shared 1 KB copy loop. I/O errors come back as RuntimeException.
 */
package cn.solvenor.android.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public final class Base64 {
	public static String encode(byte[] chars) {
		ByteArrayInputStream byteIn = new ByteArrayInputStream(chars);
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		try {
			Base64OutputStream out64 = new Base64OutputStream(byteOut);

			copyStream(byteIn, out64);
			// Flushes the one or two leftover bytes as a padded group. Without this, input whose
			// length is not a multiple of 3 would lose its tail; for example, 4 bytes give one
			// full group plus a 1-byte group ending in two '='.
			out64.encodeBlock();
		} catch (IOException ex) {
			throw new RuntimeException("Unexpected I/O error", ex);
		} finally {
			try {
				byteIn.close();
			} catch (Throwable t) {
			}

			try {
				byteOut.close();
			} catch (Throwable t) {
			}
		}

		byte[] bytes = byteOut.toByteArray();

		return new String(bytes);
	}

	private static void copyStream(InputStream in, OutputStream out)
			throws IOException {
		byte[] buffer = new byte[1024];

		while (true) {
			int bytesRead = in.read(buffer);

			// read returns -1 only at end of stream; each pass writes only the bytesRead actually
			// filled.
			if (bytesRead == -1)
				break;

			out.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Characters outside the Base64 alphabet, other than CR and LF, make the decoder throw, and
	 * that reaches the caller as a RuntimeException.
	 */
	public static byte[] decode(String text) {
		byte[] bytes;

		try {
			bytes = text.getBytes("ASCII");
		} catch (UnsupportedEncodingException e) {
			// Always should support ASCII in Java
			throw new RuntimeException("ASCII is not supported!", e);
		}

		return decodeBytes(bytes);
	}

	private static byte[] decodeBytes(byte[] chars) {
		ByteArrayInputStream byteIn = new ByteArrayInputStream(chars);
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

		try {
			Base64InputStream in64 = new Base64InputStream(byteIn);

			copyStream(in64, byteOut);
		} catch (IOException ex) {
			throw new RuntimeException("Unexpected I/O error", ex);
		} finally {
			try {
				byteIn.close();
			} catch (Throwable t) {
			}

			try {
				byteOut.close();
			} catch (Throwable t) {
			}
		}

		// Closing a ByteArrayOutputStream has no effect, so its contents are still there after the
		// finally block.
		return byteOut.toByteArray();
	}
}
