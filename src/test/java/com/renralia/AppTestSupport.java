/*
 * Static helpers the Robolectric tests share. Replies to Unity are read back from the log.
 * setDebuggable edits the installed package's flags. runTasksInline and idle split an AsyncTask:
 * its background step runs at execute, and its result lands when the main looper is idled.
 */
package com.renralia;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.renralia.application.VLKoiApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.List;

/** What the tests share: Unity's answers, the debuggable flag and the app's threads. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The last message the UnityPlayer stand-in was handed, as object/method/value, or null. */
    public static String lastUnityMessage() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("UnityPlayer");
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }

    /** Marks the installed app debuggable or not, as its build would, and forgets the cached flag. */
    public static void setDebuggable(boolean debuggable) throws Exception {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(name).applicationInfo;
        // OR sets the debuggable bit, AND with its complement clears it, and all other flags stay
        // as they were.
        info.flags = debuggable ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE
                : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
        // The field is static, hence the null target; null makes VLKoiApp read the flags afresh
        // instead of returning its first answer.
        Field cached = VLKoiApp.class.getDeclaredField("debuggable");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /** AsyncTasks run their background part on the calling thread; the result comes on idle(). */
    public static void runTasksInline() {
        // Applies to every AsyncTask executed afterwards: its background step runs on the thread
        // that calls execute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
