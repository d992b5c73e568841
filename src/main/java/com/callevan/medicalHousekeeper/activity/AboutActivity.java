/*
 * Builds the About screen. It shows a fixed version label, with a test-environment note when
 * requestManager reports a non-formal environment, a rounded logo, and a customer service phone
 * line. Tapping the phone line first asks for the call permission through PermissionHelper. Only
 * once that is granted does it offer the number in a bottom list, and picking the number places
 * the call at once. The update and agreement views reach onViewClicked through
 * AboutActivity_ViewBinding, and the bound fields must be set by the time super.onCreate returns
 * because they are used right after it.
 */
package com.callevan.medicalHousekeeper.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.gbp.permission.PermissionHelper;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.utils.CheckUpdateHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.HashSet;

public class AboutActivity extends BaseActivityImpl {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_check_update)
    TextView tvCheckUpdate;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.iv_logo)
    ScaleImageView ivLogo;
    @BindView(R.id.tv_customer_service_phone)
    TextView tvCustomerServicePhone;
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public String getTitleStr() {
        return "  ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version is a literal, not read from package info, so it has to be edited by hand
        // whenever the release changes.
        tvVersion.setText("Version 1.1.3.30");
        // Only in a non-formal environment does a second line with the test-environment note get
        // appended under the version.
        if (!requestManager.isFormal()) {
            tvVersion.append("\n测试环境");
        }
        tvAgreement.setText(getString(R.string.app_name) + "软件许可及服务协议\n《隐私保护指引》");
        // The agreement text is filled in but the view is GONE, so its click branch below can't be
        // reached while it stays hidden.
        tvAgreement.setVisibility(View.GONE);
        GlideHelper.setRoundImage(mContext,R.mipmap.icon_logo_yygj,ivLogo);
        // SpanUtils applies setForegroundColor to the segment appended just before it, so only the
        // number turns blue and the label keeps the default color.
        SpanUtils.with(tvCustomerServicePhone)
                .append("客服电话：")
                .append("000-12345678")
                .setForegroundColor(Color.BLUE)
                .create();

        tvCustomerServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials without a confirmation step and needs CALL_PHONE, so the
                // chooser is shown only from granted; denied leaves the screen as it was.
                PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
                    @Override
                    public String[] permissions() {
                        return new String[]{Manifest.permission.CALL_PHONE};
                    }

                    @Override
                    public void granted(HashSet<String> list) {
                        new XPopup.Builder(mContext)
                                .asBottomList("客服电话",new String[]{"000-12345678"}, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        Intent dialIntent =  new Intent(Intent.ACTION_CALL);
                                        // The selected list entry becomes the call target by
                                        // prefixing it with tel:, giving a URI such as tel:
                                        // followed by the entry text.
                                        dialIntent.setData(Uri.parse("tel:" + text));
                                        startActivity(dialIntent);
                                    }
                                }).show();

                    }

                    @Override
                    public void denied(HashSet<String> list) {

                    }
                });

            }
        });
    }

    @OnClick({R.id.tv_check_update, R.id.tv_agreement})
    public void onViewClicked(View view) {
        // Both views bound by the annotation land here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.tv_check_update:
                CheckUpdateHelper.checkUpdate(this);
                break;
            case R.id.tv_agreement:
                WebViewActivity.show(mContext,"https://www.provider.example/html/h5/#/serve_agreement?id=1");
                break;
        }
    }


}
