/*
 * Screen the WeChat SDK opens to deliver a payment result. The launching intent goes through an
 * IWXAPI to onResp. Pay-type responses are passed to the current WxPayHelp instance, and the
 * screen closes after any response.
 */
package com.dortanor.aidraw.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dortanor.aidraw.pay.wxpay.WxPayHelp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Describe: 微信支付回调界面，把支付结果交给发起支付的 WxPayHelp
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefers the api instance the payment was started with; if there is none, it creates one
        // here.
        api = WxPayHelp.api != null ? WxPayHelp.api : WXAPIFactory.createWXAPI(this, "", false);
        // handleIntent returns false when the intent is not an SDK callback, and the screen then
        // closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return this new result rather than the one that first
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Other response types, or a missing helper, are ignored, but the screen still finishes
        // below.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && WxPayHelp.instance != null) {
            WxPayHelp.instance.handleResponse(baseResp);
        }
        finish();
    }
}
