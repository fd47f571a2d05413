/*
 * Stand-in for the anti-addiction kit (a sign-in and time-limit service, not rebuilt here). It
 * keeps its settings, logs the user in and out, and answers every pay-limit check with 1020
 * (no limit), later on the main thread.
 */
package com.antiaddiction.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AntiAddictionKit {
    private static final String TAG = "AntiAddictionKit";
    private static final CommonConfig sCommonConfig = new CommonConfig();
    private static final FunctionConfig sFunctionConfig = new FunctionConfig();
    private static AntiAddictionCallback sCallback;

    public interface AntiAddictionCallback {
        void onAntiAddictionResult(int code, String msg);
    }

    public static class CommonConfig {
        public CommonConfig dialogBackground(String color) {
            return this;
        }

        public CommonConfig dialogTitleTextColor(String color) {
            return this;
        }

        public CommonConfig dialogContentTextColor(String color) {
            return this;
        }

        public CommonConfig dialogButtonBackground(String color) {
            return this;
        }

        public CommonConfig dialogButtonTextColor(String color) {
            return this;
        }
    }

    public static class FunctionConfig {
        public FunctionConfig useSdkRealName(boolean use) {
            return this;
        }

        public FunctionConfig useSdkOnlineTimeLimit(boolean use) {
            return this;
        }

        public FunctionConfig useSdkPaymentLimit(boolean use) {
            return this;
        }

        public FunctionConfig showSwitchAccountButton(boolean show) {
            return this;
        }
    }

    public static CommonConfig getCommonConfig() {
        return sCommonConfig;
    }

    public static FunctionConfig getFunctionConfig() {
        return sFunctionConfig;
    }

    public static void init(Activity activity, AntiAddictionCallback callback) {
        sCallback = callback;
    }

    public static void login(String userId, int userType) {
        Log.i(TAG, "login " + userId + " type " + userType);
    }

    public static void logout() {
        Log.i(TAG, "logout");
    }

    /**
     * These are empty here, while the real kit uses onResume and onStop to count online time.
     */
    public static void onResume() {
    }

    public static void onStop() {
    }

    /**
     * The amount is ignored and every check answers 1020. The real kit weighs the amount against
     * the signed-in user's limits.
     */
    public static void checkPayLimit(int amountInCents) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sCallback.onAntiAddictionResult(1020, "no pay limit");
            }
        });
    }
}
