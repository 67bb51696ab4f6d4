/*
 * Turns any object into JSON through one shared Gson instance.
 */
package com.lib.commonlib.utils;

import com.google.gson.Gson;

public class DataJsonTranslation {

    private static final Gson GSON = new Gson();

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }
}
