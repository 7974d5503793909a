package com.onevcat.uniwebview;

import android.app.Activity;

/**
 * Stand-in for the web-view plug-in's Unity activity (not the plug-in): a plain Activity.
 */
public class AndroidPlugin extends Activity {
}
