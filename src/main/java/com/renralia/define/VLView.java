/*
 * Lists the framework's screens and resolves each one to an Activity class used to build launch
 * Intents. BILLING and UNITY return fixed classes. START looks up a class name through
 * VLKoiApp.getResourceString and falls back to VLStartActivity when that lookup fails. A static
 * map from each constant's lower-case name back to the constant supports reverse lookup by
 * activity name.
 */
package com.renralia.define;

import android.app.Activity;
import android.content.Intent;

import com.renralia.activity.AbstractVLActivity;
import com.renralia.activity.VLBillingActivity;
import com.renralia.activity.VLStartActivity;
import com.renralia.activity.VLUnityActivity;
import com.renralia.application.VLKoiApp;
import com.renralia.exception.VLRuntimeException;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLStringUtil;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * View定義ENUM
 *
 * VoltageKoi-FW 側のView一覧を定義します。
 *
 */
public enum VLView implements IVLResource {

	START {
		@Override
		public Class<? extends Activity> getViewClass() {
			Class<? extends Activity> viewClass = null;

			try {
				viewClass = getViewClassByName();
			} catch (VLRuntimeException e) {
				viewClass = VLStartActivity.class;
			}

			return viewClass;
		}
	},
	BILLING		{
		@Override
		public Class<? extends Activity> getViewClass() {
			return VLBillingActivity.class;
		}
	},
	UNITY		{
		@Override
		public Class<? extends Activity> getViewClass() {
			return VLUnityActivity.class;
		}
	};


	/** ------- 定数 ------- **/

	/** ACTIVITY NAME MAP **/
	private static final Map<String, VLView> map = new LinkedHashMap<String, VLView>();

	static {
		// Enum constants are fully constructed before this static block runs, so each name is
		// already set. The map keys are the lower-case names, such as "start", in declaration
		// order.
		for (VLView constants : EnumSet.allOf(VLView.class)) {
			VLView.map.put(constants.name, constants);
		}
	}

	/** ------- メンバ変数 ------- **/

	/** Activity名 **/
	private String name;


	/** ------- コンストラクタ ------- **/

	private VLView(String name) {
		this.name = name;
	}

	/**
	 * All three constants use this no-argument constructor, so name is the lower-cased constant
	 * name; for example, BILLING gives "billing".
	 */
	private VLView() {
		this.name = VLStringUtil.toLowerCase(this.name());
	}


	/** ------- メンバ参照メソッド ------- **/

	/**
	 * Activity名からVLViewに変換
	 *
	 * @param activityName
	 * @return
	 */
	public static VLView getActivityByName(String activityName) {
		// The lookup is case-sensitive against the lower-case names. An unknown or null name
		// returns null.
		return VLView.map.get(activityName);
	}

	/**
	 * Intentを取得
	 *
	 * @return
	 */
	public Intent getIntent() {
		// For START, each call resolves the class again, including the resource lookup and the
		// possible fallback.
		return new Intent(VLKoiApp.getContext(), getViewClass());
	}

	@Override
	public String getKey() {
		// For START this returns "view_start".
		return "view_" + VLStringUtil.toLowerCase(this.name());
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Viewクラスの取得
	 *
	 * @return
	 */
	public abstract Class<? extends Activity> getViewClass();

	/**
	 * 定数を表すViewクラスの取得
	 *
	 * @return クラスViewクラス
	 * @throws VLRuntimeException
	 */
	protected final Class<? extends AbstractVLActivity> getViewClassByName() {

		VLLogUtil.logMethodStart();

		String name = null;
		try {

			// Activityのクラス名をXMLから取得
			name = VLKoiApp.getResourceString(this);
			// asSubclass throws ClassCastException when the named class does not extend
			// AbstractVLActivity. Both failures are wrapped below so that START's getViewClass can
			// fall back.
			return Class.forName(name).asSubclass(AbstractVLActivity.class);
		} catch (ClassNotFoundException e) {

			VLLogUtil.logD("view.xmlに定義したクラスが存在しない : ", name);
			throw new VLRuntimeException(e);

		} catch (ClassCastException e) {

			VLLogUtil.logD("view.xmlに定義したクラスがAbstractVLActivityを継承していない : ", name);
			throw new VLRuntimeException(e);
		}
	}
}
