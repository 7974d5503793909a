package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the store's billing interface, the one the app reaches through the binder of the
 * store's billing service. Only the calls the app's IabHelper makes.
 */
public interface IInAppBillingService extends IInterface {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    int isBillingSupported(int apiVersion, String packageName, String type);

    /** RESPONSE_CODE and the owned items (INAPP_PURCHASE_DATA_LIST, INAPP_DATA_SIGNATURE_LIST). */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

    /** RESPONSE_CODE and BUY_INTENT, a PendingIntent for the store's purchase screen. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

    final class Stub {
        private Stub() {
        }

        /**
         * Gives null for a binder from another process, unlike the AIDL-generated stub, which
         * wraps it in a proxy.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
