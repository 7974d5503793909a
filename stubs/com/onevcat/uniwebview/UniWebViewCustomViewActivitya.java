package com.onevcat.uniwebview;

import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in for a class of the web-view plug-in (not the plug-in): a no-op a() and the constants
 * the app's classes read.
 */
public class UniWebViewCustomViewActivitya {

    /** Visibility of a closed rich push layer; also the movie banner's id. */
    public static final int a = View.GONE;

    /** End of a /proc/meminfo line. */
    public static final int c = '\n';

    /** Lowest digit. */
    public static final int v = '0';

    /** Highest digit. */
    public static final int x = '9';

    /** Bytes read from /proc/meminfo. */
    public static final int l = 1024;

    /** Window flags of the rich push layer: its buttons take touches, keys go on to the app below. */
    public static final int t = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

    public static void a() {
    }
}
