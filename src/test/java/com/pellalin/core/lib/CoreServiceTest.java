/*
 * Builds CoreService under Robolectric and delivers two start commands. It checks that the app id
 * lyzs-core-1001 ends up in a_2.b and that the core is started only once.
 */
package com.pellalin.core.lib;

import static org.junit.Assert.assertEquals;

import com.bririnix.lyzs.Hosts;
import com.pellalin.core.c.a_2;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {

    @Test
    public void startCommandBindsTheManifestAppIdAndStartsTheCoreOnce() {
        ServiceController<CoreService> service = Robolectric.buildService(CoreService.class).create();
        service.startCommand(0, 1);
        service.startCommand(0, 2);
        assertEquals("lyzs-core-1001", a_2.b);
        // A single core log line proves that the second startCommand, with start id 2, did not
        // start the core again.
        assertEquals(Collections.singletonList("start core appId=lyzs-core-1001 package=com.bririnix.lyzs"),
                Hosts.logs("core"));
    }
}
