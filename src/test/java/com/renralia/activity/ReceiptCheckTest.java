/*
 * Checks the receipt step that follows a purchase against a local game server. It runs first
 * through VLConfirmReceiptDao, then through VLBillingConfirmTask on a VLBillingActivity opened
 * from Unity's JSON. Whether the server agrees or every try throws, Unity must get its reply and
 * the activity must finish.
 */
package com.renralia.activity;

import static com.renralia.AppTestSupport.lastUnityMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renralia.AppTestSupport;
import com.renralia.activity.task.VLBillingConfirmTask;
import com.renralia.dao.VLConfirmReceiptDao;
import com.renralia.preference.VLBillingPref;
import com.renralia.preference.VLCgiPref;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The receipt check that follows a verified purchase. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptCheckTest {

    private GameServer server;
    private VLBillingActivity activity;

    @Before
    public void startServerAndActivity() throws Exception {
        // The server's files are the working directory, but only its /cgi path is called here.
        server = new GameServer(new File("."));
        server.start();
        // Set before the activity is built so every task started here runs its background step on
        // this thread.
        AppTestSupport.runTasksInline();
        // The store is not reached here: the receipt check starts from the task itself.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        // Unity's JSON points the activity's url at this server's /cgi.
        Intent fromUnity = new Intent(RuntimeEnvironment.getApplication(), VLBillingActivity.class)
                .putExtra("put_extra_unity_data", "{\"dlap_uid\":\"u123\",\"product_number\":\"story_pack_1\","
                        + "\"return_object_name\":\"Shop\",\"return_method_name\":\"OnPurchased\",\"url\":\""
                        + server.url("/cgi") + "\"}");
        activity = Robolectric.buildActivity(VLBillingActivity.class, fromUnity).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void confirmTaskSendsTheReceiptAndReturnsToUnity() {
        // The server declines a receipt without an orderId and accepts one that has it, so the two
        // answers show the request really reaches it.
        VLBillingPref.setReceiptData("{\"productId\":\"story_pack_1\"}");
        assertEquals(Boolean.FALSE, new VLConfirmReceiptDao().execute());
        VLBillingPref.setReceiptData("{\"orderId\":\"12999763169054705758.1371079406387615\",\"productId\":\"story_pack_1\"}");
        assertEquals(Boolean.TRUE, new VLConfirmReceiptDao().execute());

        // idle delivers what the task does on the UI thread, which must answer Unity and finish
        // the activity.
        new VLBillingConfirmTask(activity).execute();
        AppTestSupport.idle();
        assertEquals("Shop/OnPurchased/", lastUnityMessage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmTaskReturnsToUnityWhenEveryTryFails() {
        // A port out of range makes each try throw, where a server that is down answers false.
        VLCgiPref.setUrl("http://127.0.0.1:70000/cgi");
        // The task must still reply and finish after every try has thrown.
        new VLBillingConfirmTask(activity).execute();
        AppTestSupport.idle();
        assertEquals("Shop/OnPurchased/", lastUnityMessage());
        assertTrue(activity.isFinishing());
    }
}
