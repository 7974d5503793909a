/*
 * Shows the "message" extra of each start request as a long toast. It is a started-only service:
 * onBind returns null, so clients cannot bind to it.
 */
package com.renralia.g.sp2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;

public class GCMNotificationService extends Service
{

    static
    {
        UniWebViewCustomViewActivitya.a();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId)
    {
        // The system may call onStart with a null intent, and then nothing is shown.
        if (intent != null)
        {
            Toast.makeText(this, intent.getStringExtra("message"), Toast.LENGTH_LONG).show();
        }
    }
}
