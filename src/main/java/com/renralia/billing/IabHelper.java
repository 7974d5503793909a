/*
 * Wraps the store's billing service for inapp items. startSetup binds to the service, and
 * queryInventoryAsync and launchPurchaseFlow may run only after its listener reports success,
 * since both call the bound service. launchPurchaseFlow stores its request code and listener. The
 * hosting activity must pass its results to handleActivityResult, which reports a purchase only
 * after verifiedProductId accepts its signature. After dispose, handleActivityResult declines
 * every result.
 */
package com.renralia.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.renralia.util.VLLogUtil;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Talks to the store's billing service: setup, inventory query and purchase. Every purchase the
 * store hands back must carry a signature that the app's public key verifies.
 */
public class IabHelper {

	/**
	 * Response codes as the store returns them; IABHELPER_VERIFICATION_FAILED is this class's own
	 * code, reported when a returned purchase fails the signature check.
	 */
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	static final int IABHELPER_VERIFICATION_FAILED = -1003;

	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	private Context context;
	private String base64PublicKey;
	private IInAppBillingService service;
	private ServiceConnection serviceConnection;
	/**
	 * Both are set by launchPurchaseFlow and read by handleActivityResult, so one flow can be
	 * pending at a time; a second launch replaces the first's code and listener.
	 */
	private int requestCode;
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
		this.context = context.getApplicationContext();
		this.base64PublicKey = base64PublicKey;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = IInAppBillingService.Stub.asInterface(binder);
				// Setup reports only once the connection is up; the result is isBillingSupported's
				// code, 0 when inapp billing works.
				listener.onIabSetupFinished(new IabResult(
						service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP)));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// When bindService refuses, no connection callback will come, so failure is reported at
		// once and the connection is cleared so dispose will not unbind it.
		if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
			serviceConnection = null;
			listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE));
		}
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		// The Handler is tied to the calling thread's Looper, so that thread needs one; the query
		// and the listener call both run later on it.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
				int response = owned.getInt("RESPONSE_CODE");
				Inventory inventory = new Inventory();
				if (response == BILLING_RESPONSE_RESULT_OK) {
					List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					// Each purchase's JSON and its signature share an index; entries that fail
					// verification are skipped, so the inventory holds only verified product ids.
					for (int i = 0; i < data.size(); i++) {
						String sku = verifiedProductId(data.get(i), signatures.get(i));
						if (sku != null) {
							inventory.addPurchase(sku);
						}
					}
				}
				listener.onQueryInventoryFinished(new IabResult(response), inventory);
			}
		});
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		this.requestCode = requestCode;
		this.purchaseListener = listener;
		Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
		int response = buy.getInt("RESPONSE_CODE");
		// When no buy intent comes back no activity is started, so the listener hears here and
		// handleActivityResult will see nothing for this request.
		if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response), null);
			return;
		}
		PendingIntent pendingIntent = buy.getParcelable("BUY_INTENT");
		try {
			// The store's reply arrives in the activity's onActivityResult under this request code
			// and must be forwarded to handleActivityResult.
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR), null);
		}
	}

	/**
	 * @return true when the result belongs to the purchase flow and was handed to its listener
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		if (data == null) {
			purchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR), null);
			return true;
		}
		// A result without the RESPONSE_CODE extra is read as OK, leaving resultCode to decide.
		int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
			purchaseListener.onIabPurchaseFinished(new IabResult(response), null);
			return true;
		}
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		// The product id is only a pass mark here; the Purchase keeps the full JSON that was
		// verified.
		if (verifiedProductId(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE")) == null) {
			purchaseListener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED), null);
		} else {
			purchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Purchase(purchaseData));
		}
		return true;
	}

	public void dispose() {
		// The connection is null when setup never ran or bindService refused, and there is then
		// nothing to unbind.
		if (serviceConnection != null) {
			context.unbindService(serviceConnection);
		}
		serviceConnection = null;
		service = null;
		purchaseListener = null;
	}

	/**
	 * @return the product id of a purchase whose signature the public key verifies, else null
	 */
	private String verifiedProductId(String purchaseData, String signature) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			verifier.update(purchaseData.getBytes());
			if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
				return new JSONObject(purchaseData).getString("productId");
			}
		} catch (Exception e) {
			// Any failure on the way, such as an undecodable key or signature or JSON without
			// productId, is logged and ends as null, just like a signature that does not match.
			VLLogUtil.logW("purchase verification failed : ", e);
		}
		return null;
	}
}
