/*
 * Measures free bytes through StatFs block counts, on the internal data partition and, when
 * mounted, on external storage. It uses these figures to test whether either storage has more than
 * a one-megabyte margin.
 */
package com.renralia.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class VLMemoryUtil {

	private static final long KILO_BYTE = 1024L;
	private static final long MEGA_BYTE = KILO_BYTE * KILO_BYTE;

	/**
	 * Returns true when internal storage, or failing that external storage, has strictly more than
	 * MEGA_BYTE plus ERROR_WINDOW bytes free. E.g. ERROR_WINDOW 0 puts the border at 1,048,576, so
	 * 1,048,576 free bytes give false and 1,048,577 give true. External storage is consulted only
	 * when the internal size is unknown or too small.
	 */
	public static boolean checkLowMemory(final int ERROR_WINDOW) {
		final long BORDER_MEMORY_BYTE = MEGA_BYTE + ERROR_WINDOW;


		Long inMem = getInternalMemoryAvailableSize();

		VLLogUtil.logD("inMem : ", inMem);
		VLLogUtil.logD("BORDER_MEMORY_BYTE : ", BORDER_MEMORY_BYTE);

		if (inMem == null || !(inMem > BORDER_MEMORY_BYTE) ) {

			Long exMem = getExternalMemoryAvailableSize();

			return !(exMem == null || exMem.longValue() <= BORDER_MEMORY_BYTE);

		}

		return true;
	}

	public static boolean checkUseExternalMemory() {
		// Only the MEDIA_MOUNTED state counts; a read-only mount reports MEDIA_MOUNTED_READ_ONLY
		// and returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 *
	 * 外部ストレージの空きストレージを取得します。
	 *
	 * @return 空き容量 接続されていない場合は、null
	 */
	public static Long getExternalMemoryAvailableSize() {

		Long externalAvailableSize = null;

		if (checkUseExternalMemory()) {
			File externalMemoryMountedPath = getExternalMemoryMountedPath();

			if (externalMemoryMountedPath != null) {

				StatFs externalStatFs = new StatFs(externalMemoryMountedPath.getPath());
				long externalStatFsSize = externalStatFs.getBlockSize();
				long externalStatFsAvailBlocks = externalStatFs.getAvailableBlocks();

				// Free size is block size times available blocks, e.g. 4096-byte blocks times 256
				// free blocks gives 1,048,576 bytes.
				externalAvailableSize = externalStatFsSize * externalStatFsAvailBlocks;
			}
		}

		return externalAvailableSize;
	}

	/**
	 *
	 * 外部ストレージのパスを取得します。
	 *
	 * @return パス 接続されていない場合は、null
	 */
	public static File getExternalMemoryMountedPath() {

		File externalMemoryMountedPath = null;

		if (checkUseExternalMemory()) {
			externalMemoryMountedPath = Environment.getExternalStorageDirectory();
		}

		return externalMemoryMountedPath;

	}

	public static Long getInternalMemoryAvailableSize() {

		Long inRootAvailableSize = null;

		File inRootDirectory = Environment.getDataDirectory();

		if (inRootDirectory != null) {

			StatFs inRootStatFs = new StatFs(inRootDirectory.getPath());
			long inRootStatFsSize = inRootStatFs.getBlockSize();
			long inRootAvailBlocks = inRootStatFs.getAvailableBlocks();

			inRootAvailableSize = inRootStatFsSize * inRootAvailBlocks;
		}

		return inRootAvailableSize;
	}

}
