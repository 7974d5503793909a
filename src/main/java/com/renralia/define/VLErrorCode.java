/*
 * Maps each error code to a user message, an optional separate debug-mode message and a flag
 * saying whether an error report is sent. getMessage chooses between the two messages from the
 * app's debuggable state, and isSendReportFlag exposes the report flag.
 */
package com.renralia.define;

import com.renralia.application.VLKoiApp;

/**
 * 
 * エラーコードクラス
 * 
 * 例外で発行されるエラーコードの列挙型です
 * 
 */
public enum VLErrorCode {

	// Exceptionに詰めるエラーコード
	E1001(VLMessage.ALERT_TYPE_ERROR_MSG, true),
	E1002(VLMessage.ALERT_TYPE_ERROR_MSG, true),
	E1004(VLMessage.ALERT_TYPE_ERROR_MSG, true),
	E2002(VLMessage.ALERT_TYPE_STRAGE_FULL_ERROR_MSG, true), 	//端末の容量不足
	/**
	 * The cast to VLView only selects the three-argument constructor that takes a view. That
	 * constructor ignores the view and stores message in both slots.
	 */
	E2004(VLMessage.SD_CARD_STATE_ERROR, (VLView) null, false),	// 外部ストレージの状態エラー
	E3000(VLMessage.ALERT_TYPE_CONNECT_ERROR_MSG, true), 		//通信エラー
	/**
	 * W3002 is the only code whose two messages differ. Its normal message is null, so getMessage
	 * returns null outside debug builds.
	 */
	W3002(null, VLMessage.DEBUG_CHECK_MSG, false),
	/**
	 * W3003 has no message in either mode, so getMessage always returns null for it.
	 */
	W3003(null, false),
	W5001(VLMessage.ALERT_TYPE_DESTROY_IMG_MSG, true),
	W5002(VLMessage.ALERT_TYPE_DESTROY_IMG_MSG, true),
	E9999(VLMessage.ALERT_TYPE_ERROR_MSG, true);				//予期せぬExceptionが発生


	/** ------- メンバ変数 ------- **/

	private VLMessage debugMessage;
	private VLMessage message;
	private boolean sendReportFlag;

	/** ------- コンストラクタ ------- **/

	VLErrorCode(VLMessage message,
			VLMessage debugMessage, boolean sendReportFlag) {
		this.message = message;
		this.debugMessage = debugMessage;
		this.sendReportFlag = sendReportFlag;
	}

	/**
	 * The view argument is not stored anywhere.
	 */
	VLErrorCode(VLMessage message, VLView view, boolean sendReportFlag) {
		this(message, message, sendReportFlag);
	}

	VLErrorCode(VLMessage message, boolean sendReportFlag) {
		this(message, message, sendReportFlag);
	}

	/** ------- メンバ参照メソッド ------- **/

	/**
	 * デバッグモードに応じたメッセージ表示
	 *
	 * @return
	 */
	public VLMessage getMessage() {

		VLMessage message;

		// Only W3002 gives a different result in this branch, because every other constant was
		// built with the same message in both slots.
		if (VLKoiApp.isDebuggable()) {
			// デバッグモードの時 : メッセージを変える
			message = this.debugMessage;
		} else {
			message = this.message;
		}

		return message;
	}

	/**
	 * レポート送信フラグの結果を返す
	 *
	 * @return the sendReportFlag
	 */
	public boolean isSendReportFlag() {
		return sendReportFlag;
	}
}
