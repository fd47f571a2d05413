/*
 * Hooks the shared BaseApplication lifecycle for this build; both overrides only delegate to the
 * superclass.
 */
package com.mellevex.east2westsdk;

import android.app.Application;
import android.content.Context;

public class ApplicationHykb extends BaseApplication
{
    @Override
    public void Initialise(Application app)
    {
        super.Initialise(app);
    }

    @Override
    public void attachBaseContext(Context base) // 很早就会被回调
    {
        super.attachBaseContext(base);
    }
}
