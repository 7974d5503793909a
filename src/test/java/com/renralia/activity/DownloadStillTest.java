/*
 * Runs downloadStill against a local game server that serves files from a temporary folder. It
 * checks Unity's reply and the stored file for a file that exists, for one that does not, and for
 * a call made from another thread. Tasks run inline, so each downloadStill has fetched before it
 * returns, and idle then delivers the reply.
 */
package com.renralia.activity;

import static com.renralia.AppTestSupport.lastUnityMessage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renralia.AppTestSupport;
import com.renralia.util.VLDeviceStrageUtil;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Unity's downloadStill: the still image is fetched from the game server and kept in the app's files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStillTest {

    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    private GameServer server;

    @Before
    public void startServer() throws Exception {
        server = new GameServer(served.getRoot());
        server.start();
        // Set before any task starts so downloadStill's fetch runs on the calling thread.
        AppTestSupport.runTasksInline();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void downloadStillStoresTheImageAndTellsUnity() throws Exception {
        byte[] png = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R' };
        new File(served.getRoot(), "still").mkdir();
        Files.write(new File(served.getRoot(), "still/ev_001.png").toPath(), png);
        VLUnityActivity activity = Robolectric.buildActivity(VLUnityActivity.class).setup().get();
        String json = "{\"return_object_name\":\"Album\",\"return_method_name\":\"OnStill\",\"url\":\"";

        activity.downloadStill(json + server.url("/still/ev_001.png") + "\"}");
        AppTestSupport.idle();
        assertEquals("Album/OnStill/1", lastUnityMessage());
        // The file is stored under the URL's last path segment with its bytes unchanged.
        assertArrayEquals(png, VLDeviceStrageUtil.loadFileData("ev_001.png"));

        activity.downloadStill(json + server.url("/still/ev_404.png") + "\"}");
        AppTestSupport.idle();
        assertEquals("Album/OnStill/0", lastUnityMessage());
        // The miss must leave no file of that name, not even an empty one.
        assertFalse(new File(activity.getFilesDir(), "ev_404.png").exists());

        // Unity calls from its own thread: a call right after downloadStill must not change its JSON.
        Thread unity = new Thread(() -> {
            activity.downloadStill(json + server.url("/still/ev_001.png") + "\"}");
            activity.tagRemarketing("{\"screen_name\":\"album\"}");
        });
        // join ensures both calls have returned before idle delivers the task's reply. That reply
        // must still carry Album, OnStill and the result for ev_001.png, although tagRemarketing
        // came in with other JSON.
        unity.start();
        unity.join();
        AppTestSupport.idle();
        assertEquals("Album/OnStill/1", lastUnityMessage());
    }
}
