/*
 * Receives callbacks from WeChat after a payment or a share. The SDK starts this activity with an
 * intent, and handleIntent decodes it and dispatches to onReq or onResp. onCreate and onNewIntent
 * route their intents through the same IWXAPI instance, which onCreate creates first. Pay
 * responses close the activity, while share responses are only logged by result code.
 */
package com.callevan.medicalHousekeeper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        // Kept in a field because onNewIntent reuses it and depends on onCreate having run.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent");
        // setIntent keeps getIntent pointing at the newest callback when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e(TAG, "onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, new Gson().toJson(resp));
        // Pay and share responses arrive through the same handler, so getType separates them.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {     // 支付响应
            Log.e(TAG, new Gson().toJson(resp));
            // errCode = 0成功   -1错误
            PayResp payResp = (PayResp) resp;
            finish();

        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {  // 分享
            // Every result code is only logged; any code not listed falls to default.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Log.e("COMMAND_SENDMESSAGE_TO_WX", "分享成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.e("COMMAND_SENDMESSAGE_TO_WX", "分享取消");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.e("COMMAND_SENDMESSAGE_TO_WX", "分享被拒绝");
                    break;
                default:
                    Log.e("COMMAND_SENDMESSAGE_TO_WX", "分享返回");
                    break;
            }
        }

    }


}
