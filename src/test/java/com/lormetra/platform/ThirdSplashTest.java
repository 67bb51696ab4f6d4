/*
 * Checks that the ThirdSplash activity survives Robolectric's full create, start and resume setup
 * without finishing itself.
 */
package com.lormetra.platform;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdSplashTest {

    @Test
    public void splashOpens() {
        assertFalse(Robolectric.buildActivity(ThirdSplash.class).setup().get().isFinishing());
    }
}
