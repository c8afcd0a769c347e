/*
 * Encodes bytes as Base64 without line breaks. If GZIP is set in options, the data is
 * gzip-compressed first.
 */
package com.norveto.linefans.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/** 标准 Base64 编码（RFC 4648 字母表，补 '='，不换行）；options 含 GZIP 时先做 gzip 压缩再编码. */
public class Base64 {

	public static final int NO_OPTIONS = 0;
	/** 编码前先 gzip 压缩数据 */
	public static final int GZIP = 2;

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public static String encodeBytes(byte[] source, int off, int len, int options) {
		// With GZIP, the range is compressed in memory and then source, off and len are pointed at
		// the whole compressed array, so the loop below encodes that instead.
		if ((options & GZIP) != 0) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				GZIPOutputStream gz = new GZIPOutputStream(bos);
				gz.write(source, off, len);
				gz.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			source = bos.toByteArray();
			off = 0;
			len = source.length;
		}
		// Each 3 input bytes become 4 characters, rounded up. For example, len 4 gives (4+2)/3*4 =
		// 8 characters.
		StringBuilder sb = new StringBuilder((len + 2) / 3 * 4);
		int end = off + len;
		for (int i = off; i < end; i += 3) {
			int b0 = source[i] & 0xff;
			// Bytes past the end are read as 0 for the bit math, and their output characters
			// become '=' below.
			int b1 = i + 1 < end ? source[i + 1] & 0xff : 0;
			int b2 = i + 2 < end ? source[i + 2] & 0xff : 0;
			// The 24 bits of the group are split into four 6-bit indexes. For example, one byte
			// 0x4D gives 19 → 'T', then 16 → 'Q', then "==".
			sb.append(ALPHABET[b0 >> 2]);
			sb.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
			sb.append(i + 1 < end ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
			sb.append(i + 2 < end ? ALPHABET[b2 & 0x3f] : '=');
		}
		return sb.toString();
	}
}
