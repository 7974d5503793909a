/*
 * Calls each Unity entry point on a freshly built VLUnityActivity and checks the effect through
 * Robolectric's shadows. It covers the dialog's texts and buttons, Unity's reply, the free space
 * answer, debug logging and the remarketing tag.
 */
package com.renralia.activity;

import static com.renralia.AppTestSupport.lastUnityMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.renralia.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

/** The calls Unity makes on VLUnityActivity. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {

    private VLUnityActivity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(VLUnityActivity.class).setup().get();
    }

    @Test
    public void showDialogShowsTheTextsAndAnswersTheButton() {
        // dialog_title goes to the title, dialog_message to the layout_text view, and dialog_ok
        // and dialog_ng to the positive and negative buttons.
        activity.showDialog("{\"dialog_title\":\"Title\",\"dialog_message\":\"Message\",\"dialog_ok\":\"Yes\","
                + "\"dialog_ng\":\"No\",\"return_object_name\":\"Game\",\"return_method_name\":\"OnDialog\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        // The message lives in a view of the dialog's own layout, found by its resource name, not
        // in AlertDialog's message.
        assertEquals("Message", ((TextView) dialog.findViewById(activity.getResources()
                .getIdentifier("layout_text", "id", activity.getPackageName()))).getText().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        Button ng = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("No", ng.getText().toString());

        // The NG button answers Unity with 1 and closes the dialog; the reply comes once the main
        // looper is idled.
        ng.performClick();
        AppTestSupport.idle();
        assertEquals("Game/OnDialog/1", lastUnityMessage());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoDialogsAskedForBeforeTheUiThreadRunsAreBothShown() throws Exception {
        // Both calls come from a non-UI thread before the main looper runs anything; after idle
        // both dialogs show, in call order, each with its own title.
        Thread unity = new Thread(() -> {
            activity.showDialog("{\"dialog_title\":\"First\",\"dialog_ok\":\"OK\"}");
            activity.showDialog("{\"dialog_title\":\"Second\",\"dialog_ok\":\"OK\"}");
        });
        unity.start();
        unity.join();
        AppTestSupport.idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals("First", shadowOf((AlertDialog) shown.get(0)).getTitle().toString());
        assertEquals("Second", shadowOf((AlertDialog) shown.get(1)).getTitle().toString());
    }

    @Test
    public void dialogWithoutNgOrReturnHasOkAloneAndTellsUnityNothing() {
        activity.showDialog("{\"dialog_message\":\"Saved\",\"dialog_ok\":\"OK\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Without dialog_ng the negative button is hidden altogether, not shown with empty text.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());
        // Without return_object_name and return_method_name no reply is sent at all.
        assertNull(lastUnityMessage());
    }

    @Test
    public void checkEmptyDiskSpaceAnswersWhetherStorageHasRoom() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 500);
        // With external storage removed, the answer rests on the data directory's stats: 500 free
        // blocks of BLOCK_SIZE bytes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        long free = 500L * ShadowStatFs.BLOCK_SIZE;
        String json = "{\"return_object_name\":\"Game\",\"return_method_name\":\"OnDisk\",\"disk_space_border\":";

        // The rule pinned is room only when free space exceeds the border plus 1 MiB. A border of
        // free minus 1048577 bytes leaves one byte over and answers 1. Free minus 1048576 lands
        // exactly on the limit and answers 0.
        activity.checkEmptyDiskSpace(json + (free - 1024 * 1024 - 1) + "}");
        assertEquals("Game/OnDisk/1", lastUnityMessage());

        activity.checkEmptyDiskSpace(json + (free - 1024 * 1024) + "}");
        assertEquals("Game/OnDisk/0", lastUnityMessage());
    }

    @Test
    public void logWritesOnlyInADebuggableBuild() throws Exception {
        // setDebuggable also clears VLKoiApp's cached flag, so each log call here is judged
        // against the flag just set.
        AppTestSupport.setDebuggable(true);
        activity.log("{\"log\":\"loaded stage 3\"}");
        assertTrue(ShadowLog.getLogsForTag("Voltage").stream().anyMatch(item -> item.msg.equals("loaded stage 3")));

        AppTestSupport.setDebuggable(false);
        activity.log("{\"log\":\"loaded stage 4\"}");
        assertFalse(ShadowLog.getLogsForTag("Voltage").stream().anyMatch(item -> item.msg.equals("loaded stage 4")));
    }

    @Test
    public void tagRemarketingReportsTheScreenName() {
        activity.tagRemarketing("{\"screen_name\":\"story_select\"}");
        // The remarketing log entry ends with a slash and the screen name from Unity's JSON.
        assertTrue(ShadowLog.getLogsForTag("AdWordsRemarketing").get(0).msg.endsWith("/story_select"));
    }
}
