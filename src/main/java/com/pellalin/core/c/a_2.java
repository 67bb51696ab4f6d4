package com.pellalin.core.c;

/**
 * The core's settings.
 */
public class a_2 {
	/** The manifest meta-data entry that holds the core's app id. */
	public static String c = "CORE_APP_ID";
	/** The app id in use; empty until the service reads it. */
	public static String b = "";
}
