/*
 * Lists users of several kinds that share the UserInfo base, such as shops, customers and
 * subordinates. Each row shows a circular avatar and a name. Role id 3 selects the shop's name and
 * image for display. The click handler instead picks a detail screen from the object's runtime
 * class. The two checks are separate, so how list entries are built must keep them consistent.
 */
package com.callevan.medicalHousekeeper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class IndexUserAdapter extends BaseNormalListAdapter<UserInfo, IndexUserAdapter.ViewHolder> {
    public IndexUserAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_index_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final UserInfo userInfo = getData(position);

        // role 3: shop
        if (userInfo.getRole_id() == 3) {
            // Precondition: every entry with role id 3 must really be a Shop object, otherwise
            // this cast throws ClassCastException.
            Shop shop = (Shop) userInfo;
            holder.tvName.setText(shop.getShop_name());
            GlideHelper.setCircleImage(mContext, shop.getShop_image(),
                    holder.ivHeader, R.mipmap.icon_default_header_man);
        } else {
            holder.tvName.setText(userInfo.getUser_name());
            GlideHelper.setCircleImage(mContext, userInfo.getUser_image(),
                    holder.ivHeader, R.mipmap.icon_default_header_man);
        }

        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so the captured userInfo always matches the shown row. Customers and subordinates are
        // opened by id, while a shop passes the whole object. An entry of any other class does
        // nothing on tap.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfo instanceof Customer) {
                    CustomerDetailActivity.show(mContext, userInfo.getId());
                } else if (userInfo instanceof Subordinate) {
                    SubordinateDetailActivity.show(mContext, userInfo.getId());
                } else if (userInfo instanceof Shop) {
                    ShopDetailActivity.show(mContext, (Shop) userInfo);
                }
            }
        });
    }

    /**
     * Caches the avatar, name and tag views found in item_index_user.
     */
    static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        ImageView ivHeader;
        TextView tvName;
        TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);

            ivHeader = itemView.findViewById(R.id.iv_header);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
