/*
 * Receives WeChat payment results. The API built with ActivityHykb.mWXAppid hands each intent to
 * onResp, which forwards the errCode of pay responses (type 5) unchanged to PurchaseCallBack and
 * then closes the activity; requests are ignored.
 */
package com.peltefen.free.hykb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mellevex.east2westsdk.ActivityHykb;
import com.mellevex.east2westsdk.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "east2west";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the login entry, this API is created without calling registerApp.
        api = WXAPIFactory.createWXAPI(this, ActivityHykb.mWXAppid);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.LOGE("onPayFinish, errCode = " + resp.errCode,true);
        // 5: COMMAND_PAY_BY_WX
        if(resp.getType() == 5)
        {
            // The raw errCode is forwarded unchanged, so the receiver decides what success, cancel
            // and failure values mean.
            ActivityHykb.GetCurretSDKActivity().PurchaseCallBack(resp.errCode);
        }
        finish();

    }

    @Override
    public void onReq(BaseReq arg0) {

    }

}
