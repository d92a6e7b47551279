/*
 * Receives WeChat SDK callback intents, shows a short toast for the authorization outcome, and
 * posts a successful login code on the default EventBus. onCreate builds the IWXAPI handle and
 * dispatches the launching intent, onNewIntent dispatches later intents to the same handle, and
 * the SDK then calls onResp, which closes the activity for every response.
 */
package com.dortanor.aidraw.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 微信回调界面
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "", false);
        try {
            Intent intent = getIntent();
            // handleIntent calls back onReq or onResp on this handler; any exception is printed
            // and swallowed, so a bad launching intent leaves the activity open without a toast.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent() calls return the newest intent rather than the
        // launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are accepted but ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showShort("授权成功！");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShort("取消授权！");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showShort("拒绝授权！");
                break;
            default:
                ToastUtils.showShort("授权失败！");
                break;
        }
        // The type check guards the cast to SendAuth.Resp, which is reached only for successful
        // responses of type COMMAND_SENDAUTH.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK && baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //微信授权成功
            String code = ((SendAuth.Resp) baseResp).code;
            //将授权code传出
            EventBus.getDefault().post(code);
        }
        // Runs for success, cancel, denial and any other error code alike.
        finish();
    }
}
