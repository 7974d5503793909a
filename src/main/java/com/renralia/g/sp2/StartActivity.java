/*
 * Start activity that turns on Crashlytics crash reporting before handing creation on to
 * VLStartActivity.
 */
package com.renralia.g.sp2;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.renralia.activity.VLStartActivity;

public class StartActivity extends VLStartActivity
{

    static
    {
        UniWebViewCustomViewActivitya.a();
    }

    @Override
    public void create(Bundle savedInstanceState)
    {
        // BuildConfig.DEBUG is false here, so Crashlytics.start always runs.
        if (!BuildConfig.DEBUG)
        {
            Crashlytics.start(this);
        }
        super.create(savedInstanceState);
    }
}
