/*
 * Lets the user switch which related-info items of a group chat are linked. onCreate reads a
 * GroupChatSetting from the intent and builds one row per RelevantInfo, with a switch that writes
 * straight back into that item. If the list is null or empty, the activity finishes. A confirm
 * button placed through setOptions sends the group id with the edited list to the server. On
 * success it sets the list as the RESULT_OK data for the launcher passed to show.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.GroupChatSetting;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 动态信息关联页面
 */
public class RelevantInfoActivity extends BaseActivityImpl {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * The caller supplies the launcher, so the result set after a successful save reaches the
     * caller's registered callback.
     */
    public static void show(Context context, GroupChatSetting groupChatSetting, ActivityResultLauncher<Intent> register) {
        Intent intent = new Intent(context, RelevantInfoActivity.class);
        intent.putExtra("groupChatSetting", groupChatSetting);
        register.launch(intent);
    }

    private ArrayList<GroupChatSetting.RelevantInfo> relevantInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupChatSetting groupChatSetting = (GroupChatSetting) getIntent().getSerializableExtra("groupChatSetting");
        // The rows edit these objects in place, and this same list is what the confirm button
        // sends and returns.
        relevantInfos = groupChatSetting.getRelevantInfo();

        // Finishing here does not return early, so the confirm button below is still built.
        if (relevantInfos == null || relevantInfos.size() <= 0) {
            finish();
        } else {
            int size = relevantInfos.size();
            for (int i = 0; i < size; i++) {
                GroupChatSetting.RelevantInfo relevantInfo = relevantInfos.get(i);
                // Inflated with attachToRoot false so the row gets llRoot's layout params but can
                // be configured before addView.
                View view = inflater.inflate(R.layout.item_relevant_info, llRoot, false);
                TextView tvType = view.findViewById(R.id.tv_type);
                tvType.setText(relevantInfo.getTitle());
                SwitchButton switchButton = view.findViewById(R.id.switch_button);
                switchButton.setChecked(relevantInfo.isIs_switch());
                switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // No request is sent here; the new state is only saved when the confirm
                        // button is pressed.
                        relevantInfo.setIs_switch(isChecked);
                    }
                });
                llRoot.addView(view);
                // A divider goes only between rows. For three items the order is row, divider,
                // row, divider, row.
                if (i == size - 1) {
                    continue;
                }
                // Passing true attaches the divider to llRoot directly.
                inflater.inflate(R.layout.divider, llRoot, true);
            }
        }
        TextView textView = new TextView(mContext);
        textView.setBackgroundResource(R.drawable.selector_button_corner_green_180);
        textView.setText("确定");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setTextColor(Color.WHITE);
        // These padding values are raw pixels, not dp.
        textView.setPadding(15, 5, 15, 5);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", groupChatSetting.getId());
                params.put("dynamic_list", relevantInfos);
                requestManager.request(requestManager.mMessageRetrofitService.editGroupChatSetting(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        Intent intent = new Intent();
                        intent.putExtra("relevantInfos", relevantInfos);
                        // The activity stays open after saving; the caller receives the edited
                        // list once it finishes.
                        setResult(Activity.RESULT_OK, intent);
                    }
                });
            }
        });
        setOptions(textView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_relevant_info;
    }

    @Override
    public String getTitleStr() {
        return "动态信息关联";
    }
}
