/*
 * Checks TFAnalysis reports against the replacement server, which accepts a report only when its
 * sign is the MD5 of the query and the key. Each test starts the server and builds MainActivity
 * first. One test sends role, login and pay reports, waits until all three paths are accepted,
 * then looks for the app and package ids in the logged query. The other signs with a wrong key and
 * waits for a refusal.
 */
package com.solvaria.sdk;

import static com.bririnix.lyzs.Hosts.await;
import static com.bririnix.lyzs.Hosts.logs;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bririnix.lyzs.Hosts;
import com.bririnix.lyzs.MainActivity;
import com.solvaria.sdk.model.TFAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servers.ServerReplacement;

@RunWith(RobolectricTestRunner.class)
public class TFAnalysisTest {
    private ServerReplacement server;
    private Activity activity;

    @Before
    public void startApp() throws Exception {
        server = Hosts.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void signedReportsAreAcceptedEvenWithASpaceInAValue() throws Exception {
        // The space in Red Fox checks that the sign is computed over the query exactly as the
        // server receives it.
        TFAnalysis.subCreateRole(activity, "r1", "Red Fox", "u1", "1700000000");
        TFAnalysis.analysidLogin(activity);
        TFAnalysis.analysisPay(activity);
        // Reports arrive asynchronously, so the test polls the server's accepted list rather than
        // asserting at once.
        await(() -> server.accepted.contains("/Register/index") && server.accepted.contains("/analysis/login")
                && server.accepted.contains("/analysis/pay"));
        assertTrue(logs(TFAppInfo.TAG).stream().anyMatch(l -> l.contains("&app_id=1001&") && l.contains("&package_id=1110601&")));
    }

    @Test
    public void aReportSignedWithAWrongKeyIsRefused() throws Exception {
        // The key is a shared static, so restoring it in finally keeps a failed wait from leaving
        // later tests signing with the wrong key.
        String key = TFAppInfo.TF_ANALYSIS_KEY;
        TFAppInfo.TF_ANALYSIS_KEY = "wrong";
        try {
            TFAnalysis.subLogout(activity, "r1");
            await(() -> server.refused.contains("/StreamLoginLogout/logout"));
        } finally {
            TFAppInfo.TF_ANALYSIS_KEY = key;
        }
    }
}
