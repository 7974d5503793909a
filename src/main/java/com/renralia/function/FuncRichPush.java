/*
 * Decides whether a received push can be shown as a rich overlay and starts
 * FuncRichPushLayerService to show it. The on/off flag is stored through FuncPreferences under the
 * function name, and isProvide reloads it into the static provide field on every call. isShow
 * requires the flag plus a non-empty body and image name in the push intent. show copies the push
 * intent's extras into the service start.
 */
package com.renralia.function;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.renralia.util.VLLogUtil;

/**
 * リッチプッシュ機能を管理するクラス
 * 
 */
public class FuncRichPush {
	
	/** -------- 定数 ---------- **/
	
	/** リッチプッシュファンクション名 **/
	private static final String NAME = "RICH_PUSH";
	
	
	/** -------- 変数 ---------- **/
	
	/**
	 * リッチプッシュ機能 提供フラグ
	 */
	private static boolean provide = false;
	

	/** -------- メソッド ---------- **/

	/**
	 * リッチプッシュ機能の提供フラグの取得
	 * 
	 * @param context コンテキスト
	 * @return 提供フラグ
	 */
	public static boolean isProvide(Context context) {

		// 提供フラグの読込
		provide = FuncPreferences.loadFunctionProvide(context, NAME);

		// provide is overwritten on each call, so the field only mirrors the most recent read.
		return provide;
	}
	
	/**
	 * リッチプッシュほかのアプリ上に表示判断
	 * 
	 * @param context コンテキスト
	 * @param intent インテント
	 * @return 表示フラグ
	 */
	public static boolean isShow(Context context, Intent intent) {
		VLLogUtil.logD("FuncRichPush -- start");
		boolean show = false;
		
		// 提供フラグの確認
		if (context == null || intent == null || isProvide(context) == false) {
			
			VLLogUtil.logD("FuncRichPush -- rich is not provide. end.");
			return show;
		}
		
		// PUSH通知情報の取得
		String pushReBodyMessage = intent.getStringExtra("body_message");
		String pushReRichImageName = intent.getStringExtra("img_name");
		
		// 必須項目チェック
		if (pushReRichImageName == null || "".equals(pushReRichImageName) || pushReBodyMessage == null || "".equals(pushReBodyMessage)) {
			
			VLLogUtil.logD("FuncRichPush -- rich is not provide. required not found. end.");
			return show;
		}
		
		// 結果を設定
		show = true;
		
		
		return show;
	}

	/**
	 * リッチプッシュ機能の提供フラグの保存
	 * 
	 * @param context コンテキスト
	 */
	public static void setProvide(Context context, boolean isProvide) {
		
		FuncPreferences.saveFunctionProvide(context, NAME, isProvide);
		
	}

	/**
	 * 画面上に表示
	 * 
	 * @param context
	 * @param gcmIntent
	 */
	public static void show(final Context context, final Intent gcmIntent) {
		VLLogUtil.logD("FuncRichPush -- show");
		
		// サービス起動
		Intent startIntent = new Intent(context, FuncRichPushLayerService.class);
		// These extras carry message, body_message and img_name, which the service reads in
		// onStart.
		startIntent.putExtras(gcmIntent.getExtras());
		context.startService(startIntent);
		
		// The Handler is bound to the calling thread's Looper. The Runnable sends a second start
		// with the same extras, and the service's isInit flag makes that start return early if the
		// first one already set it.
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				VLLogUtil.logD("FuncRichPushLayerService -- run");
				
				// サービス起動
				Intent layerIntent = new Intent(context, FuncRichPushLayerService.class);
				layerIntent.putExtras(gcmIntent.getExtras());
				context.startService(layerIntent);
			}
		});
	}
	
}
