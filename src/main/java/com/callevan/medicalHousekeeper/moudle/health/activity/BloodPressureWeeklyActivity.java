/*
 * Shows one blood pressure weekly report for a user. onCreate reads userId and an optional
 * weeklyId from the launch intent. It then asks the server for either that exact report or the
 * user's current one, and puts a fragment into flContainer chosen by the returned status. The
 * fragments call back through the three Callback interfaces. Generating or updating posts user_id
 * to the generate endpoint and then always reloads by user id. userId and weeklyId are the shared
 * state, both set from the intent before any request, and an EventBus event with a matching
 * Integer tag takes the same generate-and-reload path.
 */
package com.callevan.medicalHousekeeper.moudle.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.callevan.bean.event.Event;
import com.callevan.common.bean.UserInfo;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.health.bean.BloodPressureWeekly;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.health.fragment.BloodPressureWeeklyFragment;
import com.callevan.medicalHousekeeper.moudle.health.fragment.GenerateWeeklyFragment;
import com.callevan.medicalHousekeeper.moudle.health.fragment.NoWeeklyFragment;
import com.callevan.medicalHousekeeper.moudle.health.fragment.WaitForWeeklyFragment;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.function.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BloodPressureWeeklyActivity
 *
 * 血压-周报
 */
public class BloodPressureWeeklyActivity extends BaseActivityImpl implements GenerateWeeklyFragment.Callback, WaitForWeeklyFragment.Callback, BloodPressureWeeklyFragment.Callback {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_header)
    ScaleImageView ivHeader;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.tv_change_device)
    TextView tvChangeDevice;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;

    private PopupWindow popupWindow;

    /**
     * -1 means no particular report was asked for, so onCreate loads by user id instead of by
     * report id.
     */
    private int weeklyId = -1;

    /**
     * Owner of the report; every request body sends it as user_id, and it stays -1 if the intent
     * carried no userId extra.
     */
    private int userId = -1;

    /**
     * Opens the user's current report; with no weeklyId extra the activity reads -1 and loads by
     * user id.
     */
    public static void show(Context context, int userId) {
        Intent intent = new Intent(context, BloodPressureWeeklyActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Opens one particular report, as the history list does for a clicked row, so the activity
     * loads it by id.
     */
    public static void show(Context context, int userId, int weeklyId) {
        Intent intent = new Intent(context, BloodPressureWeeklyActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("weeklyId", weeklyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras default to -1 when absent, which is the sentinel tested by the branch at the
        // end of onCreate.
        userId = intent.getIntExtra("userId", -1);
        weeklyId = intent.getIntExtra("weeklyId", -1);

        // Badge behind the relation label: setCornerRadii takes x/y radius pairs for top-left,
        // top-right, bottom-right and bottom-left. The first three corners therefore get radius
        // 360 and the bottom-left corner stays square.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FFC54A"));
        drawable.setCornerRadii(new float[] { 360, 360, 360, 360, 360, 360, 0, 0 });
        tvRelation.setBackground(drawable);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If userId is still -1 here, the history screen closes itself as soon as it is
                // created.
                BloodPressureWeeklyHistoryActivity.show(mContext, userId);
            }
        });

        // No report id loads the user's current report; otherwise that exact report is loaded.
        if (weeklyId == -1) {
            getBloodPressureWeeklyByUserId();
        } else {
            getBloodPressureWeeklyByWeeklyId();
        }
    }

    private void setUserInfo(UserInfo userInfo) {
        userId = userInfo.getId();
        if (userId == userInfoManager.getLoginUserId()) {
            tvRelation.setText("本人");
        } else {
            tvRelation.setText(userInfo.getRelationship());
        }
        tvUsername.setText(userInfo.getUsername());
        GlideHelper.setCircleImage(mContext, userInfo.getUserimg(), ivHeader, 2, -1, R.mipmap.icon_default_header_man);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_blood_pressure_weekly;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    /**
     * Reached from a fragment callback and from onEvent. It asks the server to build a report for
     * userId and, on success, reloads by user id. The screen therefore shows the user's current
     * report even if it was opened for a specific weeklyId.
     */
    @Override
    public void onGenerateWeekly() {
        generateOrUpdateBloodPressureWeekly(new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getBloodPressureWeeklyByUserId();
            }

            @Override
            public void onOtherCode(int code) {
                super.onOtherCode(code);
            }
        });
    }

    /**
     * The confirm callback closes the whole screen, not just the fragment.
     */
    @Override
    public void onConfirm() {
        finish();
    }

    /**
     * Runs on the main thread. Only events whose tag is the Integer 10020 start a regenerate; all
     * others are ignored. The instanceof check keeps the unboxing cast from throwing on a null or
     * non-Integer tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        if (event.getTag() instanceof Integer && (int) event.getTag() == 10020) {
            onGenerateWeekly();
        }
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    //################ net request ##################################################################

    private void getBloodPressureWeeklyByUserId() {
        // Body {user_id: userId}; used on first load without an id and after every generate or
        // update.
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        getBloodPressureWeekly(map);
    }

    /**
     * Body {id: weeklyId}, used for a report picked from history.
     */
    private void getBloodPressureWeeklyByWeeklyId() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", weeklyId);
        getBloodPressureWeekly(map);
    }

    /**
     * Shared loader for both lookups. On success it fills the name and avatar from the report,
     * marks the report read-only, and picks the fragment by status. Status 1 shows the report with
     * a date-range title, 2 shows the waiting fragment with the report's hwr_phrase, 3 offers
     * generation, and any other value shows the empty fragment.
     */
    private void getBloodPressureWeekly(HashMap<String, Object> map) {
        requestManager.request(requestManager.mHealthDataRetrofitService.getBloodPressureWeekly(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<BloodPressureWeekly>(mContext) {
            @Override
            public void onSuccess(BloodPressureWeekly weekly) {
                super.onSuccess(weekly);
                // The date row is hidden for every outcome, including status 1 where tvDate is
                // still filled in.
                llDate.setVisibility(View.GONE);
                tvUsername.setText(weekly.getUsername());
                GlideHelper.setCircleImage(mContext, weekly.getUser_img(), ivHeader, 2, -1, R.mipmap.icon_default_header_man);
                weekly.setReadOnly(true);
                int status = weekly.getStatus();
                if (status == 1) {
                    String start_datetime = weekly.getStart_datetime();
                    String end_datetime = weekly.getEnd_datetime();
                    // Both times must match yyyy-MM-dd HH:mm:ss. If either fails to parse, the
                    // catch leaves tvDate as it was and the report fragment is still shown.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(sdf.parse(start_datetime));
                        int startYear = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH counts from 0, hence the +1 for display.
                        int startMonth = calendar.get(Calendar.MONTH) + 1;
                        int startDay = calendar.get(Calendar.DATE);
                        calendar.setTime(sdf.parse(end_datetime));
                        int endYear = calendar.get(Calendar.YEAR);
                        int endMonth = calendar.get(Calendar.MONTH) + 1;
                        int endDay = calendar.get(Calendar.DATE);

                        StringBuilder builder = new StringBuilder();
                        // The start is always written in full, then the end drops what it shares
                        // with the start. In the same year and month only the day is appended,
                        // e.g. month 3 day 4 to day 10 ends in 3月4日至10日. In the same year but a
                        // different month, month and day are appended; in a different year, all
                        // three are appended.
                        builder.append(startYear).append("年").append(startMonth).append("月").append(startDay).append("日").append("至");
                        if (startYear == endYear) {
                            if (startMonth != endMonth) {
                                builder.append(endMonth).append("月");
                            }
                            builder.append(endDay).append("日");
                        } else {
                            builder.append(endYear).append("年").append(endMonth).append("月").append(endDay).append("日");
                        }
                        tvDate.setText(builder.toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    showFragment(BloodPressureWeeklyFragment.getInstance(weekly, false));
                } else if (status == 2) {
                    showFragment(WaitForWeeklyFragment.getInstance(weekly.getHwr_phrase()));
                } else if (status == 3) {
                    showFragment(new GenerateWeeklyFragment());
                } else {
                    showFragment(new NoWeeklyFragment());
                }
            }

            // Any non-success response code counts as no report: the date row is hidden and the
            // empty fragment is shown.
            @Override
            public void onOtherCode(int code) {
                llDate.setVisibility(View.GONE);
                showFragment(new NoWeeklyFragment());
            }
        });
    }

    /**
     * replace removes whatever fragment flContainer holds, so each load leaves exactly one.
     * commitNowAllowingStateLoss applies the change at once and does not throw if the response
     * arrives after the activity saved its state; in that case the change may be lost on restore.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(flContainer.getId(), fragment);
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Update uses the same generate request as onGenerateWeekly, then reloads the user's current
     * report.
     */
    @Override
    public void onUpdate(Consumer<BloodPressureWeekly> consumer) {
        generateOrUpdateBloodPressureWeekly(new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                getBloodPressureWeeklyByUserId();
            }
        });
    }

    /**
     * Only user_id is sent, so generate and update are one request. The caller's observer decides
     * what follows success.
     */
    private void generateOrUpdateBloodPressureWeekly(BaseObserverImpl<Object> baseObserverImpl) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        requestManager.request(requestManager.mHealthDataRetrofitService.generateBloodPressureWeekly(RequestManager.getJsonRequestBody(map)), baseObserverImpl);
    }

}
