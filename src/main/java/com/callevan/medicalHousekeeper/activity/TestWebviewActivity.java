/*
 * Hosts a WebView that loads one fixed registration page with JavaScript enabled; getTitleStr
 * returns null for the title.
 */
package com.callevan.medicalHousekeeper.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;

public class TestWebviewActivity extends BaseActivityImpl {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_web_view;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JavaScript is switched on before loadUrl so the page's scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://203.0.113.10/html/h5/#/housekeeperRegister");
    }
}
