/*
 * Shows one group chat's leader avatar, its name with member count and its leader's name, and
 * turns one action button into whatever the server's status allows. onCreate reads the group id
 * from the launching intent, fetches the detail, fills the views and passes the numeric status to
 * setStatus. setStatus wires the button for that status. Applying to join fetches the detail again
 * and calls setStatus anew, so the button follows each server reply. mGroupChatDetail holds the
 * latest reply, and the send-message branch passes it on.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.GroupChatDetail;
import com.callevan.message.bean.RequestEnterChatGroupResult;

import java.util.HashMap;

/**
 * desc   :申请加入群聊
 */
public class JoinGroupChatActivity extends BaseActivityImpl {

    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.tv_group_chat_name)
    TextView tvGroupChatName;
    @BindView(R.id.tv_group_chat_leader)
    TextView tvGroupChatLeader;
    @BindView(R.id.tv_operate)
    TextView tvOperate;

    /**
     * Read once from the intent in onCreate and sent as "id" in both the detail request and the
     * join request.
     */
    private int groupChatId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_group_chat;
    }

    /**
     * Callers pass the id under the "groupChatId" extra, the same key onCreate reads back.
     */
    public static void show(Context context, int groupChatId) {
        Intent intent = new Intent(context, JoinGroupChatActivity.class);
        intent.putExtra("groupChatId", groupChatId);
        context.startActivity(intent);
    }

    @Override
    public String getTitleStr() {
        return " ";
    }

    /**
     * Last detail received. It is replaced on every successful fetch and read by the status 2
     * click handler, so it stays null until the first request returns.
     */
    private GroupChatDetail mGroupChatDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, the id is -1 and that value is still sent to the server.
        groupChatId = getIntent().getIntExtra("groupChatId", -1);

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", groupChatId);
        // Views are filled only in onSuccess, so until the reply arrives the button has no server
        // text and no click listener.
        requestManager.request(requestManager.mMessageRetrofitService.getGroupChatDetail(
                RequestManager.getJsonRequestBody(params)
        ), new BaseObserverImpl<GroupChatDetail>(mContext) {
            @Override
            public void onSuccess(GroupChatDetail groupChatDetail) {
                super.onSuccess(groupChatDetail);
                mGroupChatDetail = groupChatDetail;
                GlideHelper.setCircleImage(mContext, groupChatDetail.getUser_img(), iv, R.mipmap.icon_default_header_man);
                // The name is followed by the member count in brackets; for example, a group
                // "Walk" with 12 members shows Walk followed by 12.
                tvGroupChatName.setText(groupChatDetail.getGroup_name() + "(" + groupChatDetail.getMemberCount() + "）");
                tvGroupChatLeader.setText(groupChatDetail.getUsername());
                tvGroupChatLeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the leader's home page with the user id and role id taken from
                        // this reply.
                        UserHomePageActivity.show(mContext,groupChatDetail.getUser_id(),groupChatDetail.getRole_id());
                    }
                });
                // The button text comes straight from the server's status name; setStatus only
                // changes behaviour and styling.
                tvOperate.setText(groupChatDetail.getStatus_name());
                setStatus(mGroupChatDetail.getStatus());
            }
        });
    }

    //这里的操作完全和状态有关
    private void setStatus(int status) {
        // A status other than 1 to 4 leaves the button with whatever listener and style it already
        // had.
        switch (status) {
            case 1:
                // Status 1: tapping sends a join request for the same group id.
                tvOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("id", groupChatId);
                        requestManager.request(requestManager.mMessageRetrofitService.requestEnterGroupChat(
                                RequestManager.getJsonRequestBody(params)
                        ), new BaseObserverImpl<RequestEnterChatGroupResult>(mContext) {
                            @Override
                            public void onSuccess(RequestEnterChatGroupResult requestEnterChatGroupResult) {
                                // The join reply's body is not read; success only triggers a fresh
                                // detail fetch so the screen shows the new state.
                                super.onSuccess(requestEnterChatGroupResult);
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("id", groupChatId);
                                requestManager.request(requestManager.mMessageRetrofitService.getGroupChatDetail(
                                        RequestManager.getJsonRequestBody(params)
                                ), new BaseObserverImpl<GroupChatDetail>(mContext) {
                                    @Override
                                    public void onSuccess(GroupChatDetail groupChatDetail) {
                                        super.onSuccess(groupChatDetail);
                                        mGroupChatDetail = groupChatDetail;
                                        GlideHelper.setCircleImage(mContext, groupChatDetail.getUser_img(), iv, R.mipmap.icon_default_header_man);
                                        tvGroupChatName.setText(groupChatDetail.getGroup_name() + "(" + groupChatDetail.getMemberCount() + "）");
                                        tvGroupChatLeader.setText(groupChatDetail.getUsername());
                                        tvGroupChatLeader.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                UserHomePageActivity.show(mContext, groupChatDetail.getUser_id(), groupChatDetail.getRole_id());
                                            }
                                        });
                                        tvOperate.setText(groupChatDetail.getStatus_name());
                                        // Re-enters setStatus with the new status. For example, a
                                        // reply of 3 greys out and disables the button, while 2
                                        // swaps the listener to open the chat.
                                        setStatus(mGroupChatDetail.getStatus());
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case 2:
                //去发消息
                tvOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the chat with the most recently fetched detail, then closes this
                        // screen so back does not return here.
                        ChatMessageActivity.show(mContext, mGroupChatDetail);
                        finish();
                    }
                });
                break;
            case 3:
                // Status 3: grey pill, grey text, and the button is disabled so an earlier
                // listener no longer fires.
                GradientDrawable background1 = new GradientDrawable();
                background1.setColor(ContextCompat.getColor(mContext, R.color.gray_light));
                // A radius of at least half the view's height rounds the ends fully; 360px does so
                // for buttons up to 720px tall.
                background1.setCornerRadius(360);
                tvOperate.setBackground(background1);
                tvOperate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                tvOperate.setEnabled(false);
                break;
            case 4:
                // Status 4: same pill shape and disabled state as status 3, but with a fixed
                // parsed background colour and green_theme text.
                GradientDrawable background2 = new GradientDrawable();
                background2.setColor(Color.parseColor("#EAF8EF"));
                background2.setCornerRadius(360);
                tvOperate.setBackground(background2);
                tvOperate.setTextColor(ContextCompat.getColor(mContext, R.color.green_theme));
                tvOperate.setEnabled(false);
                break;
        }
    }
}
