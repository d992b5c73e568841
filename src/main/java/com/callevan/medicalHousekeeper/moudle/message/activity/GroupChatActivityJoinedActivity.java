/*
 * Lists every participant of a group-chat activity in a five-column avatar grid. The list arrives
 * from show as a serializable Intent extra, the title carries its size, and each cell opens that
 * member's home page. Cells are built the same way as the detail screen's member grid, but there
 * is no fifteen-cell cap and no more tile.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.message.bean.GroupChatActivityDetail;

import java.util.ArrayList;

/**
 * description:
 * 参与活动人员
 */
public class GroupChatActivityJoinedActivity extends BaseActivityImpl {

    public static void show(Context context, ArrayList<GroupChatActivityDetail.UserInfo> userInfos) {
        Intent intent = new Intent(context, GroupChatActivityJoinedActivity.class);
        // The ArrayList travels as a Serializable extra, so UserInfo must stay serializable.
        intent.putExtra("userInfos", userInfos);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return null;
    }


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back under the same "userInfos" key that show writes. The unchecked cast relies on
        // the extra holding that list type.
        ArrayList<GroupChatActivityDetail.UserInfo> userInfos = (ArrayList<GroupChatActivityDetail.UserInfo>) getIntent().getSerializableExtra("userInfos");
        // Example: 23 participants give the title 参与活动人员（23）.
        setTitleStr("参与活动人员（" + userInfos.size() + "）");
        // 用户信息是5列
        int padding = SizeUtils.dp2px(12);
        // Adds 12 dp of padding on the sides and bottom, while the top edge stays flush.
        recyclerView.setPadding(padding, 0, padding, padding);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerView.setAdapter(new RecyclerView.Adapter() {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout root = new LinearLayout(mContext);
                root.setOrientation(LinearLayout.VERTICAL);
                root.setGravity(Gravity.CENTER_HORIZONTAL);
                int padding = SizeUtils.sp2px(12);
                root.setPadding(0, padding, 0, 0);

                // The avatar side is a tenth of the screen width, which is half of each of the
                // five columns.
                int width = ScreenUtils.getScreenWidth() / 10;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                layoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(5));

                ImageView iv = new ImageView(mContext);
                iv.setImageResource(R.mipmap.icon_default_header_man);
                root.addView(iv, layoutParams);

                TextView top = new TextView(mContext);
                top.setGravity(Gravity.CENTER_HORIZONTAL);
                top.setTextAppearance(R.style.NormalTextView);
                top.setSingleLine(true);
                top.setEllipsize(TextUtils.TruncateAt.END);
                root.addView(top);
                return new ViewHolder(root);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Position maps straight into the list, because the item count is the full list
                // size.
                GroupChatActivityDetail.UserInfo userInfo = userInfos.get(position);
                viewHolder.iv.setBackground(null);
                GlideHelper.setHeader(mContext, userInfo.getUser_img(), viewHolder.iv);
                viewHolder.tv.setText(userInfo.getUsername());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserHomePageActivity.show(mContext, userInfo.getUser_id(), userInfo.getRoleId());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return userInfos.size();
            }

            class ViewHolder extends RecyclerView.ViewHolder {
                ImageView iv;
                TextView tv;

                ViewHolder(View itemView) {
                    super(itemView);
                    // Children are read by index, avatar at 0 and name at 1, matching
                    // onCreateViewHolder.
                    LinearLayout root = (LinearLayout) itemView;
                    iv = (ImageView) root.getChildAt(0);
                    tv = (TextView) root.getChildAt(1);
                }
            }
        });
    }
}
