/*
 * Background task for one download request from Unity. The constructor parses Unity's JSON.
 * doInBackground fetches the URL named there, using the CGI timeout from VLCgiPref, and writes the
 * bytes under the file name taken from that URL. onPostExecute then replies on the UI thread to
 * the object and method named in the same JSON.
 */
package com.renralia.activity.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.unity3d.player.UnityPlayer;
import com.renralia.dao.VLHttpConnect;
import com.renralia.define.VLUnityParam;
import com.renralia.dto.VLJSONObject;
import com.renralia.preference.VLCgiPref;
import com.renralia.util.VLDeviceStrageUtil;
import com.renralia.util.VLStringUtil;

/**
 * Downloads the still image that Unity names and stores it in the app's files, then tells Unity
 * "1" when it was stored and "0" when the download gave nothing.
 */
public class VLSaveStillTask extends AsyncTask<Void, Void, Boolean> {
	
	/**
	 * JSON from Unity
	 */
	private VLJSONObject json;
	
	/**
	 * Constructor
	 * @param activity Activity that Unity called
	 * @param json JSON
	 */
	public VLSaveStillTask(Activity activity, String json) {
		// Parsed on the caller's thread and held by this task alone, so a later call from Unity
		// with other JSON cannot change what this task fetches or whom it answers.
		this.json = VLJSONObject.create(json);
	}
	
	@Override
	protected Boolean doInBackground(Void ...params) {
		String url = json.getString(VLUnityParam.URL);
		byte[] data = VLHttpConnect.getByte(url, VLCgiPref.getTimeout());
		// Nothing is written when the download gives no data, so no file of that name is left
		// behind, and the false result becomes Unity's "0".
		if (data == null) {
			return false;
		}
		VLDeviceStrageUtil.saveFileData(VLStringUtil.getFileName(url), data);
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean stored) {
		UnityPlayer.UnitySendMessage(
				json.getString(VLUnityParam.RETURN_OBJECT_NAME),
				json.getString(VLUnityParam.RETURN_METHOD_NAME),
				VLStringUtil.convertBooleanToString(stored));
	}
	
}
