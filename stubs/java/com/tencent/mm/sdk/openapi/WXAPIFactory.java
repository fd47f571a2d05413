/*
 * Stand-in for the WeChat SDK and the WeChat app (a sign-in and pay service, not rebuilt here).
 * WeChat counts as installed when the device has the package com.tencent.mm. A sign-in request
 * is answered by starting this app's .wxapi.WXEntryActivity with the result in the intent, the
 * code coming from the WeChat OAuth stand-in; handleIntent turns such an intent back into the
 * response for the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import standin.WeChatOAuth;

public class WXAPIFactory {
    public static final int ERR_AUTH_DENIED = -4;
    private static final String EXTRA_TYPE = "standin_wx_type";
    private static final String EXTRA_ERR_CODE = "standin_wx_err_code";
    private static final String EXTRA_CODE = "standin_wx_code";
    private static final String EXTRA_STATE = "standin_wx_state";
    private static boolean sRefuseNextAuth = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    /** For tests: the player refuses the next sign-in in WeChat. */
    public static void refuseNextAuth() {
        sRefuseNextAuth = true;
    }

    /** For tests: what WeChat sends this app's .wxapi.WXPayEntryActivity after a payment (type 5). */
    public static Intent payResultIntent(Context context, int errCode) {
        return entryIntent(context, ".wxapi.WXPayEntryActivity")
                .putExtra(EXTRA_TYPE, 5).putExtra(EXTRA_ERR_CODE, errCode);
    }

    private static Intent entryIntent(Context context, String activity) {
        Intent intent = new Intent().setClassName(context.getPackageName(), context.getPackageName() + activity);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        /**
         * This always returns true with nothing registered, whereas the real SDK's registerApp
         * registers the app id with WeChat.
         */
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only a sign-in request gets an answer here; any other request, such as a payment,
            // returns false, while the real SDK hands it to WeChat.
            if (!(req instanceof SendAuth.Req) || !isWXAppInstalled())
                return false;
            Intent intent = entryIntent(context, ".wxapi.WXEntryActivity")
                    .putExtra(EXTRA_TYPE, SendAuth.TYPE)
                    .putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            if (sRefuseNextAuth)
                intent.putExtra(EXTRA_ERR_CODE, ERR_AUTH_DENIED);
            else
                intent.putExtra(EXTRA_CODE, WeChatOAuth.issueCode());
            sRefuseNextAuth = false;
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            final int type = intent.getIntExtra(EXTRA_TYPE, 0);
            if (type == 0)
                return false;
            BaseResp resp;
            if (type == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                auth.state = intent.getStringExtra(EXTRA_STATE);
                resp = auth;
            } else {
                resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            handler.onResp(resp);
            return true;
        }
    }
}
