/*
 * Sums file lengths, walking folders recursively, and formats the total in 1024-based steps.
 */
package com.zallenex.sfz.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {

	/** The size of the file, or of all files under the folder, as B, KB, MB or GB, e.g. "1.5KB". */
	public static String getAutoFileOrFilesSize(String filePath) {
		long size = sizeOf(new File(filePath));
		// Up to two decimals, with trailing zeros dropped: 2048 bytes gives "2KB".
		DecimalFormat df = new DecimalFormat("0.##");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}

	static long sizeOf(File file) {
		File[] children = file.listFiles();
		// listFiles is null for a plain file or an unreadable folder, so the path's own length is
		// used; a missing path gives 0.
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}
}
