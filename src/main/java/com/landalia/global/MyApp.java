/*
 * Publishes the running Application in a static field, null until onCreate runs.
 */
package com.landalia.global;

import android.app.Application;

public class MyApp extends Application {
	public static MyApp app;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}
}
