/*
 * Sends the SDK's lines to android.util.Log under one tag. Each one-argument method passes force
 * false, so its line appears only with Const.mIsDebug on, while force true writes regardless of
 * the switch, as the shown error paths do.
 */
package com.mellevex.east2westsdk;

import android.util.Log;

/**
 * The SDK's log. A line is written when Const.mIsDebug is on, or when the caller forces it.
 */
public class Logger {
    private static final String TAG = "EAST2WESTSDK";

    public static void LOGD(String msg) {
        LOGD(msg, false);
    }

    public static void LOGD(String msg, boolean force) {
        if (Const.mIsDebug || force)
            Log.d(TAG, msg);
    }

    public static void LOGI(String msg) {
        LOGI(msg, false);
    }

    public static void LOGI(String msg, boolean force) {
        if (Const.mIsDebug || force)
            Log.i(TAG, msg);
    }

    public static void LOGE(String msg) {
        LOGE(msg, false);
    }

    public static void LOGE(String msg, boolean force) {
        if (Const.mIsDebug || force)
            Log.e(TAG, msg);
    }
}
