/*
 * Shows one group-chat activity. onCreate reads the activity id from the launching Intent and
 * requests its detail. Each successful reply fills the header, the post-time label, the
 * participant count, the join or leave button and a five-column grid of up to fifteen member
 * cells. The join button sends the opposite of the current joined flag, and on success the detail
 * is requested again, so every change redraws the screen from the server's answer. The latest
 * reply is kept in a field and returned as the activity result when the user goes back.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.GroupChatActivityDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * description:
 * 群聊天活动详情
 */
public class GroupChatActivityDetailActivity extends BaseActivityImpl {

    /**
     * Plain start. The id goes under the same "activityId" key that onCreate reads, and the result
     * set in onBackPressed goes nowhere.
     */
    public static void show(Context context, int activityId) {
        Intent intent = new Intent(context, GroupChatActivityDetailActivity.class);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    /**
     * Launches through the caller's launcher, so the caller receives the "groupChatActivityDetail"
     * extra set in onBackPressed.
     */
    public static void show(Context context, int activityId, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, GroupChatActivityDetailActivity.class);
        intent.putExtra("activityId", activityId);
        launcher.launch(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_chat_activity_detail;
    }

    @Override
    public String getTitleStr() {
        return "活动详情";
    }

    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.iv)
    ScaleImageView iv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_check_all)
    TextView tvCheckAll;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_operate)
    TextView tvOperate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 用户信息是5列
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        // A missing extra yields -1, and that value is still sent as activity_id.
        getGroupChatActivityDetail(getIntent().getIntExtra("activityId", -1));
    }

    /**
     * Last detail received from the server. It is null until the first reply arrives, and it is
     * what onBackPressed hands back as the result.
     */
    private GroupChatActivityDetail groupChatActivityDetail;

    /**
     * 更新活动详情
     */
    private void getGroupChatActivityDetail(int activityId) {
        // The body is a JSON object with the single key activity_id, the same key joinActivity
        // sends.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity_id", activityId);
        requestManager.request(requestManager.mMessageRetrofitService.getGroupChatActivityDetail(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<GroupChatActivityDetail>(mContext) {
            @Override
            public void onSuccess(GroupChatActivityDetail groupChatActivityDetail) {
                super.onSuccess(groupChatActivityDetail);
                // Stored before any drawing, so a back press from here on returns this reply.
                GroupChatActivityDetailActivity.this.groupChatActivityDetail = groupChatActivityDetail;
                tvSubject.setText(groupChatActivityDetail.getSubject());
                GlideHelper.setHeader(mContext, groupChatActivityDetail.getUser_img(), iv);
                tvName.setText(groupChatActivityDetail.getUsername());
                tvSubject.setText(groupChatActivityDetail.getSubject());
                try {
                    // The server time must match yyyy-MM-dd HH:mm:ss. Text that does not match
                    // throws ParseException, which is only logged, so tvTime keeps whatever it
                    // showed before.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = simpleDateFormat.parse(groupChatActivityDetail.getDatetime());
                    if (date != null) {
                        String format;
                        // One of three labels is chosen. Today shows only HH:mm. The previous
                        // calendar day shows 昨天 plus HH:mm. Anything else shows the full date and
                        // minute.
                        if (TimeUtils.isToday(date)) {
                            format = new SimpleDateFormat("HH:mm").format(date);
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            int dayOfYearNow = calendar.get(Calendar.DAY_OF_YEAR);
                            int yearNow = calendar.get(Calendar.YEAR);
                            calendar.setTimeInMillis(date.getTime());
                            // Example: today is day 100 and the post is from day 99 of the same
                            // year, so daySub is 1 and the label reads 昨天 14:05. Day numbers
                            // restart each year, so a post from the last day of one year, viewed
                            // on the first day of the next, fails the year check and gets the full
                            // date.
                            int daySub = dayOfYearNow - calendar.get(Calendar.DAY_OF_YEAR);
                            if (daySub == 1 && calendar.get(Calendar.YEAR) == yearNow) {
                                format = "昨天 " + new SimpleDateFormat("HH:mm").format(date);
                            } else {
                                format = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                            }
                        }
                        // Every label ends with 发布.
                        tvTime.setText(format + "发布");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvCount.setText("已有" + groupChatActivityDetail.getNumber() + "人参与");
                GradientDrawable gradientDrawable = new GradientDrawable();
                // A radius far larger than the button's height rounds both ends into a pill.
                gradientDrawable.setCornerRadius(360);
                // When joined, the button is a pale pink pill with red 退出活动. Otherwise it is a
                // theme-green pill with white 参与活动.
                if (groupChatActivityDetail.isJoined()) {
                    // 已参加
                    gradientDrawable.setColor(Color.parseColor("#FDF4F5"));
                    tvOperate.setText("退出活动");
                    tvOperate.setTextColor(Color.RED);
                } else {
                    // 未参加
                    gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.green_theme));
                    tvOperate.setText("参与活动");
                    tvOperate.setTextColor(Color.WHITE);
                }
                tvOperate.setBackground(gradientDrawable);
                tvOperate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the detail captured by this reply. A later reply installs a new
                        // listener holding the newer detail.
                        if (groupChatActivityDetail.isJoined()) {
                            // 已参加
                            DialogHelper.showNormalDialog(mContext, "温馨提示", "确定要退出本次活动吗？", "暂不退出", "确定退出", new DialogHelper.Callback() {
                                @Override
                                public void onRightClick(AlertDialog dialog) {
                                    super.onRightClick(dialog);
                                    // The negation is false here, so the request asks to leave.
                                    joinActivity(activityId, !groupChatActivityDetail.isJoined());
                                }
                            });
                        } else {
                            // 未参加
                            joinActivity(activityId, !groupChatActivityDetail.isJoined());
                        }
                    }
                });
                // 查看全部
                ArrayList<GroupChatActivityDetail.UserInfo> userInfos = groupChatActivityDetail.getUserInfos();
                // With max at 15, the link appears once there are 15 or more members, which is
                // exactly when the grid's last cell becomes the more tile. INVISIBLE keeps its
                // space in the layout.
                if (userInfos.size() >= max) {
                    tvCheckAll.setVisibility(View.VISIBLE);
                } else {
                    tvCheckAll.setVisibility(View.INVISIBLE);
                }
                tvCheckAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full member list, not just the cells shown here.
                        GroupChatActivityJoinedActivity.show(mContext, userInfos);
                    }
                });
                // 全部成员
                recyclerView.setAdapter(new RecyclerView.Adapter() {
                    @Override
                    public int getItemViewType(int position) {
                        // Only position 14 (max - 1) gets type 1, the more tile. That position
                        // exists only when at least 15 members fill the count, so the fifteenth
                        // member's own cell is never drawn.
                        return position == max - 1 ? 1 : 0;
                    }

                    @NonNull
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        // Cells are built in code, avatar first and name second. ViewHolder reads
                        // them by these child indexes, so the order must stay as it is.
                        LinearLayout root = new LinearLayout(mContext);
                        root.setOrientation(LinearLayout.VERTICAL);
                        root.setGravity(Gravity.CENTER_HORIZONTAL);
                        int padding = SizeUtils.sp2px(12);
                        root.setPadding(0, padding, 0, 0);

                        // Example: on a 1080 px wide screen the avatar is 108 px square, half of
                        // each 216 px column in the five-column grid.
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
                        if (holder.getItemViewType() == 0) {
                            // Member cell: the background is cleared, the avatar is loaded, and a
                            // tap opens that member's home page with their user id and role id.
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
                        } else {
                            // More tile: a dashed oval with the options icon and an empty name. A
                            // tap reuses tvCheckAll's click to open the full list.
                            viewHolder.iv.setBackgroundResource(R.drawable.shape_bg_oval_stroke_gray_light_dash);
                            viewHolder.iv.setImageResource(R.mipmap.icon_options);
                            viewHolder.tv.setText("");
                            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tvCheckAll.performClick();
                                }
                            });
                        }
                    }

                    @Override
                    public int getItemCount() {
                        // Caps the grid at max cells. For example, 40 members still show 15 cells,
                        // and 3 members show 3.
                        return Math.min(userInfos.size(), max);
                    }

                    // Holds the two children found by position, matching the build order in
                    // onCreateViewHolder.
                    class ViewHolder extends RecyclerView.ViewHolder {

                        ImageView iv;
                        TextView tv;

                        ViewHolder(View itemView) {
                            super(itemView);
                            LinearLayout root = (LinearLayout) itemView;
                            iv = (ImageView) root.getChildAt(0);
                            tv = (TextView) root.getChildAt(1);
                        }
                    }
                });
            }
        });
    }

    /**
     * is_activity carries the wanted state, true to join and false to leave.
     */
    private void joinActivity(int activityId, boolean isJoin) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity_id", activityId);
        map.put("is_activity", isJoin);
        requestManager.request(requestManager.mMessageRetrofitService.joinGroupChatActivity(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // Reloads the detail so the button, count, time and a fresh grid adapter all match
                // the server after the change.
                getGroupChatActivityDetail(activityId);
            }
        });
    }

    /**
     * Number of cells in the member grid, including the more tile. It is also the member count at
     * which the view-all link appears.
     */
    private int max = 15;

    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed so the result is in place before the screen closes. If
        // no reply has arrived yet, the extra is null.
        Intent intent = new Intent();
        intent.putExtra("groupChatActivityDetail", groupChatActivityDetail);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
