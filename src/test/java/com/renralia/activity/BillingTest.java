/*
 * Runs Unity's purchase through VLBillingActivity, with the store's billing service and purchase
 * activity built by Robolectric. It checks what Unity is told and which billing values remain. By
 * default the store answers with an unpaid purchase; setPaid(true) makes it return a paid purchase
 * without a valid signature.
 */
package com.renralia.activity;

import static com.renralia.AppTestSupport.lastUnityMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.renralia.AppTestSupport;
import com.renralia.preference.VLBillingPref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Unity's purchase: VLBillingActivity runs the store's flow and returns to Unity. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @After
    public void unpaid() {
        // The paid flag is static, so it is reset after each test to keep one test's setting out
        // of the next.
        InAppBillingService.setPaid(false);
    }

    /** Runs the flow through the store stand-in, handing on what Android would, and returns the activity. */
    private VLBillingActivity purchase() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to the vending package now reaches this service's binder, so IabHelper's setup
        // gets a connection.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                Robolectric.setupService(InAppBillingService.class).onBind(null));
        Intent fromUnity = new Intent(app, VLBillingActivity.class).putExtra("put_extra_unity_data",
                "{\"dlap_uid\":\"u123\",\"product_number\":\"story_pack_1\",\"return_object_name\":\"Shop\","
                        + "\"return_method_name\":\"OnPurchased\",\"screen_name\":\"shop\",\"url\":\"http://127.0.0.1:1/cgi\"}");
        VLBillingActivity activity = Robolectric.buildActivity(VLBillingActivity.class, fromUnity).setup().get();
        // Runs the work queued on the main looper; by the next line the activity is expected to
        // have started the store's purchase through an intent sender.
        AppTestSupport.idle();

        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        // Sending the intent starts the store's purchase activity, which is then built from the
        // started intent so its result can be read.
        request.send();
        Activity store = Robolectric.buildActivity(InAppBillingService.PurchaseActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The result goes back under the request code the activity used, the way Android would
        // deliver it.
        shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(store).getResultCode(),
                shadowOf(store).getResultIntent());
        return activity;
    }

    @Test
    public void unpaidPurchaseReturnsToUnityAndClearsTheBillingValues() {
        VLBillingActivity activity = purchase();

        // Nothing follows the method name, so Unity receives no value, and the product number and
        // return object saved for the purchase are cleared.
        assertEquals("Shop/OnPurchased/", lastUnityMessage());
        assertTrue(activity.isFinishing());
        assertNull(VLBillingPref.getProductNumber());
        assertNull(VLBillingPref.getReturnObjectName());
    }

    @Test
    public void unsignedPaidPurchaseFailsTheCheckAndStoresNoReceipt() {
        InAppBillingService.setPaid(true);
        VLBillingActivity activity = purchase();

        // The signature check fails, so Unity gets the same reply and no receipt data is kept for
        // the later server check.
        assertEquals("Shop/OnPurchased/", lastUnityMessage());
        assertTrue(activity.isFinishing());
        assertNull(VLBillingPref.getReceiptData());
    }
}
