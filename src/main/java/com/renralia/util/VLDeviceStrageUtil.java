/*
 * Reads and writes whole files in the app's private internal files directory, turning I/O failures
 * into the app's own runtime exceptions. Loading checks that the file exists under getFilesDir
 * before opening it by name. Saving chooses between a storage-capacity exception and a plain I/O
 * exception by comparing the data length with VLMemoryUtil's free internal space.
 */
package com.renralia.util;

import android.content.Context;

import com.renralia.application.VLKoiApp;
import com.renralia.exception.VLDeviceIOException;
import com.renralia.exception.VLDeviceStrageException;
import com.renralia.exception.VLFileNotFoundException;
import com.renralia.exception.VLRuntimeException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VLDeviceStrageUtil {

	/**
	 * ファイルを読み込みます。メモリのヒープエリアを最大 fileDataSize確保します。
	 *
	 * @param fileName
	 *            ファイル名
	 * @return ストリームに含まれるデータのバイト配列
	 * @throws VLFileNotFoundException
	 *             ファイルが見つからなかった場合
	 * @throws VLRuntimeException
	 *             IO時例外発生する場合
	 */
	public static byte[] loadFileData(String fileName) {

		VLLogUtil.logMethodStart();

		VLLogUtil.logD("fileName : ", fileName);

		byte[] fileData;

		// The full path is built only for the existence check; the stream itself is opened by bare
		// name through openFileInput, which resolves to the same files directory.
		String fileFullPath = VLStringUtil.concatenateSlash(VLKoiApp.getContext().getFilesDir()
				.getAbsolutePath(), fileName);
		File file = new File(fileFullPath);
		if (file == null || !file.exists()) {
			throw new VLFileNotFoundException(fileName);
		}

		BufferedInputStream buffer = null;
		try {
			buffer = new BufferedInputStream(VLKoiApp.getContext().openFileInput(fileName));
			// The array is sized from available() and filled by a single read call, so the whole
			// file is held in heap memory at once.
			fileData = new byte[buffer.available()];
			buffer.read(fileData);
			buffer.close();
		} catch (FileNotFoundException e) {
			VLLogUtil.logMethodError();
			throw new VLFileNotFoundException(e, fileName);
		} catch (IOException e) {
			VLLogUtil.logMethodError();
			throw new VLRuntimeException(e);
		} finally {
			// Closing in finally covers the exception paths, and any exception from that close is
			// ignored so it cannot replace the one already being thrown.
			if (buffer != null)
				try {
					buffer.close();
				} catch (Exception e) {
				}
		}

		VLLogUtil.logMethodEnd();
		return fileData;
	}

	/**
	 *
	 * ファイルを保存します。
	 *
	 *
	 * @param fileName
	 *            ファイル名
	 * @param fileData
	 *            ファイルデータ
	 * @throws VLDeviceIOException
	 *             セーブ時IOエラー以外(SDカード容量エラーなど)
	 * @throws VLDeviceStrageException
	 *             セーブ時にストレージ容量エラーとなる場合
	 */
	public static void saveFileData(String fileName, byte[] fileData) {
		// MODE_PRIVATE replaces any existing file of that name instead of appending to it.
		BufferedOutputStream buffer = null;
		try {
			buffer = new BufferedOutputStream(VLKoiApp.getContext().openFileOutput(fileName,
					Context.MODE_PRIVATE));

			buffer.write(fileData, 0, fileData.length);

			buffer.close();

		} catch (IOException e) {

			// 空き容量が足りなければストレージ容量エラー、それ以外はIOエラーとして投げる
			if (fileData.length > VLMemoryUtil.getInternalMemoryAvailableSize())
				throw new VLDeviceStrageException(e);
			else
				throw new VLDeviceIOException(e);

		} finally {
			// As in loadFileData, this close only matters on the failure path, and its own
			// exception is swallowed.
			if (buffer != null)
				try {
					buffer.close();
				} catch (Exception e) {
				}
		}
	}

}
