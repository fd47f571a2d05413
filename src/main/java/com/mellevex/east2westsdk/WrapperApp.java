/*
 * Creates one ApplicationHykb lazily on the first call and then returns it as the shared
 * BaseApplication.
 */
package com.mellevex.east2westsdk;

public class WrapperApp {
    private static BaseApplication mInstance = null;

    public static BaseApplication getInstance() {
        if (mInstance == null) {
            mInstance = new ApplicationHykb();
        }
        return mInstance;
    }
}
