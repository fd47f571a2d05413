/*
 * Forwards both process-start callbacks to WrapperApp after calling super, so the channel hooks
 * run attachBaseContext and then Initialise in the framework's order.
 */
package com.mellevex.unitygame;

import android.app.Application;
import android.content.Context;

import com.mellevex.east2westsdk.WrapperApp;

public class GameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        WrapperApp.getInstance().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WrapperApp.getInstance().Initialise(this);
    }
}
