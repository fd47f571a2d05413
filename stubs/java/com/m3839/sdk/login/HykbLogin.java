/*
 * Stand-in for the game platform's login SDK (a sign-in service, not rebuilt here). Init always
 * succeeds and login signs in one stand-in user; the answers come later on the main thread,
 * never inside the call.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

public class HykbLogin {
    private static final HykbUser STAND_IN_USER = new HykbUser("kb20231001", "快爆玩家");
    private static HykbUserListener sUserListener;
    private static HykbUser sUser;

    public static void init(Activity activity, String gameId, int screenOrientation, final HykbV2InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSucceed();
            }
        });
    }

    public static void setUserListener(HykbUserListener listener) {
        sUserListener = listener;
    }

    public static HykbUser getUser() {
        return sUser;
    }

    /**
     * This always signs in one fixed user with no screen and never calls onLoginFailed, unlike the
     * real SDK, where the player signs in.
     */
    public static void login(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sUser = STAND_IN_USER;
                if (sUserListener != null)
                    sUserListener.onLoginSucceed(sUser);
            }
        });
    }
}
