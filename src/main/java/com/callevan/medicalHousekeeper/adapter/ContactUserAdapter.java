/*
 * Lists contacts of mixed kinds (shops, customers and subordinates), all held as UserInfo. Each
 * bind picks the name and circular avatar by role and shows the health status and follow icon only
 * for customers. It also sets a row click that opens the detail screen matching the item's runtime
 * class. The follow icon does not toggle anything here: a tap only reports the user id, the
 * current follow state and the position to OnFollowClickListener, and the icon changes only when
 * the row is bound again.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.common.bean.UserInfo;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.CustomerDetailActivity;
import com.callevan.medicalHousekeeper.activity.ShopDetailActivity;
import com.callevan.medicalHousekeeper.activity.SubordinateDetailActivity;
import com.callevan.medicalHousekeeper.bean.Customer;
import com.callevan.medicalHousekeeper.bean.Shop;
import com.callevan.medicalHousekeeper.bean.Subordinate;

public class ContactUserAdapter extends BaseNormalListAdapter<UserInfo, ContactUserAdapter.ViewHolder> {

    private final OnFollowClickListener onClickListener;

    public ContactUserAdapter(Context context, OnFollowClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_contact_user, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        UserInfo info = getData(position);
        // role 3 is a shop
        if (info.getRole_id() == 3) {
            // Any item with role 3 has to be a Shop instance, otherwise this cast throws
            // ClassCastException.
            Shop shop = (Shop) info;
            holder.tvName.setText(shop.getShop_name());
            GlideHelper.setCircleImage(mContext, shop.getShop_image(), holder.ivHeader, R.mipmap.icon_default_header_man);
        } else {
            holder.tvName.setText(info.getUser_name());
            GlideHelper.setCircleImage(mContext, info.getUser_image(), holder.ivHeader, R.mipmap.icon_default_header_man);
        }
        // Status and follow icon are shown only for customers; they are hidden for other rows.
        if (info instanceof Customer) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.ivFocus.setVisibility(View.VISIBLE);
            final Customer customer = (Customer) info;
            if (customer.isHealth()) {
                holder.tvStatus.setText("健康");
                holder.tvStatus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_180_green_1);
                holder.tvStatus.setTextColor(Color.parseColor("#FF30C159"));
            } else {
                holder.tvStatus.setText("异常");
                holder.tvStatus.setBackgroundResource(R.drawable.shape_bg_corner_stroke_180_red);
                holder.tvStatus.setTextColor(Color.parseColor("#FFFF604E"));
            }
            if (customer.isHealthFollow()) {
                holder.ivFocus.setImageResource(R.mipmap.icon_like_active);
            } else {
                holder.ivFocus.setImageResource(R.mipmap.icon_like_normal);
            }
            // Only the id is captured at bind time, and the follow state is read from the customer
            // object at the moment of the tap.
            final int userId = customer.getUser_id();
            holder.ivFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(userId, customer.isHealthFollow(), position);
                }
            });
        } else {
            // The listener is cleared as well, so a recycled customer row cannot report taps for a
            // non-customer item.
            holder.tvStatus.setVisibility(View.GONE);
            holder.ivFocus.setVisibility(View.GONE);
            holder.ivFocus.setOnClickListener(null);
        }
        // Dispatch goes by runtime class, not by role id, and an item that is none of the three
        // classes does nothing on tap. The shop screen receives the whole object, while the other
        // two screens receive only the id.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info instanceof Customer) {
                    CustomerDetailActivity.show(mContext, info.getId());
                } else if (info instanceof Subordinate) {
                    SubordinateDetailActivity.show(mContext, info.getId());
                } else if (info instanceof Shop) {
                    ShopDetailActivity.show(mContext, ((Shop) info));
                }
            }
        });
    }

    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        ImageView ivHeader;
        TextView tvName;
        TextView tvTag;
        TextView tvStatus;
        ImageView ivFocus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivFocus = itemView.findViewById(R.id.iv_focus);
        }
    }

    /**
     * isFollowed is the state before the tap, and position is the adapter position captured when
     * the row was bound.
     */
    public interface OnFollowClickListener {
        void onClick(int userId, boolean isFollowed, int position);
    }

}
