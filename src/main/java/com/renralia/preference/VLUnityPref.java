/*
 * Write-only static setters that each save one device or app string under a VLUnityPreferenceKey
 * constant, which stores it once for every VLEnvironment.
 */
package com.renralia.preference;

public class VLUnityPref {

	private VLUnityPref() {
	}

	public static void setAppVersion(String strVal) {
		VLUnityPreferenceKey.AplVer.save(strVal);
	}

	public static void setDeviceName(String strVal) {
		VLUnityPreferenceKey.DeviceName.save(strVal);
	}

	public static void setDeviceToken(String strVal) {
		VLUnityPreferenceKey.DeviceToken.save(strVal);
	}

	public static void setOSVersion(String strVal) {
		VLUnityPreferenceKey.OSVer.save(strVal);
	}

	public static void setVid(String strVal) {
		VLUnityPreferenceKey.DeviceIdentifierKey.save(strVal);
	}

}
