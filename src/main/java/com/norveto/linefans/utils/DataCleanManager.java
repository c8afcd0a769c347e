/*
 * Empties the app's internal cache directory, and the external one when external storage is
 * mounted. It reports how many bytes those files took.
 */
package com.norveto.linefans.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存清理：清空应用内部与外部的缓存文件夹.
 */
public class DataCleanManager {

	/** Empties the app's cache folders (the folders themselves stay); returns the bytes they held. */
	public static long clearAllCache(Context context) {
		long size = clearFolder(context.getCacheDir());
		// The external cache is touched only when storage is mounted. Otherwise only the internal
		// cache's size is counted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += clearFolder(context.getExternalCacheDir());
		}
		return size;
	}

	private static long clearFolder(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return 0;
		}
		// The size is measured before deleting, so the result is what the folder held, even if
		// some files fail to delete.
		long size = FileSizeUtil.getFilesSize(dir.getAbsolutePath());
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return size;
	}

	private static void delete(File file) {
		// Children go first, because File.delete fails on a directory that is not empty.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		file.delete();
	}
}
