/*
 * Drives phone-number and SMS-code sign-in. A valid 11-character number is posted to request a
 * code, and on success that number is stored as the login button's tag while the send button
 * counts down from 60 seconds. Login then posts the stored number with a 4-character code, and
 * only when the agreement box is checked; it saves the returned user and token before opening the
 * main screen. onCreate builds the agreement text with clickable links, shows an agreement dialog
 * until it is accepted (tracked in shared preferences), and opens a server switch after nine quick
 * logo taps. One Timer field is shared by the countdown and onDestroy, which cancels it.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.App;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl.UnnecessaryLogin;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl.UnnecessaryRequestGlobalParams;
import com.callevan.medicalHousekeeper.bean.User;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.just.agentweb.AgentWeb;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivityImpl implements UnnecessaryRequestGlobalParams,UnnecessaryLogin{

    @BindView(R.id.et_phone)
    EditText etPhone;//手机号输入
    @BindView(R.id.cb_login)
    CheckBox cbLogin;//协议勾选框
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;//用户协议富文本
    @BindView(R.id.iv_logo)
    ImageView ivLogo;//logo图标
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;//获取验证码按钮
    @BindView(R.id.tv_no_code)
    TextView tvNoCode;//没有收到验证码按钮
    @BindView(R.id.tv_login)
    TextView tvLogin;//登录按钮
    @BindView(R.id.et_code)
    EditText etCode;//输入验证码
    @BindView(R.id.ll_web)
    LinearLayout llWeb;//web切图

    /**
     * Private preferences file holding show_agreement_dialog; a value of 30 or more means the user
     * accepted the agreement dialog.
     */
    private SharedPreferences sp;
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public String getTitleStr() {
        return  null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches a 1-by-1-pixel AgentWeb view inside llWeb and loads an empty URL, so nothing
        // visible is added to the layout.
        AgentWeb
                .with(this)
                .setAgentWebParent(llWeb, new LinearLayout.LayoutParams(1, 1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("");
        // Builds the agreement line as a plain lead-in and two theme-green links that open the
        // service and privacy pages. The base URL is read when a link is clicked, so a later
        // server switch is honoured.
        SpanUtils.with(tvAgreement).append("我已阅读并同意")
                .append( "《"+getResources().getString(R.string.app_name)+"APP用户协议协议》" )
                .setClickSpan(ContextCompat.getColor(mContext,R.color.green_theme), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.show(mContext, requestManager.getBaseUrl()+"html/h5/#/serve_agreement5");
                    }
                })
                .append("和")
                .append("《隐私协议》")
                .setClickSpan(ContextCompat.getColor(mContext,R.color.green_theme), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.show(mContext, requestManager.getBaseUrl()+"html/h5/#/serve_privacy5");
                    }
                })
                .create();
        sp = getSharedPreferences("com.callevan.medicalHousekeeper",MODE_PRIVATE);
        // A missing key yields -1, so a first launch shows the dialog; only the accept button
        // writes 30, which keeps it from coming back.
        int showAgreementDialog = sp.getInt("show_agreement_dialog",-1);
        if(showAgreementDialog<30){
            showAgreementDialog();
        }
        GlideHelper.setRoundImage(mContext,R.mipmap.icon_logo_yygj,ivLogo);
        // 连续快速点击logo 9次弹出服务器切换对话框
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts taps that are no more than a second apart. The first tap after a gap sets
                // the count to 1 and each quick follow-up adds one, so the ninth tap in an
                // unbroken chain opens the server dialog; e.g. taps at 0, 0.8 and 1.5 s count 1,
                // 2, 3, while a tap at 3.0 s restarts at 1.
                long timeMillis = System.currentTimeMillis();
                if(timeMillis - lastClick <=1000){
                    lastClick = timeMillis;
                    clickToSwitchServe++;
                    if(clickToSwitchServe == 9){
                        String currentUrl = "当前服务器：\n"+requestManager.getBaseUrl();
                        // The left button switches the request base URL to the test server and the
                        // right one to production; both only change requestManager and leave this
                        // screen open.
                        DialogHelper.showNormalDialog(mContext, "请选择服务器", currentUrl, "测试环境", "正式环境", new DialogHelper.Callback() {
                            @Override
                            public void onLeftClick(AlertDialog dialog) {
                                requestManager.initBaseUrl("http://203.0.113.10/");
                            }

                            @Override
                            public void onRightClick(AlertDialog dialog) {
                                requestManager.initBaseUrl("https://www.production-server.example/");
                            }
                        });
                        // Resetting means another nine quick taps are needed to open the dialog
                        // again.
                        clickToSwitchServe = 0;
                    }
                }else{
                    lastClick = timeMillis;
                    clickToSwitchServe = 0;
                    clickToSwitchServe++;
                }
            }
        });
    }

    /**
     * Time of the previous logo tap in milliseconds; it is 0 before any tap, so the first tap
     * always starts a new chain.
     */
    private long lastClick = 0;
    /**
     * Length of the current chain of quick logo taps, from 0 to 9.
     */
    private int clickToSwitchServe = 0;


    /**
     * Builds the same agreement line by hand with fixed offsets. The lead-in 我已阅读并同意 is 7
     * characters, so the service link covers [7, 7+protocol.length()), and the privacy link starts
     * one character later, after 和, spanning the 6 characters of 《隐私协议》. Changing any of these
     * texts means recomputing the offsets.
     */
    public void initData() {
        String protocol = "《"+getResources().getString(R.string.app_name)+"APP用户协议协议》";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意").append(protocol).append("和").append("《隐私协议》");
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.show(mContext, requestManager.getBaseUrl()+"html/h5/#/serve_agreement5");
            }
        },7, 7+protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.show(mContext, requestManager.getBaseUrl()+"html/h5/#/serve_privacy5");
            }
        },7+protocol.length()+1, 7+protocol.length()+1+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#21AB38")), 7, 7+protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#21AB38")), 7+protocol.length()+1, 7+protocol.length()+1+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans are drawn but do not respond to taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableStringBuilder);
    }
    /**
     * Drives the send-button countdown; it is replaced on each successful code request and
     * cancelled in onDestroy.
     */
    Timer timer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown task so it does not keep posting view updates after the activity is
        // gone.
        if(timer!=null){
            timer.cancel();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String phone = etPhone.getText().toString();
        // Only the length is checked, so any 11-character entry passes and is sent as the phone
        // value.
        if(TextUtils.isEmpty(etPhone.getText()) || etPhone.getText().length()!=11){
            Toast.makeText(mContext,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
        }else{
            Map<String,Object> requestMap = new HashMap<>();
            requestMap.put("phone",phone);
            requestManager.request(requestManager.mJavaRetrofitService.getCode(RequestManager.getJsonRequestBody(requestMap)),
                    new BaseObserverImpl<Object>(mContext){
                        @Override
                        public void onSuccess(Object o) {
                            super.onSuccess(o);
                            Toast.makeText(mContext, "验证码已发送", Toast.LENGTH_SHORT).show();
                            // The number that received the code is kept on the login button and
                            // later sent with the code, so edits to the phone field after this
                            // point are not used at login.
                            tvLogin.setTag(phone);
                            int timeCount = 60;
                            // The send button's tag holds the seconds left, and the timer task
                            // reads and decrements it.
                            tvGetCode.setTag(timeCount);
                            tvGetCode.setEnabled(false);
                            CountDownTimer cutDownTimer = new CountDownTimer(60, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {

                                }
                            };
                            cutDownTimer.start();
                            // Cancels any countdown from an earlier request so that two tasks
                            // never decrement the same tag.
                            if(timer!=null){
                                timer.cancel();
                            }
                            timer = new Timer();

                            // Runs at once and then every 1000 ms; each run hops to the UI thread
                            // because the Timer's own thread must not touch views.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Shows the current value, then decrements it. With 60
                                            // stored, the first tick shows 60s and the 60th shows
                                            // 1s; the count then reaches 0, the button is
                                            // re-enabled and relabelled, and cancel() stops this
                                            // TimerTask.
                                            int countDown = (int)tvGetCode.getTag();
                                            tvGetCode.setText(countDown+"s");
                                            countDown--;
                                            if(countDown==0){
                                                tvGetCode.setEnabled(true);
                                                tvGetCode.setText("发送验证码");
                                                cancel();
                                            }else{
                                                tvGetCode.setTag(countDown);
                                            }
                                        }
                                    });
                                }
                            }, 0, 1000);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Toast.makeText(mContext, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result code 1 means the returned intent names the next screen, so it
        // is started and this screen closes; any other result leaves the screen open.
        if(requestCode==1){
            if(resultCode==1){
                startActivity(data);
                finish();
            }
        }
    }

    /**
     * 显示用户协议与隐私协议的更新说明弹窗
     */
    private void showAgreementDialog(){
        // The dialog is not cancelable, so only its two buttons can close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View inflate = inflater.inflate(R.layout.dialog_agreement, null);
        TextView tvAgreementDialog = inflate.findViewById(R.id.tv_agreement);
        TextView tvLeft = inflate.findViewById(R.id.tv_left);
        TextView tvRight = inflate.findViewById(R.id.tv_right);
        AlertDialog alertDialog = builder
                .setCancelable(false)
                .setView(inflate)
                .create();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String protocol = "《"+getResources().getString(R.string.app_name)+"APP用户协议》";
        spannableStringBuilder.append("为了更好地保护您的权益，同时遵守相关监管要求，我们更新了").append(protocol).append("和")
                .append("《隐私协议》").append("特向您说明如下：");
        // The lead-in sentence is 28 characters, so the service link covers [28,
        // 28+protocol.length()) and the privacy link starts after 和, covering the 6 characters of
        // 《隐私协议》; editing the lead-in means recomputing these offsets.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.show(mContext, requestManager.getBaseUrl()+"html/h5/#/serve_agreement5");
            }
        },28, 28+protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.show(mContext, requestManager.getBaseUrl()+"html/h5/#/serve_privacy5");
            }
        },28+protocol.length()+1, 28+protocol.length()+1+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#21AB38")), 28, 28+protocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#21AB38")), 28+protocol.length()+1, 28+protocol.length()+1+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreementDialog.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreementDialog.setText(spannableStringBuilder);
        // Declining closes both the dialog and the login screen without saving anything, so the
        // dialog appears again on the next visit.
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply() writes asynchronously; 30 is the value onCreate compares against.
                sp.edit().putInt("show_agreement_dialog",30).apply();
                alertDialog.dismiss();
            }
        });
        // Window attributes are changed after show(), once the dialog window exists. The
        // transparent background lets the custom layout show through, and the width is four fifths
        // of the screen, e.g. 1080 px gives 1080/5*4 = 864.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth()/5*4;
        window.setAttributes(layoutParams);
    }

    @OnClick({R.id.tv_get_code, R.id.tv_no_code, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                //获取验证码
                getCode();
                break;
            case R.id.tv_no_code:
                //没有收到验证码
                String tips = "1.请确认手机号是否为当前使用的手机号" + "\n" + "2.请检查短信是否被安全软件拦截" + "\n" + "3.运营网络原因，短信可能延迟到达";
                DialogHelper.showTipsDialog(mContext, "没有收到验证码", tips);
                break;
            case R.id.tv_login:
                Editable code = etCode.getText();
                //登录
                if(TextUtils.isEmpty(code) || code.length()!=4){
                    Toast.makeText(mContext,"请输入正确的验证码",Toast.LENGTH_SHORT).show();
                }else if(!cbLogin.isChecked()){
                    Toast.makeText(mContext,"请先阅读并同意《"+getResources().getString(R.string.app_name)+"APP用户协议协议》和《隐私协议》",Toast.LENGTH_SHORT).show();
                }else{
                    Map<String, Object> requestMap = new HashMap<>();
                    // view is the login button here, so this is the phone stored by a successful
                    // code request; the tag is only set once such a request has succeeded.
                    requestMap.put("phone",view.getTag());
                    requestMap.put("code",code.toString());
                    requestMap.put("role_id", 4);
                    // On success the user is kept app-wide and its sid becomes the request token
                    // before MainActivity opens, so requests from the next screen carry it.
                    requestManager.request(requestManager.mJavaRetrofitService.login(RequestManager.getJsonRequestBody(requestMap)),new BaseObserverImpl<User>(){
                        @Override
                        public void onSuccess(User user) {
                            super.onSuccess(user);
                            App.setUser(user);
                            RequestManager.setToken(user.getSid());
                            show(mContext,MainActivity.class);
                            finish();
                        }
                    });
                }
                break;
        }
    }
}
