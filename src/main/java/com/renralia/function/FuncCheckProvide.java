/*
 * Works out which optional features the installed app can offer and saves each flag through
 * FuncRichPush.
 */
package com.renralia.function;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 提供する機能を確認するクラス
 * 
 */
public class FuncCheckProvide {

	/**
	 * 機能の提供フラグを保存する
	 * 
	 * リッチプッシュは、表示サービスがマニフェストに宣言されている場合に提供する。
	 * 
	 * @param context コンテキスト
	 */
	public static void execute(Context context) {
		
		boolean richPush = true;
		try {
			// The returned info is unused; the NameNotFoundException alone decides, turning rich
			// push off.
			context.getPackageManager().getServiceInfo(new ComponentName(context, FuncRichPushLayerService.class), 0);
		} catch (PackageManager.NameNotFoundException e) {
			richPush = false;
		}
		FuncRichPush.setProvide(context, richPush);
	}
}
