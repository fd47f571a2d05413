/*
 * Each public call packs its arguments into a form, and request posts it to SERVER_URL plus an
 * action word on a new thread. It parses the reply's code and posts the outcome to the main
 * looper. There each call's Answer turns it into one CloudSaveCallback method. Calls share no
 * state, so several can be in flight and their answers may arrive in any order.
 */
package com.mellevex.east2westsdkex;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.mellevex.east2westsdk.Callback.CloudSaveCallback;
import com.mellevex.east2westsdk.Logger;
import com.mellevex.east2westsdk.Utils;

import org.json.JSONObject;

/**
 * Client of the game's cloud-save server. Each call posts a form on its own thread and answers
 * on the main thread. The server answers JSON with "code" (0 is success); a server that cannot
 * be reached gives code -1.
 */
public class CloudSave {
    private static final String SERVER_URL = "https://cloud.vendor.example/cloudsave/";
    public static final int CODE_NETWORK_ERROR = -1;

    /** Logs the device in for the account; the server keeps the device that logged in last. */
    public static void LoginThird(final String passportID, final String uid, final String hardware,
                                  final String token, final String extra, final CloudSaveCallback listener) {
        ContentValues values = new ContentValues();
        values.put("passportID", passportID);
        values.put("uid", uid);
        values.put("hardware", hardware);
        values.put("token", token);
        values.put("extra", extra);
        request("login", values, new Answer() {
            @Override
            public void on(int code, JSONObject reply) {
                // reply is null when the server could not be reached, so the listener then gets ""
                // with code -1; any parsed reply is passed whole, whatever its code.
                listener.onLoginCallback(code, reply == null ? "" : reply.toString());
            }
        });
    }

    /** "true" while this device is the one that logged in last for the account. */
    public static void CheckOnlineStatus(String uid, String passportID, String hardware, final CloudSaveCallback listener) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("passportID", passportID);
        values.put("hardware", hardware);
        request("check", values, new Answer() {
            @Override
            public void on(int code, JSONObject reply) {
                // && stops before reply is read whenever code is not 0, which matters because
                // reply is null on a network failure; an absent "online" counts as false.
                listener.onCheckOnlineCallback(String.valueOf(code == 0 && reply.optBoolean("online")));
            }
        });
    }

    public static void Save(String passportID, String uid, byte[] data, final CloudSaveCallback listener) {
        ContentValues values = new ContentValues();
        values.put("passportID", passportID);
        values.put("uid", uid);
        // NO_WRAP keeps the Base64 on one line; the listener hears only success or the code, never
        // the reply.
        values.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
        request("save", values, new Answer() {
            @Override
            public void on(int code, JSONObject reply) {
                if (code == 0)
                    listener.onSaveSuccessful();
                else
                    listener.onSaveFailed(code);
            }
        });
    }

    /** Answers the saved data as the Base64 text of the bytes saved. */
    public static void Load(String uid, final CloudSaveCallback listener) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        request("load", values, new Answer() {
            @Override
            public void on(int code, JSONObject reply) {
                // The text is passed on still Base64-encoded, so the caller decodes it for the
                // bytes; an absent "data" gives "".
                if (code == 0)
                    listener.onLoadSuccessful(reply.optString("data"));
                else
                    listener.onLoadFailed(code);
            }
        });
    }

    private interface Answer {
        void on(int code, JSONObject reply);
    }

    private static void request(final String action, final ContentValues values, final Answer answer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = null;
                // code stays CODE_NETWORK_ERROR unless the reply parses and has an integer "code":
                // null from httpPost, a marker such as "UnknownHost", or JSON without "code" all
                // give -1, the last with reply still set.
                int code = CODE_NETWORK_ERROR;
                String re = Utils.httpPost(SERVER_URL + action, values);
                try {
                    reply = new JSONObject(re);
                    code = reply.getInt("code");
                } catch (Exception e) {
                    Logger.LOGE("cloud " + action + " err-" + re, true);
                }
                final int replyCode = code;
                final JSONObject replyObject = reply;
                // Posting to the main looper moves every answer off this worker thread, so
                // listeners may touch views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        answer.on(replyCode, replyObject);
                    }
                });
            }
        }).start();
    }
}
