/*
 * Decodes ARGB_8888 bitmaps from three sources: a drawable resource id, a drawable resource name
 * looked up in the app package, or a file in internal storage read through VLDeviceStrageUtil.
 * Name lookups feed getBitmap(int) and file loads feed getBitmapFromByte. Every path therefore
 * ends in a BitmapFactory decode with the same purgeable options.
 */
package com.renralia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renralia.application.VLKoiApp;
import com.renralia.exception.VLRuntimeException;

public class VLImageUtil {

	/**
	 * 画像をAndroidのDrawableIDから取得します。
	 *
	 * @param drawableId
	 *            DrawableID
	 * @return 取得したBitmap DrawableIDが0の場合、nullが返却されます。
	 */
	public static Bitmap getBitmap(int drawableId) {

		Bitmap bitmap = null;

		// getIdentifier returns 0 for an unknown name, so an unknown name passed to
		// getBitmapFromActivity yields null here instead of a decode attempt.
		if (drawableId != 0) {
			BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
			// inPurgeable marks the decoded pixels as reclaimable by the system under memory
			// pressure.
			bitmapFactoryOptions.inPurgeable = true;
			bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

			bitmap = BitmapFactory.decodeResource(VLKoiApp.getContext().getResources(), drawableId,
					bitmapFactoryOptions);
		}

		return bitmap;
	}

	/**
	 * 画像をファイルストレージより取得します。
	 *
	 * @param imageFileName
	 *            画像のファイル名
	 * @return 取得したBitmap
	 */
	public static Bitmap getBitmap(String imageFileName) {

		// A missing file raises VLFileNotFoundException from loadFileData rather than returning
		// null.
		byte[] data = VLDeviceStrageUtil.loadFileData(imageFileName);
		return getBitmapFromByte(data);
	}

	/**
	 * 画像をDrawableリソース名より取得します。
	 *
	 * @param imageActivityName
	 *            画像のリソース名
	 * @return 取得したBitmap
	 */
	public static Bitmap getBitmapFromActivity(String imageActivityName) {
		return getBitmap(getDrawableIdFromActivity(imageActivityName));
	}

	/**
	 * 画像をファイルデータより取得します。
	 *
	 * @param fileData
	 *            バイトデータ
	 * @return 取得したBitmap
	 */
	public static Bitmap getBitmapFromByte(byte[] fileData) {

		// Decodes the whole array; a null array fails on its length before any decoding starts.
		return getBitmapFromByte(fileData, 0, fileData.length);
	}

	/**
	 * 画像をバイトデータより取得します。
	 *
	 * @param fileData
	 *            バイトデータ
	 * @param offset
	 *            オフセット
	 * @param length
	 *            長さ
	 * @return 取得したBitmap
	 */
	private static Bitmap getBitmapFromByte(byte[] fileData, int offset,
			int length) {

		BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
		bitmapFactoryOptions.inPurgeable = true;
		bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

		// decodeByteArray returns null when the bytes cannot be decoded as an image.
		return BitmapFactory.decodeByteArray(fileData, offset, length,
				bitmapFactoryOptions);
	}

	/**
	 * Drawableリソース名からDrawableIDを取得します。
	 *
	 * @param activityName
	 *            リソース名
	 * @return DrawableID 見つからない場合、0が返ります。
	 */
	public static int getDrawableIdFromActivity(String activityName) {
		int drawableId;
		try {
			drawableId = VLKoiApp.getContext()
					.getResources()
					.getIdentifier(activityName, "drawable",
							VLKoiApp.getContext().getPackageName());
		} catch (IllegalArgumentException e) {
			throw new VLRuntimeException(e);
		} catch (SecurityException e) {
			throw new VLRuntimeException(e);
		}

		return drawableId;
	}
}
