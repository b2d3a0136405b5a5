package com.example.heikoschffel.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import planer.PlanerServer;

/**
 * Starts the stand-in server for each test, points the app at it and registers the raw sounds
 * with Robolectric's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlanerTestBase {
    PlanerServer server;
    android.content.Context app;
    API_Handler api_handler = new API_Handler();

    @Before
    public void starteServer() throws Exception {
        server = new PlanerServer(0);
        System.setProperty("planer.url", "http://127.0.0.1:" + server.getPort() + "/api.php");
        app = RuntimeEnvironment.getApplication();
        for (int sound : new int[]{R.raw.scanbeep, R.raw.okay, R.raw.no_results}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    @After
    public void stoppeServer() {
        server.stop();
    }

    /** Lets every AsyncTask and every message of the main looper run to the end. */
    static void fertig() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle());
    }
}
