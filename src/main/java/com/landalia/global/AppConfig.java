package com.landalia.global;

/**
 * Static, so one active user per process.
 */
public class AppConfig {
	/** Set by the app's login. */
	public static String activeUserId;
}
