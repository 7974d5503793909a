/*
 * Handles GCM push callbacks. Only a received message does any work beyond logging. The message is
 * either shown as a rich push or forwarded to GCMNotificationService as a toast. In both cases a
 * status-bar notification is then posted that opens the START view. The sender id comes from
 * KoiApp when the service is constructed, so the application context must already be available.
 */
package com.renralia.g.sp2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.renralia.define.VLMessage;
import com.renralia.define.VLResource;
import com.renralia.define.VLView;
import com.renralia.function.FuncRichPush;
import com.renralia.util.VLLogUtil;

public class GCMIntentService extends GCMBaseIntentService
{

    static
    {
        UniWebViewCustomViewActivitya.a();
    }

    /**
     * Constructor
     */
    public GCMIntentService()
    {
        // GCMBaseIntentService registers for and accepts messages from the sender id passed here.
        super(KoiApp.getContext().getSenderId());
    }

    @Override
    protected void onError(Context context, String errorId)
    {
        VLLogUtil.logMethodStart();
        // NOP
        VLLogUtil.logMethodEnd();
    }

    @Override
    protected void onMessage(Context context, Intent intent)
    {
        VLLogUtil.logMethodStart();

        // Intents with any other action skip all display work and only log. A null action would
        // throw here.
        if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE"))
        {
            // Null when the push carries no "message" extra; that null then reaches the toast and
            // the notification text.
            String message = intent.getStringExtra("message");
            
            if(FuncRichPush.isShow(getApplicationContext(), intent)){
                // リッチプッシュ表示
                FuncRichPush.show(getApplicationContext(), intent);
            } else {
                // (サービス側に)通知
                Intent notificationIntent = new Intent(getApplicationContext(), GCMNotificationService.class);
                notificationIntent.putExtra("message", message);
                startService(notificationIntent);
            }
            // (画面に)通知
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // Built after either branch, so a rich push also gets a status-bar entry.
            Notification notification = new Notification(
                KoiApp.getResourceDrawableId(VLResource.APP_ICON),
                VLMessage.NOTIFICATION_MESSAGE.getString(),
                System.currentTimeMillis() );
            Intent startIntent = VLView.START.getIntent();
            startIntent.setAction(Intent.ACTION_MAIN);
            startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // A boolean extra that tells the started activity it was opened from this
            // notification.
            startIntent.putExtra("notification", true);
            // Request code 0 and flags 0, so repeated pushes reuse the same PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, startIntent, 0 );
            notification.setLatestEventInfo(
            		getApplication(),
            		KoiApp.getResourceString(VLResource.APP_NAME),
                message, 
                pendingIntent );
            // The id is always the APP_NAME resource id, so each new push replaces the previous
            // notification instead of adding another.
            notificationManager.notify(KoiApp.getResourceStringId(VLResource.APP_NAME), notification);
        }
        VLLogUtil.logMethodEnd();
    }

    @Override
    protected void onRegistered(Context context, String registrationId)
    {
        VLLogUtil.logMethodStart();
        // NOP
        VLLogUtil.logMethodEnd();
    }

    @Override
    protected void onUnregistered(Context context, String registrationId)
    {
        VLLogUtil.logMethodStart();
        // NOP
        VLLogUtil.logMethodEnd();
    }
}
