package com.renralia.activity.dialog;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.renralia.define.VLMessage;
import com.renralia.define.VLUnityParam;
import com.renralia.dto.VLJSONObject;
import com.renralia.preference.VLDialogPref;
import com.renralia.util.VLLogUtil;

/**
 * Dialog class received from Unity
 */
public class VLUnityDialog extends AbstractVLDialog {
	
	/**
	 * Method name
	 */
	private String methodName;
	
	/**
	 * NO result value
	 */
	private static final String RESULT_NG = "1";
	
	/**
	 * Object name
	 */
	private String objectName;
	
	/**
	 * OK result value
	 */
	private static final String RESULT_OK = "0";
	
	/**
	 * Constructor
	 * @param activity Activity
	 * @param json JSON
	 */
	public VLUnityDialog(Activity activity, String json) {
		super(activity);
		VLLogUtil.logD("VLUnityDialog");
		// All four texts are stored in VLDialogPref here, before show() asks for the VLMessage
		// constants that the getters below return.
		VLJSONObject jo = VLJSONObject.create(json);
		// Dialog information
		VLDialogPref.setTitle(jo.getString(VLUnityParam.DIALOG_TITLE));
		VLDialogPref.setMessage(jo.getString(VLUnityParam.DIALOG_MESSAGE));
		VLDialogPref.setOK(jo.getString(VLUnityParam.DIALOG_OK));
		VLDialogPref.setNG(jo.getString(VLUnityParam.DIALOG_NG));
		// These two names say where Unity's reply goes, and sendUnity requires both.
		objectName = jo.getString(VLUnityParam.RETURN_OBJECT_NAME);
		methodName = jo.getString(VLUnityParam.RETURN_METHOD_NAME);
	}
	
	/**
	 * Send result value to Unity
	 * @param result Result value
	 */
	private void sendUnity(String result) {
		VLLogUtil.logMethodStart();
		VLLogUtil.logD("objectName : ", objectName);
		VLLogUtil.logD("methodName : ", methodName);
		VLLogUtil.logD("value : ", result);
		// If either name is null or empty, the click still dismisses the dialog, but Unity is not
		// told.
		if (objectName != null && objectName.length() > 0
				&& methodName != null && methodName.length() > 0) {
			// Unity receives "0" for OK and "1" for NO.
			UnityPlayer.UnitySendMessage(objectName, methodName, result);
		}
	}
	
	/**
	 * Click NO button
	 */
	@Override
	protected void clickNegative() {
		sendUnity(RESULT_NG);
	}
	
	/**
	 * Click OK button
	 */
	@Override
	protected void clickPositive() {
		sendUnity(RESULT_OK);
	}
	
	/**
	 * Get message object
	 * @return Message object
	 */
	@Override
	protected VLMessage getMessage() {
		return VLMessage.DIALOG_MESSAGE;
	}
	
	/**
	 * Get NO message object
	 * @return NO message object
	 */
	@Override
	protected VLMessage getNG() {
		return VLMessage.DIALOG_NG;
	}
	
	/**
	 * Get OK message object
	 * @return OK message object
	 */
	@Override
	protected VLMessage getOK() {
		return VLMessage.DIALOG_OK;
	}
	
	/**
	 * Get title message object
	 * @return title message object
	 */
	@Override
	protected VLMessage getTitle() {
		return VLMessage.DIALOG_TITLE;
	}
	
}
