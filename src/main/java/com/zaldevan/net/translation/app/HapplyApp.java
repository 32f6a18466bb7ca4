/*
 * Application subclass whose onCreate only runs the platform's default startup.
 */
package com.zaldevan.net.translation.app;

import android.app.Application;

public class HapplyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
