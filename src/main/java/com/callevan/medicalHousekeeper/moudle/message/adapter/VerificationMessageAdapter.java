/*
 * Lists group join requests and lets the viewing user accept or refuse them. Each row shows the
 * requester's avatar and a bold name over gray content. Below that it shows either accept/refuse
 * buttons or a colored status label, chosen from the VerificationMessage status: 0 pending, 1
 * accepted, 2 refused. The buttons call verify, which sends the enter id and the chosen status to
 * the server. On success it writes the returned status into the message, saves it through
 * MessageManager and rebinds the row, so the label replaces the buttons.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.UserInfoManager;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.bean.chat.message_data.MessageData;
import com.callevan.message.bean.chat.message_data.VerificationMessage;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 进群申请通知
 */
public class VerificationMessageAdapter extends BaseNormalListAdapter<ChatMessage, VerificationMessageAdapter.ViewHolder> {

    public VerificationMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_verification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChatMessage chatMessage = getData(position);
        GlideHelper.setCircleImage(mContext, chatMessage.getUser_img(), holder.iv, R.mipmap.icon_default_header_man);
        // The name and content share one TextView: the name in bold, a line break, then the
        // content in light gray.
        SpanUtils.with(holder.tv).append(chatMessage.getUsername()).setBold()
                .appendLine().append(chatMessage.getContent())
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.gray_light)).create();

        VerificationMessage verificationMessage = (VerificationMessage) chatMessage.getMessageData();
        // With no verification data, the buttons and status label are not touched.
        if (verificationMessage != null) {
            chatMessage.setMessageData(verificationMessage);
            int status = verificationMessage.getStatus();
            GradientDrawable gd = new GradientDrawable();
            // A very large corner radius fully rounds the label's short ends into a pill; one
            // drawable is built per bind and given only the current status color.
            gd.setCornerRadius(360f);
            switch (status) {
                case 0:
                    // 未审核
                    if (chatMessage.getSenderId() == UserInfoManager.getInstance().getLoginUserId()) {
                        holder.llOperate.setVisibility(View.GONE);
                        holder.tvStatus.setVisibility(View.VISIBLE);
                        holder.tvStatus.setText("等待管理员审核");
                        holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_theme));
                        gd.setColor(Color.parseColor("#EAF8EF"));
                        holder.tvStatus.setBackground(gd);
                    } else {
                        holder.llOperate.setVisibility(View.VISIBLE);
                        holder.tvStatus.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // 已同意
                    holder.llOperate.setVisibility(View.GONE);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_theme));
                    holder.tvStatus.setText("已同意");
                    gd.setColor(ContextCompat.getColor(mContext, R.color.gray_background));
                    holder.tvStatus.setBackground(gd);
                    break;
                case 2:
                    // 已拒绝
                    holder.llOperate.setVisibility(View.GONE);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setText("已拒绝");
                    holder.tvStatus.setTextColor(Color.parseColor("#FC7675"));
                    gd.setColor(Color.parseColor("#FDF4F5"));
                    holder.tvStatus.setBackground(gd);
                    break;
            }
        }

        // Each listener captures the bound position, and verify reads the item at that position
        // again when tapped. Refuse sends status 2 and confirm sends 1, the same codes the switch
        // above renders.
        holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify(position, 2);
            }
        });

        holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify(position, 1);
            }
        });
    }

    /**
     * Sends the decision for the item at position; nothing is sent unless the message data is a
     * VerificationMessage.
     */
    private void verify(int position, int status) {
        ChatMessage chatMessage = getData(position);
        // Logs the whole message as JSON at error level before the request.
        Log.e("verify", new Gson().toJson(chatMessage));
        MessageData messageData = chatMessage.getMessageData();
        if (messageData != null && messageData instanceof VerificationMessage) {
            VerificationMessage verificationMessage = (VerificationMessage) messageData;
            HashMap<String, Object> paramsMap = new HashMap<>();
            // The request is identified by enter_id, and the map is turned into a JSON request
            // body.
            paramsMap.put("enter_id", verificationMessage.getEnter_id());
            paramsMap.put("status", status);
            RequestManager requestManager = RequestManager.getInstance();
            requestManager.request(requestManager.mMessageRetrofitService.verify(RequestManager.getJsonRequestBody(paramsMap)), new BaseObserverImpl<VerificationMessage>() {
                @Override
                public void onSuccess(VerificationMessage message) {
                    super.onSuccess(message);
                    // The stored status is the one the server returns, not the one requested. This
                    // object is the same one onBindViewHolder reads, so the notifyItemChanged
                    // rebind shows the server's decision.
                    verificationMessage.setStatus(message.getStatus());
                    MessageManager.save(verificationMessage);
                    notifyItemChanged(position);
                }

                @Override
                public void showMessage(String errorMsg) {
                    super.showMessage(errorMsg);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        DialogHelper.showTipsDialog(mContext, errorMsg);
                    }
                }
            });
        }
    }


    /**
     * llOperate holds the refuse and confirm buttons and tvStatus holds the result label; binding
     * shows one or the other.
     */
    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        ImageView iv;
        TextView tv;
        LinearLayout llOperate;
        TextView tvRefuse;
        TextView tvConfirm;
        TextView tvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            llOperate = itemView.findViewById(R.id.ll_operate);
            tvRefuse = itemView.findViewById(R.id.tv_refuse);
            tvConfirm = itemView.findViewById(R.id.tv_confirm);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
