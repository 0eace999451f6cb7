/*
 * Writes bytes as Base64 to a wrapped stream. write packs up to three bytes into an int, and
 * encodeBlock turns them into four alphabet characters, padding with '=' when fewer than three are
 * buffered. A final partial group is only emitted by close or by a direct call to encodeBlock.
 */
package cn.solvenor.android.model;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends OutputStream {

	// This is the set of useable characters for base64 encoded bytes
	static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	// This is the padding character for 'unfilled' base64 sequence
	static char padding = '=';

	// 这是个写到输出流
	private OutputStream out = null;

	// 这是个组装为base64的双字
    private int buffer = 0;

    // 这是没有处理的字节的数量
    private int pending = 0;

    // 被隔开的行的长度
    private int lineLength = 0;

    // 一条线的限制
    private int lineLimit = 0;

    /**
     * 使用该构造函数，将创建base64输出流，
     * 这样base64编码方式可以永远在单行结束，再多的字符也不可以
     */

    public Base64OutputStream(OutputStream wrappedStream) {
        out = wrappedStream;
        lineLimit = 0;
    }

    protected final void encodeBlock() throws IOException {
        // 我们只要输出的流实际上有字节的时候才写
        if (pending > 0) {
        	// 如果我们到了一行的最后，则先输出换行
        	if (lineLimit > 0  && lineLength == lineLimit) {
        		out.write("\r\n".getBytes());
        		lineLength = 0;
        	}

            // The 24 bits sit in bits 23..0 of buffer, and shifting left by 8, 14, 20 or 26 then
            // right by 26 isolates each 6-bit index; for example, bytes 0x4D 0x61 0x6E give
            // indices 19, 22, 5, 46, which is "TWFu".
            char c1 = alphabet.charAt(buffer << 8 >>> 26);
            char c2 = alphabet.charAt(buffer << 14 >>> 26);
            // With one pending byte only c1 and c2 carry data and two '=' follow; with two pending
            // bytes, one '=' follows.
            char c3 = (pending < 2) ? padding : alphabet.charAt(buffer << 20 >>> 26) ;
            char c4 = (pending < 3) ? padding : alphabet.charAt(buffer << 26 >>> 26);
            out.write(c1);
            out.write(c2);
            out.write(c3);
            out.write(c4);
            lineLength += 4;

            // 重新设置一切
            pending = 0;
            buffer = 0;
        }
    }

    @Override
    public final void close() throws IOException {
        // Emits the last partial group before the wrapped stream is closed.
        encodeBlock();
        out.close();
    }

    @Override
    public final void write(int b) throws IOException {
        // The first byte lands in bits 23..16, the second in 15..8 and the third in 7..0; masking
        // with 0xff drops the sign bits of negative ints.
        buffer = ((b & 0xff) << (16 - (pending++ * 8))) | buffer;

        // 如果我们有两个以上的完成
        // 我们必须处理完成
        if (pending == 3) encodeBlock();
    }
}
