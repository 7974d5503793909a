/*
 * Checks NsPlugin's memory reports against the host and against shadowed Android services.
 * getMemoryTotals is compared with /proc/meminfo read directly, so the test needs a Linux host.
 * getMemoryInfo and outputMemoryinfo run with ActivityManager shadowed to report a fixed process
 * PSS, and outputActivityClassName reads a shadowed task list. Logged output, including
 * VLDebugUtil.heapSizeLog's line, is read back from ShadowLog by tag.
 */
package com.renralia.nsplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Debug;

import com.renralia.AppTestSupport;
import com.renralia.activity.VLUnityActivity;
import com.renralia.util.VLDebugUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The memory figures Unity asks NsPlugin for, and the heap log. */
@RunWith(RobolectricTestRunner.class)
public class MemoryDiagnosticsTest {

    /** This process's memory as the device (here the host) would report it: 150 MB of PSS. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            // otherPss is in kB: 153600 / 1024 = 150 MB, the process use expected from
            // getMemoryInfo and in the logged data line.
            info.otherPss = 153600;
            return new Debug.MemoryInfo[] { info };
        }
    }

    /** /proc/meminfo in megabytes, by name. */
    private static Map<String, Float> meminfo() throws Exception {
        Map<String, Float> megabytes = new HashMap<String, Float>();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            // Splits on an optional colon plus whitespace: "MemTotal:  8192000 kB" gives MemTotal,
            // 8192000 and kB, stored as 8000 MB. Active(anon) keeps its brackets, so it doesn't
            // overwrite Active.
            String[] fields = line.split(":?\\s+");
            megabytes.put(fields[0], Long.parseLong(fields[1]) / 1024f);
        }
        return megabytes;
    }

    @Test
    public void memoryTotalsAreWhatProcMeminfoSays() throws Exception {
        NsPlugin plugin = new NsPlugin();
        // The figures move while the test reads: a few tries find a quiet moment, and 1 MB is allowed.
        for (int attempt = 1; ; attempt++) {
            Map<String, Float> expected = meminfo();
            NsPlugin.MemoryTotals totals = plugin.getMemoryTotals();
            // Pairs each meminfo name with the NsPlugin field it must match: Cached with MemCache,
            // Active with ActiveTotal, Inactive with InActiveTotal.
            float[][] pairs = { { expected.get("MemTotal"), totals.MemTotal }, { expected.get("MemFree"), totals.MemFree },
                    { expected.get("Cached"), totals.MemCache }, { expected.get("Active"), totals.ActiveTotal },
                    { expected.get("Inactive"), totals.InActiveTotal } };
            boolean same = true;
            for (float[] pair : pairs) {
                same &= Math.abs(pair[0] - pair[1]) <= 1f;
            }
            // A match or the tenth try ends the loop; if no try matched, the last try's figures
            // fail the assertions.
            if (same || attempt == 10) {
                for (float[] pair : pairs) {
                    assertEquals(pair[0], pair[1], 1f);
                }
                return;
            }
        }
    }

    @Test
    @Config(shadows = ShadowProcessMemory.class)
    public void memoryInfoComparesProcessUseWithTheThreshold() {
        Activity activity = Robolectric.buildActivity(VLUnityActivity.class).setup().get();
        NsPlugin plugin = new NsPlugin();

        // MemTotal can move between reads, so the threshold lies between those of a read before and after, to 1 MB.
        float before = plugin.getMemoryTotals().MemTotal;
        // With a 100 MB reserve and a ratio of 0.5 the threshold is MemTotal * 0.5 - 100, e.g.
        // 3900 MB for 8000 MB; the 0.75 argument isn't checked here.
        NsPlugin.MemoryData data = plugin.getMemoryInfo(activity, 100, 0.5f, 0.75f);
        float after = plugin.getMemoryTotals().MemTotal;
        assertEquals(150.0f, data.TotalUse, 0.001f);
        assertTrue(data.Threshold >= Math.min(before, after) * 0.5f - 100 - 1
                && data.Threshold <= Math.max(before, after) * 0.5f - 100 + 1);
        // IsMemoryOver must agree with the two reported figures, whichever way they compare on
        // this host.
        assertEquals(data.TotalUse >= data.Threshold, data.IsMemoryOver);

        // A reserve over 1 MB makes the first allocation fail, so one data line is written.
        plugin.outputMemoryinfo(activity, 2 * 1024 * 1024);
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("MemoryInfo");
        // Entry 1 is the data line; its columns are counted from 0 after the Data: prefix.
        String[] columns = lines.get(1).msg.substring("Data:".length()).split(",");
        // Column 16 takes part in both sums below: column 14 must be column 18 plus it, and column
        // 15 must be column 19 plus it.
        float memFree = Float.parseFloat(columns[16]);
        assertEquals(150.0f, Float.parseFloat(columns[5]), 0.001f);
        // Each column is rounded to 0.01 MB and the sums are floats, so 1 MB is allowed here too.
        assertEquals(Float.parseFloat(columns[18]) + memFree, Float.parseFloat(columns[14]), 1f);
        assertEquals(Float.parseFloat(columns[19]) + memFree, Float.parseFloat(columns[15]), 1f);
        // Entry 2 records the failed allocation.
        assertTrue(lines.get(2).msg.startsWith("excepton:"));

        // A negative reserve asks for a block larger than the VM allows: running out of memory ends it too.
        plugin.outputMemoryinfo(activity, 1024 * 1024 - Integer.MAX_VALUE);
        // The first call left three entries, so this call's failure line is entry 5.
        assertTrue(ShadowLog.getLogsForTag("MemoryInfo").get(5).msg.startsWith("excepton:"));
    }

    @Test
    public void activityClassNameIsTheFrontTasksTop() {
        Activity activity = Robolectric.buildActivity(VLUnityActivity.class).setup().get();
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(activity, VLUnityActivity.class);
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // One task, whose top activity is VLUnityActivity; the plugin must log that class name as
        // the tag's first entry.
        shadowOf(manager).setTasks(Collections.singletonList(front));

        new NsPlugin().outputActivityClassName(activity);
        assertEquals(VLUnityActivity.class.getName(),
                ShadowLog.getLogsForTag("NS_PLUGIN:outputActivityClassName").get(0).msg);
    }

    @Test
    public void heapSizeLogWritesNineColumnsInADebuggableBuild() throws Exception {
        // The heap line is checked with the app marked debuggable.
        AppTestSupport.setDebuggable(true);
        VLDebugUtil.heapSizeLog(null, "title");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Voltage");
        // The newest Voltage entry is split after its first character into nine columns: the title
        // first, and column 5 a positive figure no larger than column 6.
        String[] columns = logs.get(logs.size() - 1).msg.substring(1).split(",");
        assertEquals(9, columns.length);
        assertEquals("title", columns[0]);
        long used = Long.parseLong(columns[5]);
        assertTrue(used > 0 && used <= Long.parseLong(columns[6]));
    }
}
