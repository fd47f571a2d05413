/*
 * One eagerly built instance takes the game's events. Each method joins its arguments with spaces
 * and record writes one info line with a kind word in front, so tryPay("1","x","6","o") logs
 * "tryPay: 1 x 6 o". Instance also logs the package name as an "init" line before returning the
 * same object getInstance gives.
 */
package com.mellevex.statistics;

import android.content.Context;
import android.util.Log;

/**
 * The game's statistics events. No analytics backend is part of this build: each event is
 * recorded with its data in the log under the tag "WrapperStatistics".
 */
public class WrapperStatistics {
    private static final String TAG = "WrapperStatistics";
    private static final WrapperStatistics sInstance = new WrapperStatistics();

    public static WrapperStatistics getInstance() {
        return sInstance;
    }

    public static WrapperStatistics Instance(Context context) {
        sInstance.record("init", context.getPackageName());
        return sInstance;
    }

    public void Event(String eventId, String data) {
        record("event", eventId + " " + data);
    }

    public void StartMission(String missionId) {
        record("startMission", missionId);
    }

    public void FailMission(String missionId, String info) {
        record("failMission", missionId + " " + info);
    }

    public void onPause() {
        record("pause", "");
    }

    public void onResume() {
        record("resume", "");
    }

    public void tryPay(String index, String name, String price, String orderId) {
        record("tryPay", index + " " + name + " " + price + " " + orderId);
    }

    public void paysucess(String index, String name, String price, String orderId) {
        record("paySuccess", index + " " + name + " " + price + " " + orderId);
    }

    /**
     * This writes straight to Log.i rather than through Logger, so every line appears whatever
     * Const.mIsDebug says.
     */
    private void record(String kind, String data) {
        Log.i(TAG, kind + ": " + data);
    }
}
