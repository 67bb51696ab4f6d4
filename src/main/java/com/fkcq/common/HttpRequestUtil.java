/*
 * Fetches a URL with a blocking GET and returns the body as one string, with ten-second connect
 * and read timeouts.
 */
package com.fkcq.common;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestUtil {

    /**
     * GET of url + "?" + param; returns the body, or "" when the request fails.
     */
    public static String sendGet(String url, String param) {
        StringBuilder result = new StringBuilder();
        try {
            // param is appended as given, so it must already be encoded; an empty param leaves the
            // URL ending in "?".
            HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + param).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            // readLine drops line endings, so a multi-line body comes back joined with no
            // separators.
            while ((line = in.readLine()) != null) {
                result.append(line);
            }
            in.close();
        } catch (IOException e) {
            Log.e("lylx", "sendGet " + url + " " + e);
        }
        return result.toString();
    }
}
