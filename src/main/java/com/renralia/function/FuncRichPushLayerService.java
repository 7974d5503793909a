/*
 * Shows a push as a full-display overlay window added through WindowManager, with header text,
 * body text, an image, a start button and a close button. onStart validates three extras, saves
 * them through FuncPreferences and calls createLayout once per running service, guarded by isInit.
 * createLayout inflates a portrait or landscape layout, scales font sizes to the screen, fills the
 * content from the saved preferences and attaches the view. onConfigurationChanged rebuilds the
 * overlay on rotation. Both buttons stop the service, and onDestroy clears the saved push data and
 * removes the view.
 */
package com.renralia.function;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.renralia.application.VLKoiApp;
import com.renralia.define.VLResourceRichPush;
import com.renralia.define.VLView;
import com.renralia.util.VLDeviceStrageUtil;
import com.renralia.util.VLImageUtil;
import com.renralia.util.VLLogUtil;

/**
 * リッチプッシュ レイヤー表示サービス
 * 
 */
public class FuncRichPushLayerService extends Service {
	
	
	/** -------- 定数 ---------- **/
	
	/** テキストボディフォントサイズ **/
	private static final int DEF_TEXT_BODY_SIZE = 12;
	
	/** テキストヘッダフォントサイズ **/
	private static final int DEF_TEXT_HEADER_SIZE = 16;
	
	
	/** -------- 変数 ---------- **/
	
	/**
	 * Viewオブジェクト
	 */
	private View view = null;
	
	/**
	 * サービス起動フラグ
	 */
	private boolean isInit = false;
	
	static {
		UniWebViewCustomViewActivitya.a();
	}
	
	
	/** -------- メソッド ---------- **/

	/**
	 * スタートボタン用のOnClickListenerの作成
	 * 
	 * @param handler ハンドラー
	 * @param context コンテキスト
	 * @param frameLayout レイアウト
	 * @return startOnClickListener
	 */
	private View.OnClickListener createStartClickListener(final Handler handler, final Context context, final FrameLayout frameLayout) {
		
		// Runs on the handler's thread. It stops the service, sets the frame's visibility, removes
		// view from the frame, and then opens the START screen.
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						// サービス停止
						stopService(new Intent(context, FuncRichPushLayerService.class));
						
						frameLayout.setVisibility(UniWebViewCustomViewActivitya.a);
						
						// ViewをFrameLayoutから削除
						frameLayout.removeView(view);
						
						// START resolves its Activity class here and may fall back to
						// VLStartActivity. FLAG_ACTIVITY_NEW_TASK is needed because a Service has
						// no Activity task to launch from, and CLEAR_TOP finishes any activities
						// above an existing instance.
						Intent activityIntent = VLView.START.getIntent();
						activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(activityIntent);
					}
				});
			}
		};
	}
	
	/**
	 * 閉じるボタン用のOnClickListenerの作成
	 * 
	 * @param handler ハンドラー
	 * @param context コンテキスト
	 * @param frameLayout レイアウト
	 * @return closeOnClickListener
	 */
	private View.OnClickListener createCloseClickListener(final Handler handler, final Context context, final FrameLayout frameLayout) {
		
		// Behaves like the start listener but launches no activity, and here the service is
		// stopped last.
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						
						frameLayout.setVisibility(UniWebViewCustomViewActivitya.a);
						
						// ViewをFrameLayoutから削除
						frameLayout.removeView(view);
						
						// サービス停止
						stopService(new Intent(context, FuncRichPushLayerService.class));
					}
				});
			}
		};
	}
	
	/**
	 * 通知用のレイヤー作成
	 */
	private void createLayout() {
		
		// すでにViewがある場合は削除
		if (view != null) {
			
			// Removes the previous overlay before a new one is inflated, so a rebuild after
			// rotation does not leave two windows attached.
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			wm.removeView(view);
		}
		
		Context context = getApplicationContext();
		Handler handler = new Handler();
		LayoutInflater inflater = LayoutInflater.from(this);
		FrameLayout frameLayout = new FrameLayout(this);
		
		// 端末のサイズ（高さ・幅）を取得
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Raw display size in pixels for the current orientation. These values also become the
		// overlay window's size.
		int deviceWidth = display.getWidth();
		int deviceHeight = display.getHeight();
		int dispSize = deviceWidth;
		
		// 描画サイズに合うように画面をレイアウト設定
		int config = getResources().getConfiguration().orientation;
		switch (config) {
		case Configuration.ORIENTATION_LANDSCAPE:
			view = inflater.inflate(VLKoiApp.getResourceLayoutId(VLResourceRichPush.RICHED_PUSH_INFORMATION_LAND), null);
			// In landscape the height is used for font scaling instead of the width.
			dispSize = deviceHeight;
			break;
		case Configuration.ORIENTATION_PORTRAIT:
		default:
			view = inflater.inflate(VLKoiApp.getResourceLayoutId(VLResourceRichPush.RICHED_PUSH_INFORMATION), null);
			break;
		}
		
		// フォントサイズの設定
		int headerSize = DEF_TEXT_HEADER_SIZE;
		int bodySize = DEF_TEXT_BODY_SIZE;
		// A size of exactly 480 keeps the default font sizes, and any other size recomputes both.
		// For example, bodySize for 720 is 9 + round(1.5 * 3.1) = 9 + 5 = 14.
		if (dispSize != 480) {
			
			// The cast truncates, so 720 gives (int)(13.75 + 4.536) = 18, and 1080 gives a header
			// of 20 and a body of 9 + round(6.975) = 16. At 480 the formulas would also give 16
			// and 12.
			headerSize = (int)(13.75 + dispSize * 0.0063);
			bodySize = (int)(9.0 + (Math.round(dispSize / 480.0 * 3.1)));
		}
		
		// レイアウトの表示内容設定
		setContent(context, headerSize, bodySize);
		
		// ボタンイベント
		ImageButton startButton = (ImageButton)view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.START_BUTTON));
		ImageButton closeButton = (ImageButton)view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.STOP_BUTTON));
		
		// Both listeners share one Handler created on this thread and the same local frameLayout.
		startButton.setOnClickListener(createStartClickListener(handler, context, frameLayout));
		closeButton.setOnClickListener(createCloseClickListener(handler, context, frameLayout));
		
		// サービス起動
		Intent startIntent = new Intent(context, FuncRichPushLayerService.class);
		// This intent has no extras, so onStart returns at its required-field check and does not
		// rebuild the layout.
		startService(startIntent);
		
		// レイヤーの設定
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				deviceWidth,
				deviceHeight,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				UniWebViewCustomViewActivitya.t,
				PixelFormat.TRANSLUCENT);
		
		WindowManager wmInf = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Attaches view as a TYPE_SYSTEM_ERROR window sized to the full display, a system layer
		// drawn above other apps.
		wmInf.addView(view, layoutParams);
	}
	
	/**
	 * PUSH情報の破棄
	 */
	private void destroyPushInfo() {
		
		// 表示内容が変わっている場合があるので破棄
		FuncPreferences.savePushMessage(getApplicationContext(), "");
		// Runs from onDestroy, so the saved texts and image name persist only while the overlay is
		// shown. onStart saves them again before each new layout.
		FuncPreferences.savePushMessageBody(getApplicationContext(), "");
		FuncPreferences.savePushImage(getApplicationContext(), "");
	}
	
	/**
	 * レイアウトの表示内容設定
	 * 
	 * @param context コンテキスト
	 * @param headerSize ヘッダーのフォントサイズ
	 * @param bodySize ボディのフォントサイズ
	 */
	private void setContent(Context context, int headerSize, int bodySize) {
		
		// PUSH通知情報の設定
		String pushReMessage = FuncPreferences.loadPushMessage(getApplicationContext());
		String pushReBody = FuncPreferences.loadPushMessageBody(getApplicationContext());
		String pushReImg = FuncPreferences.loadPushImage(getApplicationContext());
		
		// Values come from preferences rather than from an intent, so a rebuild after rotation can
		// refill the view without the original push.
		TextView headerText = (TextView)view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.HEADER_TEXT));
		headerText.setTextSize(headerSize);
		headerText.setText(pushReMessage);
		
		TextView bodyText = (TextView)view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.BODY_TEXT));
		bodyText.setTextSize(bodySize);
		bodyText.setText(pushReBody);
		
		ImageView imgView = (ImageView)view.findViewById(VLKoiApp.getResourceId(VLResourceRichPush.PUSH_IMAGE));
		
		// PUSH通知時の画像表示
		// ※取得できる可能性を考慮し、取得方法を3つにしている
		try {
			// The image name is tried first through VLImageUtil.getBitmapFromActivity, then as
			// file data from VLDeviceStrageUtil. Any exception, not only a missing image, moves to
			// the next source, ending at the APP_ICON drawable.
			imgView.setImageBitmap(VLImageUtil.getBitmapFromActivity(pushReImg));
		} catch (Exception e) {
			
			try {
				
				imgView.setImageBitmap(VLImageUtil.getBitmapFromByte(VLDeviceStrageUtil.loadFileData(pushReImg)));
			} catch (Exception e2) {
				
				imgView.setImageBitmap(VLImageUtil.getBitmap(VLKoiApp.getResourceDrawableId(VLResourceRichPush.APP_ICON)));
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		
		// The service is started only, never bound, so binding returns no interface.
		return null;
	}
	
	/**
	 * 画面回転処理
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		VLLogUtil.logD("FuncRichPushLayerService -- change screen config start.");
		
		// The switch only logs. Every orientation value goes on to rebuild the layout.
		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			// 横画面
			VLLogUtil.logD("FuncRichPushLayerService -- Screen: landscape.");
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			// 縦画面
			VLLogUtil.logD("FuncRichPushLayerService -- Screen: portrait.");
			break;
		default:
			break;
		}
		
		// createLayout removes the current overlay and rereads the content from preferences, so
		// the texts survive rotation.
		createLayout();
		
		VLLogUtil.logD("FuncRichPushLayerService -- change screen config end.");
	}
	
	/**
	 * 終了処理
	 */
	@Override
	public void onDestroy() {
		
		VLLogUtil.logD("FuncRichPushLayerService -- onDestroy.");
		
		super.onDestroy();
		
		// Resetting isInit lets the next valid start show a new overlay.
		isInit = false;
		destroyPushInfo();
		
		// Viewの削除
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Removes the overlay window that createLayout attached.
		wm.removeView(view);
	}
	
	/**
	 * 開始処理
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		
		super.onStart(intent, startId);
		
		VLLogUtil.logD("FuncRichPushLayerService -- start. rich push started:" + isInit);
		
		// A sticky restart after the process was killed brings no intent.
		if (intent == null) {
			return;
		}
		
		// PUSH通知情報の取得
		String pushReMessage = intent.getStringExtra("message");
		String pushReBodyMessage = intent.getStringExtra("body_message");
		String pushReRichImageName = intent.getStringExtra("img_name");
		
		// 必須項目チェック
		if (pushReMessage == null || "".equals(pushReMessage) || pushReBodyMessage == null || "".equals(pushReBodyMessage) || pushReRichImageName == null || "".equals(pushReRichImageName)) {
			
			VLLogUtil.logD("FuncRichPushLayerService -- required not found. end.");
			return;
		}
		
		// サービス起動フラグの確認
		if (isInit) {
			return;
		}
		isInit = true;
		
		// コンテキストの設定
		Context context = getApplicationContext();
		// Saved before createLayout because setContent reads the texts and image name back from
		// preferences, not from this intent.
		FuncPreferences.savePushMessage(context, pushReMessage);
		FuncPreferences.savePushMessageBody(context, pushReBodyMessage);
		FuncPreferences.savePushImage(context, pushReRichImageName);
		
		// レイヤー表示
		createLayout();
		
		VLLogUtil.logD("FuncRichPushLayerService -- end.");
	}
}
