/*
 * Builds a health-data page from two independent parts. The first is a request for the user's
 * weekly blood-pressure report, which fills in either an expert summary or a placeholder panel.
 * The second is one HealthDataDetailFragment for each requested HealthType, each placed in its own
 * FrameLayout appended to llRoot. show packs the user id, the wear id and the type list into the
 * Intent, and onCreate unpacks them. A tap on the report summary opens BloodPressureWeeklyActivity
 * for the same user.
 */
package com.callevan.medicalHousekeeper.moudle.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.health.bean.BloodPressureWeekly;
import com.callevan.health.enums.HealthType;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.health.fragment.HealthDataDetailFragment;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import me.gujun.android.taggroup.TagGroup;

public class HealthDataDetailActivity extends BaseActivityImpl {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.iv_no_weekly)
    ImageView ivNoWeekly;
    @BindView(R.id.tag_group)
    TagGroup tagGroup;
    @BindView(R.id.tv_expert_desc)
    TextView tvExpertDesc;
    @BindView(R.id.tv_suggestion)
    TextView tvSuggestion;
    @BindView(R.id.ll_suggestion)
    LinearLayout llSuggestion;
    @BindView(R.id.ll_weekly)
    LinearLayout llWeekly;
    @BindView(R.id.iv_expert)
    ScaleImageView ivExpert;
    @BindView(R.id.tv_expert)
    TextView tvExpert;
    @BindView(R.id.rl_weekly)
    RelativeLayout rlWeekly;
    @BindView(R.id.tv_no_weekly)
    TextView tvNoWeekly;
    @BindView(R.id.rl_no_weekly)
    RelativeLayout rlNoWeekly;

    public static void show(Context context, int userId, int wearId, ArrayList<HealthType> arrayList) {
        Intent intent = new Intent(context, HealthDataDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("wearId", wearId);
        intent.putExtra("healthTypes", arrayList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an extra is absent its default of -1 is used, and that value is still sent in the
        // request or passed to the fragments.
        int userId = getIntent().getIntExtra("userId", -1);
        int wearId = getIntent().getIntExtra("wearId", -1);
        HashMap<String, Object> map = new HashMap<>();
        // Only user_id goes into the JSON body; wearId is used only for the fragments.
        map.put("user_id", userId);
        requestManager.request(requestManager.mHealthDataRetrofitService.getBloodPressureWeekly(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<BloodPressureWeekly>(mContext) {
            @Override
            public void onSuccess(BloodPressureWeekly result) {
                super.onSuccess(result);
                // Statuses 2 and 3 share the placeholder panel and differ only in its text. Status
                // 1 fills the expert section. Any other status changes nothing, so both panels
                // keep their layout visibility.
                switch (result.getStatus()) {
                    case 2:
                    case 3:
                        rlNoWeekly.setVisibility(View.VISIBLE);
                        tvNoWeekly.setText(result.getStatus() == 2 ? "生成中" : "暂无");
                        break;
                    case 1:
                        BloodPressureWeekly.Detail.DoctorInfo doctorInfo = result.getHwr_detail().getDoctor_info();
                        // Without doctor info the handler returns before llWeekly is ever made
                        // visible.
                        if (doctorInfo == null) {
                            return;
                        }
                        llWeekly.setVisibility(View.VISIBLE);
                        // An empty image URL leaves ivExpert as the layout sets it.
                        if (!TextUtils.isEmpty(doctorInfo.getImg())) {
                            GlideHelper.setCircleImage(HealthDataDetailActivity.this.mContext, doctorInfo.getImg(), ivExpert);
                        }
                        ArrayList<String> tags = doctorInfo.getTags();
                        // A null or empty tag list leaves the TagGroup untouched.
                        if (tags != null && tags.size() > 0) {
                            tagGroup.setTags(tags);
                        }
                        tvExpert.setText(doctorInfo.getName());
                        tvExpertDesc.setText(doctorInfo.getBrief());
                        tvSuggestion.setText(doctorInfo.getContent());
                        rlWeekly.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // userId is captured from onCreate, so the click opens the report
                                // for the same user the request used.
                                BloodPressureWeeklyActivity.show(HealthDataDetailActivity.this.mContext, userId);
                            }
                        });
                        break;
                }
            }
        });

        // The list has to be present, because forEach is called on it directly; show always
        // supplies one.
        ArrayList<HealthType> healthTypes = (ArrayList<HealthType>) getIntent().getSerializableExtra("healthTypes");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        healthTypes.forEach(new Consumer<HealthType>() {
            @Override
            public void accept(HealthType healthType) {
                FrameLayout frameLayout = new FrameLayout(mContext);
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The id comes from the type rather than being generated, so after recreation the
                // same type gets the same container id and its saved fragment goes back into it.
                // For example, type 0 gets id 1. Two entries with the same type would share an id.
                frameLayout.setId(healthType.getType() + 1);
                llRoot.addView(frameLayout);
                // After a configuration change the restored fragments go back into the new
                // containers, so none is added twice.
                if (savedInstanceState == null) {
                    transaction.add(frameLayout.getId(), HealthDataDetailFragment.getInstance(wearId, healthType));
                }
            }
        });
        // The transaction is committed once, after the loop, and runs before onCreate returns.
        // When savedInstanceState is set, it holds no operations.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_health_data_detail;
    }

    @Override
    public String getTitleStr() {
        return "健康数据";
    }
}
