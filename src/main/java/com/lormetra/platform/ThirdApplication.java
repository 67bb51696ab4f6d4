package com.lormetra.platform;

import android.app.Application;

/**
 * The channel's Application base class. No job needs more than a plain Application.
 */
public class ThirdApplication extends Application {
}
