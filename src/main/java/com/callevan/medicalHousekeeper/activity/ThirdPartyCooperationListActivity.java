/*
 * Builds a privacy page that lists third-party SDKs, with one styled text block per SDK added to a
 * vertical container. onCreate calls two of the per-SDK helpers. Each helper passes fixed strings
 * to set(), which creates a TextView, adds it to llRoot and fills it with header, collected data,
 * purpose, company and a clickable privacy link. Tapping a link opens it in WebViewActivity.
 */
package com.callevan.medicalHousekeeper.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;

/**
 * 第三方SDK清单 隐私政策
 */
public class ThirdPartyCooperationListActivity extends BaseActivityImpl {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_party_cooperation_list;
    }

    @Override
    public String getTitleStr() {
        return "第三方SDK清单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call order sets the on-screen order, because set() appends each block to the end of
        // llRoot.
        setWechat();
        setBugly();
    }

    /**
     * 极光推送
     */
    private void setJiGuang() {
        set("极光推送SDK",
                "Mac地址、设备信息（IMEI、IMSI、MAC地址、AndroidID）、应用列表信息、网络信息、完全的网络访问权限",
                "接收推送消息",
                "深圳市和讯华谷信息技术有限公司",
                "https://www.jiguang.cn/license/privacy");
    }

    private void setTxCloudPlayer() {
        set("腾讯云视立方·播放器 SDK",
                "Wi-Fi状态、设备信息（IMEI、IMSI、MAC地址、AndroidID）、IP 地址、录音、传感器信息",
                "播放视频",
                "深圳市腾讯计算机系统有限公司",
                "https://cloud.tencent.com/document/product/881/65679");
    }

    /**
     * 目的：搜集app内报错信息以便排查分析
     */
    private void setBugly() {
        set("Bugly SDK",
                "Wi-Fi状态、网络信息",
                "搜集app内报错信息以便排查分析",
                "深圳市腾讯计算机系统有限公司",
                "https://privacy.qq.com/document/preview/fc748b3d96224fdb825ea79e132c1a56");
    }

    /**
     * 微信 SDK，收集信息如下：
     * 1、设备信息，包括 IMEI、IMSI、MAC 地址、AndroidID；
     * 2、网络信息；
     * 3、微信账号信息。
     * 用于为用户提供分享至微信及微信支付功能。
     */
    private void setWechat() {
        set("微信 SDK",
                "设备信息（IMEI、IMSI、MAC地址、AndroidID）、网络信息、微信账号信息",
                "为用户提供分享至微信及微信支付功能",
                "深圳市腾讯计算机系统有限公司",
                "https://weixin.qq.com/cgi-bin/readtemplate?lang=zh_CN&t=weixin_agreement&s=privacy");
    }

    private void setAMap() {
        set("高德地图地图、搜索、导航SDK",
                "Wi-Fi状态、读写内存、网络信息、位置",
                "提供地图、搜索位置及导航功能",
                "高德软件有限公司",
                "https://lbs.amap.com/pages/privacy/");
    }

    private void setQWeather() {
        set("和风天气SDK",
                "Wi-Fi状态、设备信息（IMEI、IMSI、MAC地址、AndroidID）、位置",
                "获取天气数据",
                "和风互联科技（北京）有限公司",
                "https://www.qweather.com/terms/privacy");
    }

    /**
     * All five arguments are plain text; privacy is both shown and passed to WebViewActivity.show
     * on click. llRoot must already be bound, since it is dereferenced here.
     */
    private void set(String header, String infoCollected, String purpose, String company, String privacy) {
        TextView textView = new TextView(mContext);
        // Body text is 14 sp; the header is raised to 18 sp through setFontSize with its sp flag
        // set to true.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getColor(R.color.gray_text));
        // The view is added before its spans are built; create() then puts the styled text into
        // this same view.
        llRoot.addView(textView);
        // Each setBold follows one append and applies only to that piece, so labels stay regular
        // and values are bold. The click span covers only the privacy text.
        SpanUtils.with(textView)
                .append(header).setBold().setFontSize(18, true).appendLine()
                .append("信息获取：").append(infoCollected).setBold().appendLine()
                .append("使用目的：").append(purpose).setBold().appendLine()
                .append("所属公司：").append(company).setBold().appendLine()
                .append("隐私协议连接：").append(privacy).setBold()
                .setClickSpan(Color.BLUE, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.show(mContext, privacy);
                    }
                })
                .appendLine().appendLine()
                .create();
    }

}
