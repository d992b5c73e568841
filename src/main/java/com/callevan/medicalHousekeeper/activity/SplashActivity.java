/*
 * Decides at launch where the app goes next. onCreate reads a saved login token, sizes a shadow
 * view once layout is known, and on first run copies an area list from the assets into a
 * preferences file. With a token, it sets that token on RequestManager and refreshes the login. A
 * successful refresh opens MainActivity, another response code opens LoginActivity, and a
 * connection error closes the app with a message. Without a token, it opens LoginActivity at once.
 * The splash page finishes itself in every branch.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.callevan.gbp.StatusBarUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.App;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.User;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivityImpl implements BaseActivityImpl.UnnecessaryLogin, BaseActivityImpl.UnnecessaryRequestGlobalParams {

    @BindView(R.id.view_shadow)
    View viewShadow;


    /**
     * Preferences file that holds the login token under "TOKEN"; assigned in onCreate.
     */
    SharedPreferences sharedPreferences;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //关闭webview调试
        WebView.setWebContentsDebuggingEnabled(false);
        //设置状态为透明
        StatusBarUtils.setStatusBarTranslucent(this, false);
        //读取存储的token
        sharedPreferences = getSharedPreferences("com.callevan.medicalHousekeeper", 0);
        // A missing key gives an empty string, which the check below treats as no login.
        String token = sharedPreferences.getString("TOKEN", "");

        //设置阴影布局的宽高为全宽，2/3屏幕高度
        viewShadow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = viewShadow.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Integer division happens first: a 2000 px screen gives 666 * 2 = 1332 px, not
                // 1333.
                params.height = ScreenUtils.getScreenHeight() / 3 * 2;
                viewShadow.setLayoutParams(params);
                // Removed after the first pass so it runs only once. setLayoutParams starts
                // another layout pass, which would otherwise call this listener again each time.
                viewShadow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //判断是否已将预设地区排好序的缓存存入sp中，无则设置缓存
        SharedPreferences areaSortByFirstLetter = getSharedPreferences("SP_NAME_AREA_SORT_BY_FIRST_LETTER", 0);
        // Checks only whether the key exists, so once stored, the cache is never reloaded from the
        // asset.
        if (!areaSortByFirstLetter.contains("AREA_SORT_BY_FIRST_LETTER")) {
            InputStream is;
            try {
                is = getAssets().open("area.txt");
                // The \A delimiter matches only the start of input, so next() returns the whole
                // file as one string, and hasNext() is false for an empty file.
                Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
                String areaShort = s.hasNext() ? s.next() : null;
                is.close();
                if (!TextUtils.isEmpty(areaShort)) {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(areaShort);
                    SharedPreferences.Editor edit = areaSortByFirstLetter.edit();
                    // The asset must be a JSON object with a string uuid field. Otherwise the
                    // exception is caught below before apply runs, so nothing is stored and the
                    // next launch tries again.
                    edit.putString("AREA_SORT_BY_FIRST_LETTER_UUID", jsonElement.getAsJsonObject().get("uuid").getAsString());
                    edit.putString("AREA_SORT_BY_FIRST_LETTER", areaShort);
                    edit.apply();
                }

            } catch (Exception e) {
                // Any failure, such as a missing asset, is only logged, and startup continues to
                // the token check.
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(token)) {
            //存储了token则刷新登录
            RequestManager.setToken(token);
            flushLogin();
        } else {
            //跳转到登录页
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        }
    }

    /**
     * On success, the returned User is stored in App before MainActivity opens. A non-success
     * response code sends the user to log in again. A failed connection shows a toast and closes
     * the page without opening another one.
     */
    private void flushLogin() {
        requestManager.request(requestManager.mJavaRetrofitService.flushLogin(), new BaseObserverImpl<User>() {
            @Override
            public void onSuccess(User user) {
                super.onSuccess(user);
                App.setUser(user);
                Intent intent = new Intent(mContext, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onOtherCode(int code) {
                super.onOtherCode(code);
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(mContext, "无法连接到服务器，请重新打开app", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
