package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the store's billing service and purchase screen (not the store). Billing is
 * supported, nothing is owned, and the purchase screen answers unpaid (user cancelled). Only a
 * test's own call to setPaid(true) makes it answer paid, and even then the purchase carries no
 * signature, since the stand-in holds no store key.
 */
public class InAppBillingService extends Service {

    private static boolean paid = false;

    /** For tests only. */
    public static void setPaid(boolean paid) {
        InAppBillingService.paid = paid;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Store();
    }

    private class Store extends Binder implements IInAppBillingService {

        Store() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // Always 0 whatever the version or type; the store answers with an error code for an
            // API version it doesn't support.
            return 0;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle owned = new Bundle();
            owned.putInt("RESPONSE_CODE", 0);
            owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return owned;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Intent screen = new Intent(InAppBillingService.this, PurchaseActivity.class)
                    .putExtra("packageName", packageName).putExtra("productId", sku);
            Bundle buy = new Bundle();
            buy.putInt("RESPONSE_CODE", 0);
            // Any sku gets a buy intent; the store answers with an error for an item it doesn't
            // sell.
            buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(InAppBillingService.this, 0, screen,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            return buy;
        }
    }

    /** The purchase screen: answers at once, unpaid unless a test set it paid. */
    public static class PurchaseActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent answer = new Intent();
            if (paid) {
                JSONObject purchase = new JSONObject();
                try {
                    purchase.put("orderId", UUID.randomUUID().toString());
                    purchase.put("packageName", getIntent().getStringExtra("packageName"));
                    purchase.put("productId", getIntent().getStringExtra("productId"));
                    purchase.put("purchaseTime", System.currentTimeMillis());
                    purchase.put("purchaseState", 0);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                answer.putExtra("RESPONSE_CODE", 0);
                answer.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
                answer.putExtra("INAPP_DATA_SIGNATURE", "");
                setResult(RESULT_OK, answer);
            } else {
                answer.putExtra("RESPONSE_CODE", 1);
                setResult(RESULT_CANCELED, answer);
            }
            finish();
        }
    }
}
