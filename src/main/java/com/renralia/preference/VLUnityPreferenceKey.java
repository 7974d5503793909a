/*
 * Enum of preference keys that writes each value to the app's private SharedPreferences file,
 * which is named after the package. Each constant builds its key list in its constructor, one key
 * per VLEnvironment. save(Object) then fans the value out to every key in that list, committing
 * each write separately.
 */
package com.renralia.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.renralia.application.VLKoiApp;
import com.renralia.define.VLEnvironment;
import com.renralia.util.VLSecurityUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

enum VLUnityPreferenceKey {

	AplVer, DeviceIdentifierKey, DeviceToken, DeviceName, OSVer;

	private List<String> keyList;

	private VLUnityPreferenceKey() {

		this.keyList = new ArrayList<String>();
		for (VLEnvironment environment : EnumSet.allOf(VLEnvironment.class)) {
			// The key is the constant name plus the environment's suffix, so one constant yields
			// as many keys as VLEnvironment has constants.
			this.keyList.add(name() + environment.getPreferenceSuffix());
		}
	}

	private static SharedPreferences getSharedPreferences() {
		return VLKoiApp.getContext().getSharedPreferences(
				VLKoiApp.getContext().getPackageName(), Context.MODE_PRIVATE);
	}

	static void save(String preferenceKey, Object value) {

		SharedPreferences.Editor editor = getSharedPreferences().edit();

		// Non-null values are converted with toString and passed through VLSecurityUtil.pass
		// before storing; null is written as is.
		if (value != null) {
			editor.putString(preferenceKey,
					VLSecurityUtil.pass(value.toString()));
		} else {
			editor.putString(preferenceKey, null);
		}

		editor.commit();
	}

	static void save(List<String> preferenceKeyList, Object value) {
		for (String preferenceKey : preferenceKeyList) {
			save(preferenceKey, value);
		}
	}

	public void save(Object value) {
		save(this.keyList, value);
	}
}
