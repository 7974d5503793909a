/*
 * Memory probes for the app. getMemoryTotals parses /proc/meminfo into MiB figures, using
 * matchText and extractMemValue. getMemoryInfo combines those totals with the process PSS and Java
 * heap sizes, flagging when usage passes caller-given ratios. outputMemoryinfo logs a header, then
 * one data row per 1 MiB-sized block it keeps allocating until a Throwable stops it.
 * outputActivityClassName logs the class of the top running activity. No fields are kept between
 * calls.
 */
package com.renralia.nsplugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NsPlugin
{
    /**
     * All values are MiB taken from /proc/meminfo. Every field stays 0 when the file cannot be
     * read or a key is not reached.
     */
    public class MemoryTotals
    {
        public float MemFree;
        public float MemSwapCache;
        public float MemCache;
        public float ActiveTotal;
        public float InActiveTotal;
        public float MemTotal;
    }

    /**
     * TotalUse, Threshold and both Dalvik figures are in MB. The two flags compare usage against
     * the caller's limits.
     */
    public class MemoryData
    {
        public float TotalUse;
        public float Threshold;
        public boolean IsMemoryOver;
        public float DalvikTotal;
        public float DalvikKeep;
        public boolean IsDarvikOver;
    }

    /**
     * Skips bytes outside the inclusive range v..x until it reaches a byte equal to c or the
     * buffer end. The first run of in-range bytes is then parsed as a decimal integer and
     * multiplied by 1024, turning a kB figure into bytes. If c or the end comes first, it returns
     * 0.
     */
    private long extractMemValue(byte[] buffer, int index)
    {
        while (index < buffer.length && buffer[index] != UniWebViewCustomViewActivitya.c)
        {
            if (buffer[index] < UniWebViewCustomViewActivitya.v || buffer[index] > UniWebViewCustomViewActivitya.x)
            {
                index++;
                continue;
            }
            int end;
            // The empty body only advances end to the first byte outside v..x, or to the buffer
            // end.
            for (end = index; end != buffer.length && buffer[end] >= UniWebViewCustomViewActivitya.v && buffer[end] <= UniWebViewCustomViewActivitya.x; end++)
            {
            }
            String str = new String(buffer, index, end - index);
            // parseInt throws NumberFormatException for a run above Integer.MAX_VALUE, and
            // getMemoryTotals does not catch it. Multiplying by 1024L keeps the product in long.
            return Integer.parseInt(str) * 1024L;
        }
        return 0L;
    }

    /**
     * Compares each byte with a char, so it only matches text whose characters fit in one byte. If
     * the text would run past the buffer end, it returns false instead of indexing out of bounds.
     */
    private boolean matchText(byte[] buffer, int index, String text)
    {
        int length = text.length();
        if (index + length <= buffer.length)
        {
            for (int i = 0; i < length; i++)
            {
                if (buffer[index + i] != text.charAt(i))
                {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 現在のメモリ使用状況を取得する.
     * 
     * @param the_Activity Activity
     * @param the_ap_num NDK用Dalvikを参照しない為に予約しているメモリ容量。 (単位M)
     * @param the_ratio (0~1.0)
     * @param the_dalvik_ratio (0~1.0)
     * @return メモリ使用状況
     */
    public MemoryData getMemoryInfo(Activity the_Activity, int the_ap_num, float the_ratio, float the_dalvik_ratio)
    {
        // All calls here return fresh figures, including a new /proc/meminfo parse per call.
        // getProcessMemoryInfo is given one pid, so index 0 is this process.
        MemoryData memdata = new MemoryData();

        ActivityManager actManager = (ActivityManager) the_Activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        Debug.MemoryInfo[] memoryInfoArray = actManager.getProcessMemoryInfo(new int[] { android.os.Process.myPid() });
        MemoryTotals totals = getMemoryTotals();

        //使用メモリ
        memdata.TotalUse = memoryInfoArray[0].getTotalPss() / 1024.0f;
        //閾値
        memdata.Threshold = totals.MemTotal * the_ratio - (the_ap_num);
        //使用メモリが既に閾値を越えているか?.
        memdata.IsMemoryOver = (memdata.TotalUse >= memdata.Threshold);
        //Dalvikメモリの全体量.
        memdata.DalvikTotal = Runtime.getRuntime().maxMemory() / 1024 / 1024.0f;
        //Dalvikメモリの使用量.
        memdata.DalvikKeep = Runtime.getRuntime().totalMemory() / 1024 / 1024.0f;
        // Example: maxMemory 256 MB and totalMemory 200 MB give 0.78. That exceeds a
        // the_dalvik_ratio of 0.75, so the flag is true.
        memdata.IsDarvikOver = (memdata.DalvikKeep / memdata.DalvikTotal) > the_dalvik_ratio;
        return memdata;
    }

    /**
     * /proc/meminfoを使用し、メモリ情報を取得する.
     * 
     * @return 各種情報をまとめた構造体
     */
    public MemoryTotals getMemoryTotals()
    {
        MemoryTotals mem = new MemoryTotals();
        // The file is read with a single read call into this fixed-size buffer. Only the bytes
        // that call returns are scanned.
        byte[] fileData = new byte[UniWebViewCustomViewActivitya.l];
        // メモリ取得
        long TotalMemFree = 0;
        long TotalActive = 0;
        long TotalInActive = 0;
        long TotalCached = 0;
        long TotalMemSwapCache = 0;
        long TotalMem = 0;
        try
        {
            FileInputStream fis = new FileInputStream("/proc/meminfo");
            // Returns -1 on an empty file, and then the scan loop never runs.
            int readBytes = fis.read(fileData);
            fis.close();
            int max = fileData.length;
            int index = 0;
            // Keys are only tested at the scan start and just after each c byte. The scan stops
            // once MemFree, Active and Inactive are all nonzero, so keys after that point are left
            // at 0.
            while (index < readBytes && (TotalMemFree == 0 || TotalActive == 0 || TotalInActive == 0))
            {
                if (matchText(fileData, index, "MemFree"))
                {
                    // Each index step skips exactly the matched key's length before extracting the
                    // number that follows it.
                    index += 7;
                    TotalMemFree = extractMemValue(fileData, index);
                }
                else if (matchText(fileData, index, "Active"))
                {
                    index += 6;
                    TotalActive = extractMemValue(fileData, index);
                }
                else if (matchText(fileData, index, "Inactive"))
                {
                    index += 8;
                    TotalInActive = extractMemValue(fileData, index);
                }
                else if (matchText(fileData, index, "Cached"))
                {
                    index += 6;
                    TotalCached = extractMemValue(fileData, index);
                }
                else if (matchText(fileData, index, "SwapCached"))
                {
                    index += 10;
                    TotalMemSwapCache = extractMemValue(fileData, index);
                }
                else if (matchText(fileData, index, "MemTotal"))
                {
                    index += 8;
                    TotalMem = extractMemValue(fileData, index);
                }
                // Moves past the next c byte whether or not a key matched, so the next test starts
                // on the following record.
                while (index < max && fileData[index] != UniWebViewCustomViewActivitya.c)
                {
                    index++;
                }
                index++;
            }

            // Bytes are first integer-divided by 1024 and then float-divided by 1024. Example: a
            // "2097152 kB" entry becomes 2147483648 bytes, then 2097152, then 2048.0 MiB.
            mem.ActiveTotal = TotalActive / 1024 / 1024.0f;
            mem.InActiveTotal = TotalInActive / 1024 / 1024.0f;
            mem.MemFree = (TotalMemFree) / 1024 / 1024.0f;
            mem.MemCache = (TotalCached) / 1024 / 1024.0f;
            mem.MemSwapCache = (TotalMemSwapCache) / 1024 / 1024.0f;
            mem.MemTotal = (TotalMem) / 1024 / 1024.0f;
        }
        catch (FileNotFoundException e)
        {
            // On failure the fields keep their default 0, and that object is still returned.
            Log.d("getMemoryTotals", e.getMessage());
        }
        catch (IOException e)
        {
            Log.d("getMemoryTotals", e.getMessage());
        }
        return mem;
    }

    /**
     * ActivityManagerが持つ情報から、アクティビティクラス名を出力する。
     * 
     * @param the_Activity
     *            アクティビティ
     */
    public void outputActivityClassName(Activity the_Activity)
    {
        ActivityManager activityManager = (ActivityManager) the_Activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Tasks are listed most recent first, so index 0 holds the foreground task. An empty list
        // makes get(0) throw IndexOutOfBoundsException.
        List<RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(3);
        ComponentName topActivity = runningTaskInfo.get(0).topActivity;
        Log.d("NS_PLUGIN:outputActivityClassName", topActivity.getClassName());
    }

    /**
     * このアプリが現在保持しているメモリ情報を出力する。
     * 
     * @param the_Activity
     *            アクティビティ
     * @param the_ap_num
     *            NDK用Dalvikを参照しない為に予約しているメモリ容量。 (単位M)
     */
    public void outputMemoryinfo(Activity the_Activity, int the_ap_num)
    {
        // Holding every block here keeps it reachable, so memory use grows with each loop pass.
        List<byte[]> garbage = new ArrayList<byte[]>();
        try
        {
            // メモリ取得
            MemoryTotals memdata = getMemoryTotals();
            Log.d("MemoryInfo",
                "Header:" +
                    "buffer_size, " +
                    "availMem, " +
                    "threshold, " +
                    "lowMemory, " +
                    "TotalPrivate, " +
                    "TotalPss, " +
                    "TotalShared, " +
                    "native:total, " +
                    "native:used, " +
                    "native:free, " +
                    "dalvik:total, " +
                    "dalvik:keep, " +
                    "dalvik:used, " +
                    "dalvik:free," +
                    "ActiveFree," +
                    "InActiveFree," +
                    "MemFree," +
                    "MemCache," +
                    "Active," +
                    "InActive," +
                    "MemTotal," +
                    "");
            // Each pass logs one row, then adds a block of 1048576 - the_ap_num bytes. For
            // example, the_ap_num 24 gives 1048552. A the_ap_num above 1048576 makes the size
            // negative and throws after the first row.
            while (true)
            {
                ActivityManager actManager = (ActivityManager) the_Activity
                    .getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                actManager.getMemoryInfo(memInfo);
                Debug.MemoryInfo[] memoryInfoArray = actManager.getProcessMemoryInfo(new int[] { android.os.Process
                    .myPid() });
                // The fields follow the header order one for one. The first field, labelled
                // buffer_size, is the count of blocks held so far; sizes are in MB.
                Log.i("MemoryInfo",
                    "Data:" +
                        garbage.size() + "," +
                        String.format("%.2f", memInfo.availMem / (1024.0f * 1024.0f)) + "," +
                        String.format("%.2f", memInfo.threshold / (1024.0f * 1024.0f)) + "," +
                        memInfo.lowMemory + "," +
                        String.format("%.2f", memoryInfoArray[0].getTotalPrivateDirty() / 1024.0f) + "," +
                        String.format("%.2f", memoryInfoArray[0].getTotalPss() / 1024.0f) + "," +
                        String.format("%.2f", memoryInfoArray[0].getTotalSharedDirty() / 1024.0f) + "," +
                        String.format("%.2f", Debug.getNativeHeapSize() / (1024.0f * 1024.0f)) + "," +
                        String.format("%.2f", Debug.getNativeHeapAllocatedSize() / (1024.0f * 1024.0f)) + "," +
                        String.format("%.2f", Debug.getNativeHeapFreeSize() / (1024.0f * 1024.0f)) + "," +
                        // 仮想マシンのヒープ・サイズ上限
                        String.format("%.2f", Runtime.getRuntime().maxMemory() / (1024.0f * 1024.0f)) + "," +
                        // 仮想マシンに割り当て済みのメモリ
                        String.format("%.2f",
                            Runtime.getRuntime().totalMemory() / (1024.0f * 1024.0f)) + "," +
                        // 割り当て済みメモリと未使用メモリの合計
                        String
                            .format(
                                "%.2f",
                                (Runtime.getRuntime().totalMemory() + Runtime.getRuntime().freeMemory())
                                    / (1024.0f * 1024.0f)) + "," +
                        // 仮想マシンに割り当て済みで未使用のメモリ
                        String.format("%.2f",
                            Runtime.getRuntime().freeMemory() / (1024.0f * 1024.0f)) + "," +
                        // kernel fields -------------------------------------
                        // ActiveFree
                        String.format("%.2f", (memdata.ActiveTotal + memdata.MemFree)) + "," +
                        // InActiveFree
                        String.format("%.2f", (memdata.InActiveTotal + memdata.MemFree)) + "," +
                        // MemFree
                        String.format("%.2f", (memdata.MemFree)) + "," +
                        // MemCache
                        String.format("%.2f", (memdata.MemCache)) + "," +
                        // ActiveTotal
                        String.format("%.2f", (memdata.ActiveTotal)) + "," +
                        // InActiveTotal
                        String.format("%.2f", (memdata.InActiveTotal)) + "," +
                        // MemTotal
                        String.format("%.2f", (memdata.MemTotal)) + "," +
                        "");
                // 例外が起きるまでメモリを確保し続ける
                garbage.add(new byte[1024 * 1024 - the_ap_num]);
            }
        }
        catch (Throwable ex)
        {
            // Running out of memory ends the loop too. Logs the message only; blocks held in
            // garbage become collectable once the method returns.
            Log.d("MemoryInfo", "excepton:" + ex.getMessage());
        }
    }

}//class NsPlugin
