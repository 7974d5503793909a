/*
 * Logs a debug-only, comma-separated line of native and Java heap figures in kilobytes, tagged
 * with the given label.
 */
package com.renralia.util;

import android.content.Context;
import android.os.Debug;

import com.renralia.application.VLKoiApp;

public class VLDebugUtil {

	private VLDebugUtil() {
	}

	public static void heapSizeLog(Context context, String str) {

		if (VLKoiApp.isDebuggable()) {

			Runtime runtime = Runtime.getRuntime();

			// Fields in order: native free, native allocated, native size, Java free, Java used
			// (total minus free), Java total, native size plus Java total, Java max; e.g. total
			// 8192 KB and free 2048 KB give used 6144.
			VLLogUtil.logD(
					","
							+ str
							+ ","
							+ Long.toString(Debug.getNativeHeapFreeSize() / 1024L)
							+ ","
							+ Long.toString(Debug.getNativeHeapAllocatedSize() / 1024L)
							+ ","
							+ Long.toString(Debug.getNativeHeapSize() / 1024L)
							+ ","
							+ Long.toString(runtime.freeMemory() / 1024L)
							+ ","
							+ Long.toString((runtime.totalMemory() - runtime.freeMemory()) / 1024L)
							+ ","
							+ Long.toString(runtime.totalMemory() / 1024L)
							+ ","
							+ Long.toString(Debug.getNativeHeapSize() / 1024L
									+ runtime.totalMemory() / 1024L) + ","
							+ Long.toString(runtime.maxMemory() / 1024L));
		}
	}
}
