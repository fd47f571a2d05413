/*
 * Channel start hooks for the Application: attachBaseContext only logs, while Initialise logs and
 * then builds ConfigParamEx from the Application, so the channel parameters are loaded before any
 * activity is created.
 */
package com.mellevex.east2westsdk;

import android.app.Application;
import android.content.Context;

/**
 * Base for channel application hooks; the app's Application hands its start to it through
 * WrapperApp.getInstance().
 */
public class BaseApplication {
    /** Called from Application.onCreate: loads the channel parameters. */
    public void Initialise(Application app) {
        Logger.LOGI(getClass().getSimpleName() + "[Initialise]");
        ConfigParamEx.getInstance(app);
    }

    /** Called from Application.attachBaseContext, before onCreate. */
    public void attachBaseContext(Context base) {
        Logger.LOGI(getClass().getSimpleName() + "[attachBaseContext]");
    }
}
