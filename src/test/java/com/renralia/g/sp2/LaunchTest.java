/*
 * Launches the app under Robolectric through the launcher intent resolved from the manifest, and
 * checks what the launch leaves behind. The launcher activity must open VLUnityActivity and
 * finish. The launch must also cancel the notification posted under the app_name id and store
 * device values, encoded with VLSecurityUtil, in the private preferences named after the package.
 * The push token is stored only by a second launch.
 */
package com.renralia.g.sp2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gcm.GCMRegistrar;
import com.renralia.activity.VLUnityActivity;
import com.renralia.function.FuncRichPush;
import com.renralia.util.VLSecurityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher as Android does; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loaded by name, so the test follows whichever activity the manifest makes the launcher.
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume; what the activity opened is then read from its
        // shadow.
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        System.out.println("launched " + activity.getClass().getName() + ", which opened "
                + opened.getComponent().getClassName() + (activity.isFinishing() ? " and finished" : ""));
        assertEquals(VLUnityActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static String unityValue(String key) {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences unity = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // A missing key gives null without calling decode.
        return unity.contains(key) ? VLSecurityUtil.decode(unity.getString(key, null)) : null;
    }

    @Test
    public void launchStoresDeviceValuesForUnityAndOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Lets the launch read the faked subscriber and device ids, which reappear in
        // DeviceIdentifierKey.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSubscriberId("440101234567890");
        shadowOf(telephony).setDeviceId("358240051111110");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The launch must cancel this, leaving no notification.
        notifications.notify(app.getResources().getIdentifier("app_name", "string", app.getPackageName()),
                new Notification());

        launch();

        assertEquals(0, shadowOf(notifications).size());

        assertEquals(Build.MODEL, unityValue("DeviceName"));
        assertEquals(Build.VERSION.RELEASE, unityValue("OSVer"));
        assertEquals("1", unityValue("AplVer"));
        // Subscriber id, device id, Build.SERIAL and ANDROID_ID, joined with underscores in that
        // order.
        assertEquals("440101234567890_358240051111110_" + Build.SERIAL + "_9774d56d682e549c",
                unityValue("DeviceIdentifierKey"));
        assertEquals(null, unityValue("DeviceToken"));
        assertTrue(FuncRichPush.isProvide(app));

        launch();

        String token = GCMRegistrar.getRegistrationId(app);
        // GCMRegistrar gives an empty id until register has stored one, so a non-empty token shows
        // register ran; the second launch stored that same id as DeviceToken.
        assertTrue(token.length() > 0);
        assertEquals(token, unityValue("DeviceToken"));
    }
}
