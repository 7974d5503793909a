package com.renralia.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.onevcat.uniwebview.AndroidPlugin;
import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.unity3d.player.UnityPlayer;
import com.renralia.activity.dialog.VLUnityDialog;
import com.renralia.activity.task.VLSaveStillTask;
import com.renralia.define.VLUnityParam;
import com.renralia.dto.VLJSONObject;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLMemoryUtil;
import com.renralia.util.VLRemarketingUtil;
import com.renralia.util.VLStringUtil;

/**
 * Class of general activity
 */
public class VLUnityActivity extends AndroidPlugin {
	
	/**
	 * JSON
	 */
	private static String json;
	
	static {
		// Runs once when the class is loaded, before any bridge method on this activity can be
		// called.
		UniWebViewCustomViewActivitya.a();
	}
	
	/**
	 * Check low memory
	 * @param json JSON
	 */
	public void checkEmptyDiskSpace(String json) {
		VLLogUtil.logMethodStart();
		// Stored in a static field shared by all instances, so each bridge call overwrites the
		// value left by the previous one.
		VLUnityActivity.json = json;
		VLJSONObject jo = VLJSONObject.create(json);
		// The border is passed to the low-memory check as-is, and the reply is sent on the calling
		// thread before this method returns.
		int size = jo.getInt(VLUnityParam.DISK_SPACE_BORDER);
		// Unity receives the check result as a string, sent to the object and method named in the
		// same JSON.
		UnityPlayer.UnitySendMessage(
				jo.getString(VLUnityParam.RETURN_OBJECT_NAME),
				jo.getString(VLUnityParam.RETURN_METHOD_NAME),
				VLStringUtil.convertBooleanToString(VLMemoryUtil.checkLowMemory(size)));
		VLLogUtil.logMethodEnd();
	}
	
	/**
	 * Download still
	 * @param json JSON
	 */
	public void downloadStill(final String json) {
		VLLogUtil.logMethodStart();
		VLUnityActivity.json = json;
		// Posted to the UI thread because AsyncTask.execute must be called there. The runnable
		// keeps this call's JSON, so a later bridge call cannot replace it before it runs.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new VLSaveStillTask(VLUnityActivity.this, json).execute();
			}
		});
		VLLogUtil.logMethodEnd();
	}
	
	/**
	 * Log output
	 * @param json JSON
	 */
	public void log(String json) {
		// Unlike the other bridge methods, this one writes no start or end log.
		VLJSONObject jo = VLJSONObject.create(json);
		String log = jo.getString(VLUnityParam.LOG);
		VLLogUtil.logD(log);
	}
	
	/**
	 * Configuration change
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		VLLogUtil.logMethodStart();
		super.onConfigurationChanged(newConfig);
		VLLogUtil.logMethodEnd();
	}
	
	/**
	 * Creating
	 * @param savedInstanceState State when reopened from being closed once
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		VLLogUtil.logMethodStart();
		super.onCreate(savedInstanceState);
		VLLogUtil.logMethodEnd();
	}
	
	/**
	 * Destroying
	 */
	@Override
	public void onDestroy() {
		VLLogUtil.logMethodStart();
		super.onDestroy();
		VLLogUtil.logMethodEnd();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		VLLogUtil.logMethodStart();
		// The super result is returned unchanged, so the logging does not alter key handling.
		boolean result = super.onKeyDown(keyCode, event);
		VLLogUtil.logMethodEnd();
		return result;
	}
	
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		VLLogUtil.logMethodStart();
		boolean result = super.onKeyMultiple(keyCode, repeatCount, event);
		VLLogUtil.logMethodEnd();
		return result;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		VLLogUtil.logMethodStart();
		boolean result = super.onKeyUp(keyCode, event);
		VLLogUtil.logMethodEnd();
		return result;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		VLLogUtil.logMethodStart();
		super.onNewIntent(intent);
		VLLogUtil.logMethodEnd();
	}
	
	@Override
	public void onPause() {
		VLLogUtil.logMethodStart();
		super.onPause();
		VLLogUtil.logMethodEnd();
	}
	
	@Override
	public void onRestart() {
		VLLogUtil.logMethodStart();
		super.onRestart();
		VLLogUtil.logMethodEnd();
	}
	
	/**
	 * Resuming
	 */
	@Override
	public void onResume() {
		VLLogUtil.logMethodStart();
		super.onResume();
		VLLogUtil.logMethodEnd();
	}
	
	@Override
	public void onStart() {
		VLLogUtil.logMethodStart();
		super.onStart();
		VLLogUtil.logMethodEnd();
	}
	
	@Override
	public void onStop() {
		VLLogUtil.logMethodStart();
		super.onStop();
		VLLogUtil.logMethodEnd();
	}
	
	/**
	 * Window focus change
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		VLLogUtil.logMethodStart();
		super.onWindowFocusChanged(hasFocus);
		VLLogUtil.logMethodEnd();
	}
	
	/**
	 * Show dialog
	 * @param json JSON
	 */
	public void showDialog(final String json) {
		VLLogUtil.logMethodStart();
		VLUnityActivity.json = json;
		// Dialogs must be built and shown on the UI thread. As in downloadStill, the runnable
		// keeps this call's JSON.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new VLUnityDialog(VLUnityActivity.this, json).show();
			}
		});
		VLLogUtil.logMethodEnd();
	}
	
	/**
	 * Tag remarketing
	 * @param json JSON
	 */
	public void tagRemarketing(String json) {
		VLLogUtil.logMethodStart();
		VLUnityActivity.json = json;
		VLJSONObject jo = VLJSONObject.create(json);
		// Only the screen name is taken from the JSON.
		VLRemarketingUtil.tagRemarketing(jo.getString(VLUnityParam.SCREEN_NAME));
		VLLogUtil.logMethodEnd();
	}
	
}
