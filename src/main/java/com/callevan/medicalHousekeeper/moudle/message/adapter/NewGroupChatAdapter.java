/*
 * Lists group chats the user can ask to join. Each row shows member headers, the group name, a
 * member count and a status badge. Tapping a badge with status 1 sends a join request with the
 * group id through RequestManager. The response either removes the row, when the user entered the
 * group directly, or marks it as applied. indexOfData finds the row again by identity when the
 * response arrives, because positions may change while the request is in flight.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.moudle.message.MessageHeaderHelper;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.NewChatGroup;
import com.callevan.message.bean.RequestEnterChatGroupResult;

import java.util.HashMap;
import java.util.Map;

public class NewGroupChatAdapter extends BaseNormalListAdapter<NewChatGroup, NewGroupChatAdapter.ViewHolder> {


    public NewGroupChatAdapter(Context context) {
        super(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_new_group_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        NewChatGroup data = getData(position);

        holder.tvName.setText(data.getGroup_name());
        // The member count is placed inside fixed label text.
        holder.tvMemberCount.setText("已有" + data.getMember_number() + "人加入讨论");
        holder.tvStatus.setText(data.getStatus_name());

        // Reuses the badge's GradientDrawable when present; otherwise a new one with a 10px corner
        // radius is created.
        Drawable background = holder.tvStatus.getBackground();
        GradientDrawable gradientDrawable;
        if (background instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) background;
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(10);
        }
        // Only statuses 1, 2 and 3 are recolored. Any other value leaves the text color and fill
        // as the recycled view or drawable had them.
        switch (data.getStatus()) {
            case 1:
                holder.tvStatus.setTextColor(Color.WHITE);
                gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.green_theme));
                break;
            // Status 3 is also the state a row takes after a join request that does not enter the
            // group at once.
            case 3:
                holder.tvStatus.setTextColor(Color.WHITE);
                gradientDrawable.setColor(Color.parseColor("#C3EED0"));
                break;
            case 2:
                holder.tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                gradientDrawable.setColor(Color.parseColor("#F2F2F2"));
                break;
        }
        holder.tvStatus.setBackground(gradientDrawable);
        holder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only status 1 allows requesting to join
                if (data.getStatus() != 1) {
                    return;
                }

                // The request body is the JSON form of a map holding only the group id.
                RequestManager instance = RequestManager.getInstance();
                Map<String, Object> map = new HashMap<>();
                map.put("id", data.getId());

                instance.request(instance.mMessageRetrofitService.requestEnterGroupChat(RequestManager.getJsonRequestBody(map)),
                        new BaseObserverImpl<RequestEnterChatGroupResult>(mContext) {
                            @Override
                            public void onSuccess(RequestEnterChatGroupResult result) {
                                super.onSuccess(result);

                                // When joined at once the row is removed; otherwise it turns into
                                // status 3 with the applied label so it cannot be requested again.
                                // The row is looked up again here, since rows may have shifted
                                // before the response arrived.
                                int current = indexOfData(data);
                                if (current < 0) {
                                    return;
                                }
                                if (result.isEnter_group()) {
                                    remove(current);
                                } else {
                                    // Mutates the same object the list holds, so the rebind reads
                                    // status 3 and the click guard blocks a second request.
                                    data.setStatus(3);
                                    data.setStatus_name("已申请");
                                    notifyItemChanged(current);
                                }
                            }
                        });
            }
        });


        MessageHeaderHelper.setHeader(mContext, holder.rlHeaders, data.getImgs());

    }

    /**
     * Compares with == rather than equals, so only the exact object bound earlier matches. If the
     * list was refreshed with new objects, the result is -1 and the response is ignored. The
     * lookup is a linear scan over getItemCount.
     */
    private int indexOfData(NewChatGroup item) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getData(i) == item) {
                return i;
            }
        }
        return -1;
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        RelativeLayout rlHeaders;
        TextView tvName;
        TextView tvMemberCount;
        TextView tvStatus;
        public ViewHolder(View itemView) {
            super(itemView);

            rlHeaders = itemView.findViewById(R.id.rl_headers);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMemberCount = itemView.findViewById(R.id.tv_member_count);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }

}
