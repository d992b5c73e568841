/*
 * Shows a recruitment page inside a web-view fragment and adds a share button to the title bar.
 * show() passes the page URL under "url". onCreate reads it back, builds the fragment from it, and
 * reuses it for every share action. Tapping the share button opens a popup with three targets. Two
 * of them pass the title, an image from getShareImageRes and the URL to WXManager.shareUrl. The
 * third builds a NormalUrlMessage for Share2ContactsActivity. Each target dismisses the popup
 * afterwards.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.fragment.RecruitDetailWebViewFragment;
import com.callevan.medicalHousekeeper.moudle.message.activity.Share2ContactsActivity;
import com.callevan.medicalHousekeeper.wxapi.WXManager;
import com.callevan.message.bean.chat.message_data.NormalUrlMessage;

public class RecruitDetailActivity extends BaseActivityImpl {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private RecruitDetailWebViewFragment webViewFragment;

    /**
     * The URL travels under the "url" extra, the same key onCreate reads back.
     */
    public static void show(Context context, String url) {
        Intent intent = new Intent(context, RecruitDetailActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // The fragment is built on every create but added only when there is no saved state. After
        // a recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a second copy in the container.
        RecruitDetailWebViewFragment instance = RecruitDetailWebViewFragment.getInstance(url);
        if (savedInstanceState == null) {
            // commitNowAllowingStateLoss runs the transaction at once instead of queueing it, so
            // the fragment is attached before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(flContainer.getId(), instance).commitNowAllowingStateLoss();
        }
        // A plain TextView with the share icon as its background serves as the title-bar button
        // handed to setOptions below.
        TextView optionsTv = new TextView(mContext);
        optionsTv.setBackgroundResource(R.mipmap.icon_share_black);
        optionsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup layout is inflated fresh on each tap, and each listener below closes
                // over this popView and its popWin.
                View popView = inflater.inflate(R.layout.pop_win_message_share_article, null);
                PopupWindow popWin = PopupWindowHelper.getInstance(mContext).show(popView);
                popView.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 0: share to a WeChat session
                        WXManager.shareUrl(mContext, getTitleText(), ContextCompat.getDrawable(mContext, getShareImageRes(url)), url, 0);
                        popWin.dismiss();
                    }
                });
                popView.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1: share to the WeChat timeline
                        WXManager.shareUrl(mContext, getTitleText(), ContextCompat.getDrawable(mContext, getShareImageRes(url)), url, 1);
                        popWin.dismiss();
                    }
                });
                popView.findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Image and title come from the same three URL markers as
                        // getShareImageRes, checked in the same order. A URL matching none of them
                        // leaves both unset and fills in only the URL.
                        NormalUrlMessage normalUrlMessage = new NormalUrlMessage();
                        if (url.contains("userRecruit")) {
                            normalUrlMessage.setImage("https://www.medical-app.example/html/images/global/recruit_user.png");
                            normalUrlMessage.setTitle("示例平台用户注册入口");
                        } else if (url.contains("housekeeperRecruit")) {
                            normalUrlMessage.setImage("https://www.medical-app.example/html/images/global/recruit_housekeeper.png");
                            normalUrlMessage.setTitle("医养管家招募注册 入口");
                        } else if (url.contains("merchantRecruit")) {
                            normalUrlMessage.setImage("https://www.medical-app.example/html/images/global/recruit_service_provider.png");
                            normalUrlMessage.setTitle("示例平台商家注册招募入口");
                        }
                        normalUrlMessage.setUrl(url);
                        Share2ContactsActivity.show(mContext, normalUrlMessage);
                        popWin.dismiss();
                    }
                });
            }
        });
        setOptions(optionsTv);
    }

    /**
     * Picks the share image by substring match, and the first match wins. For example, a URL
     * containing both "userRecruit" and "merchantRecruit" returns img_share_user_recruit.
     */
    private int getShareImageRes(String url) {
        if (url.contains("userRecruit")) {
            return R.mipmap.img_share_user_recruit;
        }
        if (url.contains("housekeeperRecruit")) {
            return R.mipmap.img_share_housekeeper_recruit;
        }
        if (url.contains("merchantRecruit")) {
            return R.mipmap.img_share_provider_recruit;
        }
        // An unrecognised URL is shared with the default image.
        return R.mipmap.default_1_1;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the fl_container frame that the fragment is added into.
        return R.layout.activity_single_fragment;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    public String getTitleStr() {
        return null;
    }
}
