/*
 * Runs a single in-app purchase requested from Unity. create reads the Unity JSON extra, stores
 * the user, product, return target and URL in preferences, and starts IabHelper setup. Successful
 * setup queries the inventory, a successful query launches the purchase flow, and the purchase
 * result either runs VLBillingConfirmTask or calls billingBack. billingBack sends an empty message
 * to the saved Unity object and method, clears the billing preferences and finishes. mHelper is
 * shared by all the callbacks and is set to null in destroy.
 */
package com.renralia.activity;

import android.content.Intent;
import android.os.Bundle;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.unity3d.player.UnityPlayer;
import com.renralia.activity.task.VLBillingConfirmTask;
import com.renralia.application.VLKoiApp;
import com.renralia.billing.IabHelper;
import com.renralia.billing.IabResult;
import com.renralia.billing.Inventory;
import com.renralia.billing.Purchase;
import com.renralia.define.VLUnityParam;
import com.renralia.dto.VLJSONObject;
import com.renralia.preference.VLBillingPref;
import com.renralia.preference.VLCgiPref;
import com.renralia.preference.VLUserPref;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLRemarketingUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VLBillingActivity extends AbstractVLActivity {
	/**
	 * Request code for launchPurchaseFlow. The result comes back through onActivityResult, which
	 * hands it to mHelper for matching.
	 */
	static private final int RC_REQUEST = 10001;
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			VLLogUtil.logMethodStart(this);

			// If the inventory query fails, Unity gets its empty callback and the activity closes.
			if (result.isSuccess()) {
				inventory.hasPurchase(VLBillingPref.getProductNumber());
				VLBillingActivity.this.requestPurchase();
				VLLogUtil.logMethodEnd(this);
			} else {
				VLBillingActivity.this.billingBack();
			}
		}
	};
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			VLLogUtil.logMethodStart(this);

			// mHelper is null once destroy has run, and a purchase result arriving then is
			// ignored.
			if (mHelper == null) {
				// nop
			} else if (purchase == null) {
				// With no purchase object there is nothing to confirm, so control returns to
				// Unity.
				VLBillingActivity.this.billingBack();
			} else {
				String receipt = purchase.getOriginalJson();
				VLJSONObject json = VLJSONObject.create(purchase.getOriginalJson());
				// The order id and the raw receipt JSON are stored before the response code is
				// checked.
				VLBillingPref.setOrderId(json.getString("orderId"));
				VLBillingPref.setReceiptData(receipt);

				int responseCode = result.getResponse();

				if (responseCode == 0 && purchase == null) {
					VLRemarketingUtil.tagRemarketing(VLBillingActivity.this.screenName);
					new VLBillingConfirmTask(VLBillingActivity.this).execute(new Void[0]);
				} else if (responseCode == 7 || purchase == null) {
					VLBillingActivity.this.billingBack();
				} else {
					VLRemarketingUtil.tagRemarketing(VLBillingActivity.this.screenName);
					new VLBillingConfirmTask(VLBillingActivity.this).execute(new Void[0]);
				}

				VLLogUtil.logMethodEnd(this);
			}
		}
	};
	/**
	 * Remarketing screen name from the Unity request, tagged whenever a purchase goes on to
	 * confirmation.
	 */
	private String screenName;
	private IabHelper mHelper;

	/**
	 * Release resources.
	 */
	@Override
	public void destroy() {
		if (mHelper != null) {
			mHelper.dispose();
		}
		// Nulling the helper after dispose is what the setup and purchase listeners check to
		// ignore late callbacks.
		mHelper = null;
	}

	private void requestPurchase() {
		mHelper.launchPurchaseFlow(this, VLBillingPref.getProductNumber(), RC_REQUEST, mPurchaseFinishedListener);
	}

	/**
	 * Create resources.
	 */
	@Override
	public void create(Bundle savedInstanceState) {
		// The whole request arrives as one JSON string extra. Its values fill the preferences that
		// requestPurchase and billingBack read later.
		String dataFromUnity = getIntent().getStringExtra(VLUnityParam.PUT_EXTRA_UNITY_DATA.getParam());
		VLJSONObject json = VLJSONObject.create(dataFromUnity);

		VLLogUtil.logD("FromUnity : " + json.toString());

		VLUserPref.setDlapUid(json.getString(VLUnityParam.DLAP_UID));
		VLBillingPref.setProductNumber(json.getString(VLUnityParam.PRODUCT_NUMBER));
		VLBillingPref.setReturnObjectName(json.getString(VLUnityParam.RETURN_OBJECT_NAME));
		VLBillingPref.setReturnMethodName(json.getString(VLUnityParam.RETURN_METHOD_NAME));
		this.screenName = json.getString(VLUnityParam.SCREEN_NAME);
		VLCgiPref.setUrl(json.getString(VLUnityParam.URL));

		this.mHelper = new IabHelper(this, VLKoiApp.getContext().getPublicKey());
		this.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				VLLogUtil.logMethodStart(this);
				// If setup fails, or destroy has already cleared mHelper, no inventory query is
				// made.
				if (result.isSuccess() && mHelper != null) {
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (this.mHelper != null) {
			// IabHelper gets the result first, and super sees only results the helper does not
			// claim.
			if (!this.mHelper.handleActivityResult(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			}
			// A missing RESPONSE_CODE extra counts as 0. The purchase fields are read here only
			// for logging, and malformed purchase JSON is silently ignored.
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			if (responseCode == 0) {
				String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
				try {
					JSONObject purchase = new JSONObject(purchaseData);
					VLLogUtil.logD("orderId = " + purchase.getString("orderId"));
					VLLogUtil.logD("packageName = " + purchase.getString("packageName"));
					VLLogUtil.logD("productId = " + purchase.getString("productId"));
					VLLogUtil.logD("purchaseTime = " + purchase.getString("purchaseTime"));
					VLLogUtil.logD("purchaseState = " + purchase.getString("purchaseState"));
					VLLogUtil.logD("developerPayload = " + purchase.getString("developerPayload"));
					VLLogUtil.logD("purchaseToken = " + purchase.getString("purchaseToken"));
				} catch (JSONException e) {
				}

			}
		}
	}

	public void billingBack() {
		VLLogUtil.logD("returnObject : ", VLBillingPref.getReturnObjectName());
		VLLogUtil.logD("returnMethod : ", VLBillingPref.getReturnMethodName());
		// The return target must be read before clear() below, which is why the message is sent
		// first.
		UnityPlayer.UnitySendMessage(VLBillingPref.getReturnObjectName(), VLBillingPref.getReturnMethodName(), "");
		VLBillingPref.clear();
		this.finish();
	}

	static {
		// Runs once when the class is loaded.
		UniWebViewCustomViewActivitya.a();
	}

}
