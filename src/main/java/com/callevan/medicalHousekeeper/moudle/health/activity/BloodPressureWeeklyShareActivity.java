/*
 * Shows a shareable card of a weekly blood-pressure report. The static show method packs the
 * report and the user into an Intent. onCreate reads them back to fill the avatar, the name and a
 * date-range label, then puts BloodPressureWeeklyFragment in the container. The code reads the
 * bound view fields right after super.onCreate, so they must be bound by then. A tap on share
 * draws the scroll view's content into a bitmap and closes the screen; a tap on cancel only closes
 * it.
 */
package com.callevan.medicalHousekeeper.moudle.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.callevan.common.bean.UserInfo;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.health.bean.BloodPressureWeekly;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.health.fragment.BloodPressureWeeklyFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.Consumer;

public class BloodPressureWeeklyShareActivity extends BaseActivityImpl implements BloodPressureWeeklyFragment.Callback {


    @BindView(R.id.iv_header)
    ScaleImageView ivHeader;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ns_root)
    NestedScrollView nsRoot;
    @BindView(R.id.tv_share_to_wx)
    TextView tvShareToWx;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * The extra keys written here must match the ones onCreate reads, and onCreate reads both
     * objects back with getSerializableExtra.
     */
    public static void show(Context context, BloodPressureWeekly bloodPressureWeekly, UserInfo userInfo) {
        Intent intent = new Intent(context, BloodPressureWeeklyShareActivity.class);
        intent.putExtra("bloodPressureWeekly", bloodPressureWeekly);
        intent.putExtra("userInfo", userInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        UserInfo userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
        tvUsername.setText(userInfo.getUsername());
        GlideHelper.setCircleImage(mContext, userInfo.getUserimg(), ivHeader, 1, -1, R.mipmap.icon_default_header_man);

        BloodPressureWeekly bloodPressureWeekly = (BloodPressureWeekly) intent.getSerializableExtra("bloodPressureWeekly");
        // Without a report, neither the date label nor the fragment is set, and the page shows
        // only the user header.
        if (bloodPressureWeekly != null) {
            String start_datetime = bloodPressureWeekly.getStart_datetime();
            String end_datetime = bloodPressureWeekly.getEnd_datetime();
            // Both datetimes must follow this pattern. A parse failure is caught below: the date
            // label stays unset, but the fragment is still added.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(start_datetime));
                int syear = calendar.get(Calendar.YEAR);
                // Calendar months count from zero, hence the +1.
                int smonth = calendar.get(Calendar.MONTH) + 1;
                int sday = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.setTime(sdf.parse(end_datetime));
                int eyear = calendar.get(Calendar.YEAR);
                int emonth = calendar.get(Calendar.MONTH) + 1;
                int eday = calendar.get(Calendar.DAY_OF_MONTH);
                StringBuilder sb = new StringBuilder();
                // The start is always written in full, while the end leaves out the parts it
                // shares with the start.
                sb.append(syear).append("年").append(smonth).append("月").append(sday).append("日").append("至");
                // Within one year, a week inside a single month adds only the end day. For
                // example, start month 3 day 27 and end month 4 day 2 adds month 4 and then day 2.
                // Across a year boundary, the end year, month and day are all written.
                if (syear == eyear) {
                    if (smonth != emonth) {
                        sb.append(emonth).append("月");
                    }
                    sb.append(eday).append("日");
                } else {
                    sb.append(eyear).append("年").append(emonth).append("月").append(eday).append("日");
                }
                tvDate.setText(sb.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }


            // commitNowAllowingStateLoss runs the replace at once and does not throw if state was
            // already saved. Because replace swaps out any fragment already in the container, a
            // recreated activity does not stack two.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(flContainer.getId(), BloodPressureWeeklyFragment.getInstance(bloodPressureWeekly, true));
            transaction.commitNowAllowingStateLoss();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_health_blood_pressure_weekly_share;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }


    @OnClick({R.id.tv_share_to_wx, R.id.tv_cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_share_to_wx) {
            // The height is the sum of the scroll view's children, so the bitmap covers the whole
            // scrollable content rather than only the part on screen.
            int h = 0;
            for (int i = 0; i < nsRoot.getChildCount(); i++) {
                View view1 = nsRoot.getChildAt(i);
                h += view1.getHeight();
            }
            // RGB_565 stores two bytes per pixel and has no alpha channel. createBitmap rejects a
            // width or height of zero, which is what these sizes are before layout has run.
            Bitmap bitmap = Bitmap.createBitmap(nsRoot.getWidth(), h, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            nsRoot.draw(canvas);
        }
        // Both buttons end the activity; share does so after drawing.
        finish();
    }

    @Override
    public void onUpdate(Consumer<BloodPressureWeekly> c) {

    }
}
