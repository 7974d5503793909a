/*
 * Wraps org.json.JSONObject so that reads and writes never throw JSONException. A missing key or
 * an unreadable value gives a default (0, null or false), and a failed put is ignored. Each getter
 * also accepts a VLCgiParam or VLUnityParam, which is turned into its string key through getParam
 * and routed to the string overload. Nested objects come back as new VLJSONObject instances, so
 * the same lenient access applies at every level.
 */
package com.renralia.dto;

import com.renralia.define.VLCgiParam;
import com.renralia.define.VLUnityParam;
import com.renralia.util.VLStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from the create factories, because both constructors are private.
 */
public class VLJSONObject extends JSONObject {


	/** ------- コンストラクタ ------- **/

	/**
	 * デフォルトコンストラクタ
	 */
	private VLJSONObject() {
	}

	/**
	 * コンストラクタ
	 *
	 * @param json
	 * @throws JSONException
	 */
	private VLJSONObject(String json) throws JSONException {
		super(json);
	}


	/** ------- メンバ生成メソッド ------- **/

	public static VLJSONObject create() {
		return new VLJSONObject();
	}

	public static VLJSONObject create(String json) {

		VLJSONObject dto = null;

		try {
			dto = new VLJSONObject(json);
		} catch (JSONException e) {
			// dto is still null at this point, so invalid JSON text makes create return null and
			// callers must check for it.
			return dto;
		}

		return dto;
	}


	/** ------- メンバ参照メソッド ------- **/

	/**
	 * 指定したキーに紐づくvalueをIntegerとして取得
	 *
	 * @param param
	 * @return
	 */
	public int getInt(VLCgiParam param) {
		return getInt(param.getParam());
	}

	public int getInt(VLUnityParam param) {
		return getInt(param.getParam());
	}

	@Override
	public int getInt(String key) {

		// 0 is returned both for a missing key and for a value that cannot be read as an int, so a
		// stored 0 cannot be told apart from an absent key.
		int value = 0;

		try {
			if (this.has(key)) {
				value = super.getInt(key);
			}
		} catch (JSONException e) {
		}

		return value;
	}

	/**
	 * 指定した参照名に紐づくJSONObjectを取得
	 *
	 * @param param
	 * @return
	 */
	public VLJSONObject getJSONObject(VLCgiParam param) {
		return getJSONObject(param.getParam());
	}

	public VLJSONObject getJSONObject(VLUnityParam param) {
		return getJSONObject(param.getParam());
	}

	@Override
	public VLJSONObject getJSONObject(String key) {

		VLJSONObject json = null;

		try {
			if (this.has(key)) {
				// The nested object is serialized and parsed into a new VLJSONObject, so changes
				// to the result do not reach this object.
				json = new VLJSONObject(super.getJSONObject(key).toString());
			}
		} catch (JSONException e) {
			json = null;
		}

		return json;
	}

	/**
	 * JSONObject配列のキーのみのList配列を返す
	 *
	 * @return List<String>
	 */
	@SuppressWarnings("unchecked")
	public List<String> getKeyList() {

		List<String> list = new ArrayList<String>();
		Iterator<String> keyIterator = super.keys();
		while(keyIterator.hasNext()){
			list.add(keyIterator.next());
		}

		// Keys are sorted in String's natural order, not insertion order; for example, keys "b",
		// "A" and "a" give [A, a, b].
		Collections.sort(list);

		return list;
	}

	/**
	 * 指定したキーに紐づくvalueをStringとして取得
	 *
	 * @param param
	 * @return
	 */
	public String getString(VLCgiParam param) {
		return getString(param.getParam());
	}

	public String getString(VLUnityParam param) {
		return getString(param.getParam());
	}

	@Override
	public String getString(String key) {

		// Stays null when the key is missing or when super.getString throws.
		String value = null;

		try {
			if (this.has(key)) {
				value = super.getString(key);
			}
		} catch (JSONException e) {
		}

		return value;
	}

	/**
	 * 指定したキーに紐づくvalueをbooleanとして取得
	 *
	 * @param param
	 * @return
	 */
	public boolean getStringToBoolean(VLCgiParam param) {
		return getStringToBoolean(param.getParam());
	}

	public boolean getStringToBoolean(VLUnityParam attribute) {
		return getStringToBoolean(attribute.getParam());
	}

	public boolean getStringToBoolean(String key) {

		boolean result = false;

		try {
			if (this.has(key)) {
				// The raw string is interpreted by VLStringUtil.convertStringToBoolean. A missing
				// key or a read failure gives false.
				result = VLStringUtil.convertStringToBoolean(super.getString(key));
			}
		} catch (JSONException e) {
		}

		return result;
	}


	/** ------- メンバ設定メソッド ------- **/

	@Override
	public JSONObject put(String key, Object value) {

		try {
			// A JSONException from super.put is swallowed, so the caller cannot detect that the
			// value was not stored.
			super.put(key, value);

		} catch (JSONException e) {
		}

		// Returns this so that calls can be chained.
		return this;
	}

	/**
	 * 指定したキーにvalueをセットする
	 *
	 * @param param
	 * @param value
	 */
	public void put(VLCgiParam param, Object value) {
		this.put(param.getParam(), value);
	}

	public void put(VLUnityParam param, Object value) {
		this.put(param.getParam(), value);
	}
}
