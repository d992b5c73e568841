/*
 * Binds contact rows showing header, name, signature, a follow button and a remove button. Neither
 * button changes data here. Each passes the row's current adapter position to the callback, and
 * the row changes only when the host updates the list. The row consumer is handed to the base
 * adapter.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.message.bean.ContactUser;

import java.util.function.Consumer;

/**
 * Contacts of one list type (the host's "type" argument) with a follow button and a remove
 * button; both only report the row's position to the callback, which sends the request and then
 * updates or removes the row. Status 1 is shown as followed, 2 as not followed.
 */
public class ChatContactAdapter extends BaseNormalListAdapter<ContactUser, ChatContactAdapter.ViewHolder> {
    // The list type the rows came from; the rows look alike for every type.
    private final int type;
    /**
     * Receives the position of the row whose follow or remove button was tapped.
     */
    private final Callback callback;

    public ChatContactAdapter(Context context, int type, Consumer<ContactUser> consumer, Callback callback) {
        super(context, consumer);
        this.type = type;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_chat_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The base adapter binds first, using the consumer given in the constructor.
        super.onBindViewHolder(holder, position);
        ContactUser contactUser = getData(position);
        GlideHelper.setCircleImage(mContext, contactUser.getUser_img(), holder.iv, R.mipmap.icon_default_header_man);
        holder.tvName.setText(contactUser.getUsername());
        // An empty or null brief shows the placeholder signature.
        if (TextUtils.isEmpty(contactUser.getBrief())) {
            holder.tvSign.setText("暂无签名");
        } else {
            holder.tvSign.setText(contactUser.getBrief());
        }

        // Any status other than 1, not only 2, gets the follow style.
        boolean followed = contactUser.getStatus() == 1;
        holder.tvOperate.setText(followed ? "已关注" : "关注");
        // Text and border share one color: gray when followed, theme green when not.
        int color = ContextCompat.getColor(mContext, followed ? R.color.gray_light : R.color.green_theme);
        holder.tvOperate.setTextColor(color);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A radius of 360 is more than half of an ordinary button height, so the ends come out
        // fully round. The stroke is 1 pixel wide.
        gradientDrawable.setCornerRadius(360);
        gradientDrawable.setStroke(1, color);
        holder.tvOperate.setBackground(gradientDrawable);

        holder.tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays correct after rows shift. While
                // the row is leaving, RecyclerView gives -1 (NO_POSITION), and that value reaches
                // the callback too.
                callback.focusOrNot(holder.getAdapterPosition());
            }
        });
        holder.tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.remove(holder.getAdapterPosition());
            }
        });
    }

    /**
     * The host sends the requests and updates its own list by position.
     */
    public interface Callback {
        void remove(int position);

        void focusOrNot(int position);
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        ImageView iv;
        TextView tvName;
        TextView tvSign;
        TextView tvOperate;
        TextView tvRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSign = itemView.findViewById(R.id.tv_sign);
            tvOperate = itemView.findViewById(R.id.tv_operate);
            tvRemove = itemView.findViewById(R.id.tv_remove);
        }
    }
}
