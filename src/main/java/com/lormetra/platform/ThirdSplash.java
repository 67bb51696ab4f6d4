/*
 * Declares an empty Activity subclass with no members or overrides.
 */
package com.lormetra.platform;

import android.app.Activity;

public class ThirdSplash extends Activity {
}
