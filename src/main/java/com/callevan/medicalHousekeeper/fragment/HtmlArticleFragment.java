/*
 * Shows a web page inside the fragment. getInstance stores the URL in the arguments under "url",
 * and onViewCreated reads it back and loads it with AgentWeb into the weblayout container.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;

public class HtmlArticleFragment extends BaseFragmentImpl {


    @BindView(R.id.weblayout)
    LinearLayout weblayout;

    @Override
    public int getLayoutId() {
        return R.layout.layout_web_view;
    }

    public static HtmlArticleFragment getInstance(String data) {
        HtmlArticleFragment fragment = new HtmlArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments no page is loaded at all, and a missing "url" key yields an empty
        // string that is still passed to go.
        if(arguments!=null){
            String url = arguments.getString("url", "");
            // The web view fills its container, since -1 is MATCH_PARENT for both width and
            // height; the WebChromeClient is an empty subclass that adds no behaviour.
            AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent(weblayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                    .useDefaultIndicator()// 使用默认进度条
                    .setWebChromeClient(new WebChromeClient() {
                    })
                    .createAgentWeb()
                    .ready()
                    .go(url);//加载网页
        }
    }
}
