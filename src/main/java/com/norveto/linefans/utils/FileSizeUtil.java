/*
 * Sums file sizes recursively under a path and turns byte counts into text with two decimal places
 * in B, KB, MB or GB.
 */
package com.norveto.linefans.utils;

import java.io.File;
import java.text.DecimalFormat;

/** 文件大小工具：统计文件或文件夹占用的字节数，并格式化为 B/KB/MB/GB 文字. */
public class FileSizeUtil {

	/** 路径是文件时返回其大小，是文件夹时返回其下所有文件大小之和，不存在返回 0 */
	public static long getFilesSize(String path) {
		return getSize(new File(path));
	}

	private static long getSize(File file) {
		if (!file.isDirectory()) {
			// A missing path is not a directory, and File.length gives 0 for it.
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		// listFiles can return null, for example on an unreadable directory. That directory then
		// counts as 0.
		if (children != null) {
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}

	/** 例如 512 -> "512B"，1536 -> "1.50KB"，3145728 -> "3.00MB" */
	public static String FormetFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Each unit starts at 1024 of the one below, so 1023 gives "1023B" and 1024 gives
		// "1.00KB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}
}
