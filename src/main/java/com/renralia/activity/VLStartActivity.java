/*
 * Entry activity that does all its work in resume. Unless launched with a true notification extra,
 * it clears the app's notification. It then registers with GCM or stores an existing registration
 * id, and records the device model, OS and app versions and a device key in VLUnityPref. Finally
 * it runs FuncCheckProvide and starts the Unity view. Because the base startActivity finishes this
 * activity, every resume leads straight on to the Unity screen.
 */
package com.renralia.activity;

import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMRegistrar;
import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.renralia.application.VLKoiApp;
import com.renralia.define.VLResource;
import com.renralia.define.VLView;
import com.renralia.function.FuncCheckProvide;
import com.renralia.preference.VLUnityPref;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLStringUtil;

public class VLStartActivity extends AbstractVLActivity {

	@Override
	public void create(Bundle savedInstanceState) {
	}

	/**
	 * Joins IMSI, IMEI, serial number and Android ID through VLStringUtil.concatenateUnderScore.
	 * Each lookup has its own try, so one failure, such as a SecurityException, leaves that part
	 * null without skipping the rest.
	 */
	private String getTerminalKey() {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		String imsi = null;
		String imei = null;
		String serialNumber = null;

		try {
			imsi = telephonyManager.getSubscriberId();
		} catch (Exception e) {
			VLLogUtil.logMethodError();
			e.printStackTrace();
		}
		try {
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			VLLogUtil.logMethodError();
		}
		try {
			serialNumber = Build.SERIAL;
		} catch (Exception e) {
			VLLogUtil.logMethodError();
		}

		String androidId = null;
		try {
			androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			VLLogUtil.logMethodError();
		}

		return VLStringUtil.concatenateUnderScore(imsi, imei, serialNumber, androidId);
	}

	private void initFunction() {
		FuncCheckProvide.execute(getApplicationContext());
	}

	private void setAndroidGCM() {
		// The notification is cancelled only when the extra is absent or false. Its id is the
		// resource id of the app-name string.
		if (!getIntent().getBooleanExtra("notification", false)) {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.cancel(VLKoiApp.getResourceStringId(VLResource.APP_NAME));
			VLLogUtil.logD("notification cleared");
		}

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		String regId = GCMRegistrar.getRegistrationId(this);

		// An empty id means the device is not registered yet, so registration is requested and no
		// token is stored on this path.
		if (regId.equals("")) {
			GCMRegistrar.register(this, VLKoiApp.getContext().getSenderId());
			VLLogUtil.logD("registered now");
		} else {
			VLUnityPref.setDeviceToken(regId);
			VLLogUtil.logD("Already registered");
		}

		VLLogUtil.logD("regId : ", regId);
		GCMRegistrar.onDestroy(this);
	}

	public void init() {
		setAndroidGCM();

		VLUnityPref.setDeviceName(Build.MODEL);
		VLUnityPref.setOSVersion(Build.VERSION.RELEASE);
		VLUnityPref.setAppVersion(Integer.toString(VLKoiApp.getAppVersion()));

		// The device key is built last, after the other device fields are saved.
		VLUnityPref.setVid(getTerminalKey());

		initFunction();
		// Goes through AbstractVLActivity.startActivity, which finishes this activity after the
		// launch.
		startActivity(VLView.UNITY);
	}

	@Override
	public void windowFocusChanged(boolean hasFocus) {
	}

	@Override
	protected void resume() {
		// init runs on every resume, so it repeats if this activity is resumed again before it
		// finishes.
		init();
	}

	static {
		UniWebViewCustomViewActivitya.a();
	}

}
