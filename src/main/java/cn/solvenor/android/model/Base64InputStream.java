package cn.solvenor.android.model;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes on demand, four characters into up to three bytes. CR and LF are skipped; any other
 * character outside the alphabet is rejected.
 */
public final class Base64InputStream extends InputStream {

	static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	static char padding = '=';

	// The source stream we do actual reads on.
	private InputStream in;

	// These are the decoded bytes not yet returned in a invoke to read()
	private int[] decoded;

	// This is the position we are at in the decoded bytes.
	private int position;

	// Set when we see the end of this encoded block.
	private boolean endOfBlock;

	public Base64InputStream(InputStream in) {
		this.position = 0;
		this.endOfBlock = false;

		this.in = in;
	}

	@Override
	public final void close() throws IOException {
		in.close();
	}

	@Override
	public final int read() throws IOException {
		// First, see if we need to decode another block
		if (decoded == null || position == decoded.length) {
			if (endOfBlock)
				return -1; // End of block, return no more bytes!

			// We only read if we are empty!
			// Read four bytes
			int charsRead = 0;
			char[] base64chars = new char[4];

			// Read four valid base 64 bytes!
			while (true) {
				int c = in.read();

				if (c == -1) {
					// If we've got less than four bytes
					// then this is malformed base64.
					// Unless, of course, we haven't got any!
					if (charsRead != 0)
						throw new IOException("Bad base64 stream");

					endOfBlock = true;
					decoded = new int[0];
					break;
				}

				char cc = (char)c;
				if (alphabet.indexOf(cc) != -1 || cc == padding) {
					base64chars[charsRead++] = cc;
				}
				// If we get a return character, we'll accept it
				// Other invalid characters should throw an exception
				else if (cc == '\r' || cc == '\n') {
					/* We'll just take it! */
				} else
					throw new IOException("Bad base64 stream");

				if (charsRead >= 4)
					break;
			}

			// Decode the four characters just read
			if (charsRead >= 4) {
				// Check the padding rules!
				boolean paddingOn = false;

				// Padding may only trail a group, so "AB=C" is rejected.
				for (int i = 0; i < 4; i++) {
					if (base64chars[i] == padding) {
						// Padding is on now
						if (!paddingOn)
							paddingOn = true;
					} else // Padding was on, now its off?
						if (paddingOn)
							throw new IOException("Bad base64 stream");
				}

				// Length of decoded bytes is probably three
				// If there's a single padding character, it will be two
				// If there are two padding characters, it will be 1
				int decodedLength = 3;

				// A padded group must be the last one. Any further byte, even a newline, fails.
				if (base64chars[3] == padding) {
					// Nothing may follow the padding
					if (in.read() != -1)
						throw new IOException("Bad base64 stream");

					endOfBlock = true;

					if (base64chars[2] != padding)
						decodedLength = 2;
					else
						decodedLength = 1;
				}

				int intValue = 0;

				// Packs four 6-bit indices into 24 bits, with padding counting as zero. Example:
				// "TWFu" gives 19, 22, 5, 46, so intValue = 0x4D616E and the bytes are 0x4D 0x61
				// 0x6E.
				for (int i = 0; i < 4; i++) {
					int index;

					if (base64chars[i] != padding) {
						index = alphabet.indexOf(base64chars[i]);

						intValue = intValue | (index << (((3 - i) * 6)));
					}
				}

				decoded = new int[decodedLength];
				for (int i = 0; i < decodedLength; i++) {
					// Masking keeps each value in 0..255, so a decoded byte never equals the -1
					// end marker.
					decoded[i] = (intValue >>> ((2 - i) * 8)) & 0xFF;
				}
			}

			// If our block was zero, return end of stream!
			if (decoded.length == 0) {
				// Leaving decoded null with endOfBlock set makes every later read return -1.
				decoded = null;
				return -1;
			}
			else {
				position = 0;
			}
		}

		return decoded[position++];
	}
}
