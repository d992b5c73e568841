/*
 * Lists users with an avatar, a name, a signature and a follow button whose text and outline show
 * whether the user is followed. Tapping the button sends a follow or unfollow request through
 * RequestManager. Unfollowing asks for confirmation in a dialog first. When the request succeeds,
 * the user's followed flag is flipped in place and the button is restyled. The restyle happens
 * only if the row still shows that user, because the button's tag records which user it was last
 * bound to.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.ContactUser;

import java.util.HashMap;

public class FocusOrFansAdapter extends BaseNormalListAdapter<ContactUser, FocusOrFansAdapter.ViewHolder> {
    public FocusOrFansAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_focus_or_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        ContactUser contactUser = getData(position);
        GlideHelper.setCircleImage(mContext, contactUser.getUser_img(), holder.iv, R.mipmap.icon_default_header_man);
        holder.tvName.setText(contactUser.getUsername());
        if (TextUtils.isEmpty(contactUser.getBrief())) {
            // An empty or missing brief shows a placeholder signature.
            holder.tvSign.setText("暂无签名");
        } else {
            holder.tvSign.setText(contactUser.getBrief());
        }
        // Tags the button with the bound user. The async success callback compares this tag to
        // check that the recycled view still shows the same user.
        holder.tvOperate.setTag(contactUser);
        setOperate(holder.tvOperate, contactUser);

        holder.tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", contactUser.getId());
                // act is 2 to unfollow a followed user and 1 to follow otherwise. It is computed
                // at tap time, before any dialog, so it matches the state the user saw.
                params.put("act", contactUser.isFollowed() ? 2 : 1);

                RequestManager requestManager = RequestManager.getInstance();

                // Only unfollowing needs confirmation; following is sent at once.
                if (contactUser.isFollowed()) {
                    DialogHelper.showNormalDialog(mContext, "确定要取消关注【" + contactUser.getUsername() + "】吗？", new DialogHelper.Callback() {
                        @Override
                        public void onRightClick(AlertDialog dialog) {
                            super.onRightClick(dialog);
                            requestManager.request(requestManager.mMessageRetrofitService.focusOrNot(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    // The flag is flipped only after the server confirms. A failed
                                    // request leaves the button unchanged.
                                    contactUser.setFollowed(!contactUser.isFollowed());
                                    // Updates the holder captured at bind time only if it still
                                    // shows this user.
                                    if (holder.tvOperate.getTag() == contactUser) {
                                        setOperate(holder.tvOperate, contactUser);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    requestManager.request(requestManager.mMessageRetrofitService.focusOrNot(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            contactUser.setFollowed(!contactUser.isFollowed());
                            if (holder.tvOperate.getTag() == contactUser) {
                                setOperate(holder.tvOperate, contactUser);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Restyles the button from the user's followed flag: grey for followed and the green theme
     * colour for not followed. The outline is drawn in the same colour as the text.
     */
    private void setOperate(TextView tvOperate, ContactUser contactUser) {
        tvOperate.setText(contactUser.isFollowed() ? "已关注" : "关注");
        tvOperate.setTextColor(ContextCompat.getColor(mContext, contactUser.isFollowed() ? R.color.gray_light : R.color.green_theme));

        GradientDrawable gradientDrawable = new GradientDrawable();
        // A radius far larger than the button's height rounds the ends into a pill shape.
        gradientDrawable.setCornerRadius(360);
        gradientDrawable.setStroke(1, ContextCompat.getColor(mContext, contactUser.isFollowed() ? R.color.gray_light : R.color.green_theme));

        tvOperate.setBackground(gradientDrawable);
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {

        ImageView iv;
        TextView tvName;
        TextView tvSign;
        TextView tvOperate;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSign = itemView.findViewById(R.id.tv_sign);
            tvOperate = itemView.findViewById(R.id.tv_operate);
        }
    }
}
