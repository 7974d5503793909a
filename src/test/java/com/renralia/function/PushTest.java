/*
 * Runs push messages through GCMIntentService under Robolectric and follows what they start. With
 * img_name set, FuncRichPushLayerService is started and a notification is posted that opens
 * StartActivity. The layer then shows one window view with the texts and image, and its stop and
 * start buttons close it. Without an image only GCMNotificationService starts, and it toasts the
 * message.
 */
package com.renralia.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralia.AppTestSupport;
import com.renralia.g.sp2.GCMIntentService;
import com.renralia.g.sp2.GCMNotificationService;
import com.renralia.g.sp2.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A push message handed to GCMIntentService. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void provideRichPushAsTheLaunchDoes() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every message meets the application as
        // FuncCheckProvide.execute leaves it.
        FuncCheckProvide.execute(app);
    }

    /**
     * Adds img_name only when one is given, then handles the intent at once; what the service
     * starts is read afterwards from the shadow application's queues.
     */
    private Intent receive(String imageName) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "A new story").putExtra("body_message", "Chapter 2 is out");
        if (imageName != null) {
            message.putExtra("img_name", imageName);
        }
        // handleIntent runs onHandleIntent on this thread, so everything it starts is recorded
        // before receive returns.
        Robolectric.buildIntentService(GCMIntentService.class, message).create().handleIntent();
        return message;
    }

    private View find(View layer, String id) {
        // An unknown id name resolves to 0, and findViewById then gives null.
        return layer.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    @Test
    public void richPushShowsTheLayerAndANotificationThatOpensTheStartScreen() {
        receive("thum_push_002");

        // Kept so the layer can be run below with the very extras GCMIntentService gave it.
        Intent layerStart = shadowOf(app).getNextStartedService();
        assertEquals(FuncRichPushLayerService.class.getName(), layerStart.getComponent().getClassName());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The PendingIntent's shadow holds the intent it would fire.
        assertEquals(StartActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        ServiceController<FuncRichPushLayerService> layer =
                Robolectric.buildService(FuncRichPushLayerService.class, layerStart).create().startCommand(0, 1);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager lists added views; index 0 is the layer's view, which every
        // check below reads.
        View shown = ((ShadowWindowManagerImpl) shadowOf(windows)).getViews().get(0);
        assertEquals("A new story", ((TextView) find(shown, "header_text")).getText().toString());
        assertEquals("Chapter 2 is out", ((TextView) find(shown, "body_text")).getText().toString());
        // Sizes for the 320-pixel-wide default display (mdpi, so sp are pixels): 16 and 12 at 480.
        assertEquals(15f, ((TextView) find(shown, "header_text")).getTextSize(), 0f);
        assertEquals(11f, ((TextView) find(shown, "body_text")).getTextSize(), 0f);
        BitmapDrawable image = (BitmapDrawable) ((ImageView) find(shown, "push_image")).getDrawable();
        // getCreatedFromResId gives the resource the bitmap was decoded from, which must be the
        // drawable named by img_name.
        assertEquals(app.getResources().getIdentifier("thum_push_002", "drawable", app.getPackageName()),
                shadowOf(image.getBitmap()).getCreatedFromResId());

        find(shown, "stop_button").performClick();
        // idle lets work posted by the click run; stop must end the layer without opening any
        // activity.
        AppTestSupport.idle();
        assertEquals(FuncRichPushLayerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Start stops the layer once more and opens StartActivity.
        find(shown, "start_button").performClick();
        AppTestSupport.idle();
        assertNotNull(shadowOf(app).getNextStoppedService());
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Destroying the layer must remove its view.
        layer.destroy();
        assertEquals(0, ((ShadowWindowManagerImpl) shadowOf(windows)).getViews().size());
    }

    @Test
    public void layerRestartedWithoutAnIntentShowsNothing() {
        FuncRichPushLayerService layer = Robolectric.buildService(FuncRichPushLayerService.class).create().get();
        // A null intent, as Android passes when it restarts a sticky service, must leave the
        // window manager empty.
        layer.onStartCommand(null, 0, 1);
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertEquals(0, ((ShadowWindowManagerImpl) shadowOf(windows)).getViews().size());
    }

    @Test
    public void messageWithoutImageIsToasted() {
        receive(null);

        Intent toast = shadowOf(app).getNextStartedService();
        assertEquals(GCMNotificationService.class.getName(), toast.getComponent().getClassName());
        // Only one service is started for a message without an image.
        assertNull(shadowOf(app).getNextStartedService());
        Robolectric.buildService(GCMNotificationService.class, toast).create().startCommand(0, 1);
        // The toast shows the message extra, not body_message.
        assertEquals("A new story", ShadowToast.getTextOfLatestToast());
    }
}
