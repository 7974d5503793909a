package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the push service's registrar (not the push service). register answers at once with
 * a new registration id: it stores the id, which getRegistrationId then gives ("" before), and
 * hands the result to the app's GCMIntentService as the push service would.
 */
public final class GCMRegistrar {

    private static final String PREFERENCES = "gcm_stand_in";
    private static final String REGISTRATION_ID = "registration_id";

    private GCMRegistrar() {
    }

    /**
     * Empty here; the library's checkDevice throws on a device without the push service, and its
     * checkManifest throws on a manifest missing required entries.
     */
    public static void checkDevice(Context context) {
    }

    public static void checkManifest(Context context) {
    }

    public static void onDestroy(Context context) {
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(REGISTRATION_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        String registrationId = UUID.randomUUID().toString();
        preferences(context).edit().putString(REGISTRATION_ID, registrationId).commit();
        context.startService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
                .setClassName(context, context.getPackageName() + ".GCMIntentService")
                .putExtra(REGISTRATION_ID, registrationId));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
