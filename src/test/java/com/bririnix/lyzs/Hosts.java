/*
 * Test helpers shared by every test class. They keep one server replacement for the whole JVM, run
 * the main looper until a condition holds, and read Robolectric's captured log.
 */
package com.bririnix.lyzs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvaria.sdk.model.TFAppInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

import servers.ServerReplacement;

/** The hosts' part of a run: the server replacement, the main looper and what reached the game. */
public class Hosts {
    public static ServerReplacement server;

    /** Starts the server replacement once and points the JVM's HTTP proxy at it. */
    public static ServerReplacement start() throws IOException {
        if (server == null) {
            server = new ServerReplacement(TFAppInfo.TF_ANALYSIS_KEY);
            // With the proxy set, the SDK's plain-HTTP requests reach the replacement whatever
            // host they name.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling the main looper delivers what HttpUtils posts with runOnUiThread; the sleep
            // gives its worker threads time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The log lines of a tag, oldest first; "Unity" gives the messages that reached the game. */
    public static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Matches by prefix, so a message is found whatever follows it, such as the JSON after
     * "SDKManager.OnLogin".
     */
    public static boolean logged(String tag, String start) {
        for (String line : logs(tag)) {
            if (line.startsWith(start)) {
                return true;
            }
        }
        return false;
    }
}
