/*
 * Checks that ResUtil maps a string name of the app's own package to the same id that R holds, and
 * gives 0 for an unknown name instead of throwing.
 */
package com.lormetra.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bririnix.lyzs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResUtilTest {

    @Test
    public void findsTheAppsOwnResourcesByName() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.string.app_name, ResUtil.getStringId(context, "app_name"));
        assertEquals(0, ResUtil.getStringId(context, "no_such_string"));
    }
}
