/*
 * Stand-in for the game platform's pay SDK (a billing service, not rebuilt here). Every payment
 * answers unpaid, later on the main thread. Only a test's own call (answerNext, holdNext) makes
 * the next payment answer otherwise.
 */
package com.m3839.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.m3839.sdk.pay.bean.HykbPayInfo;
import com.m3839.sdk.pay.listener.HykbV2PayListener;

public class HykbPay {
    public static final int CODE_PAID = 0;
    public static final int CODE_UNPAID = -1;
    private static Integer sNextCode = CODE_UNPAID;
    private static HykbPayInfo sLastPayInfo;

    /**
     * No payment screen is shown: the answer is unpaid unless answerNext or holdNext set it. The
     * real SDK answers after the player pays or cancels.
     */
    public static void pay(Activity activity, final HykbPayInfo payInfo, final HykbV2PayListener listener) {
        final Integer code = sNextCode;
        sNextCode = CODE_UNPAID;
        sLastPayInfo = payInfo;
        if (code == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == CODE_PAID)
                    listener.onSucceed(payInfo);
                else
                    listener.onFailed(payInfo, code, code == CODE_UNPAID ? "未支付" : "pay answer " + code);
            }
        });
    }

    public static void releaseSDK() {
    }

    /** For tests: the next payment answers with this code (CODE_PAID pays). */
    public static void answerNext(int code) {
        sNextCode = code;
    }

    /** For tests: the next payment gets no answer, as while the player pays elsewhere. */
    public static void holdNext() {
        sNextCode = null;
    }

    /** For tests: the last payment asked for. */
    public static HykbPayInfo lastPayInfo() {
        return sLastPayInfo;
    }
}
