package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player (not Unity): a message meant for a Unity object is only
 * logged, as object/method/value under the tag "UnityPlayer".
 */
public class UnityPlayer {

    public static void UnitySendMessage(String object, String method, String value) {
        // Unity would instead call the named method on the named scene object.
        Log.i("UnityPlayer", object + "/" + method + "/" + value);
    }
}
