/*
 * Shows the logged-in user's profile and lets them edit their introduction. onCreate first wires
 * the credential list and registers a result launcher, then requests the profile. On success the
 * views are filled, the credential URLs are stored and passed to the adapter, and the edit icon is
 * set to open EditIntroductionActivity through that launcher. When the editor returns data, the
 * new introduction replaces the shown text and the edit icon's listener is rebuilt to start from
 * it.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.common.view.FloatRatingBar;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.CredentialAdapter;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.MineInfo;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.kevin.photo_browse.PhotoBrowse;
import com.kevin.photo_browse.ShowType;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonInfoActivity extends BaseActivityImpl {
    private CredentialAdapter credentialAdapter;
    /**
     * Image URLs from the last successful profile load; the item click hands this whole list to
     * the photo browser, so it must match what the adapter shows.
     */
    ArrayList<String> credentials;
    /**
     * Latest introduction returned by the editor; it stays null until the first edit result with
     * data arrives.
     */
    private String introduction;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.iv_header)
    ScaleImageView ivHeader;
    private ActivityResultLauncher<Intent> launcher;
    @BindView(R.id.rating_bar)
    FloatRatingBar ratingBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_organization)
    TextView tvOrganization;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_service)
    TextView tvService;

    public static void show(Context context) {
        context.startActivity(new Intent(context, PersonInfoActivity.class));
    }

    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        // initView runs before getData because the success callback uses credentialAdapter, and
        // the launcher has to be registered during creation, before the activity is started.
        initView();
        getData();
    }

    private void initView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        CredentialAdapter adapter = new CredentialAdapter(this.mContext, new BaseNormalListAdapter.OnItemClickListener<String>() {
            public void onClick(View view, String t, int position) {
                // Opens all credential images in a swipeable browser starting at the tapped
                // position, reading the credentials field at the moment of the click.
                PhotoBrowse.with(PersonInfoActivity.this.mContext).showType(ShowType.MULTIPLE_URL).url(PersonInfoActivity.this.credentials).position(position).show();
            }
        });
        this.credentialAdapter = adapter;
        this.recyclerView.setAdapter(adapter);
        this.launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            public void onActivityResult(ActivityResult result) {
                // A result without a data intent leaves the shown introduction and the edit
                // listener unchanged.
                if (result != null) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        PersonInfoActivity.this.introduction = intent.getStringExtra("introduction");
                        PersonInfoActivity.this.tvIntroduction.setText(PersonInfoActivity.this.introduction);
                        // The listener is replaced so later edits start from the text just
                        // returned rather than the introduction captured when the profile loaded.
                        PersonInfoActivity.this.ivEdit.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                EditIntroductionActivity.show(PersonInfoActivity.this.mContext, PersonInfoActivity.this.introduction, PersonInfoActivity.this.launcher);
                            }
                        });
                    }
                }
            }
        });
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // The request body is a JSON object holding only the logged-in user's id.
        map.put("id", this.userInfoManager.getLoginUserId());
        this.requestManager.request(this.requestManager.mJavaRetrofitService.getMineInfo(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<MineInfo>() {
            public void onSuccess(MineInfo data) {
                super.onSuccess(data);
                GlideHelper.setCircleImage(PersonInfoActivity.this.mContext, data.getUser_image(), PersonInfoActivity.this.ivHeader, 2, -1);
                PersonInfoActivity.this.tvName.setText(data.getName());
                PersonInfoActivity.this.tvPhone.setText(data.getPhone());
                PersonInfoActivity.this.tvOrganization.setText(data.getOrgan_name());
                PersonInfoActivity.this.tvArea.setText(data.getAddress());
                double serviceScore = data.getService_score();
                // The double score becomes a float by way of its string form, for example 4.5
                // becomes "4.5" and then 4.5f.
                PersonInfoActivity.this.ratingBar.setRate(Float.valueOf(serviceScore + ""));
                // Shown as the count followed by a unit suffix, for example 12 becomes "12人".
                PersonInfoActivity.this.tvService.setText(data.getService_person_count() + "人");
                PersonInfoActivity.this.tvIntroduction.setText(data.getIntroduce());
                PersonInfoActivity.this.credentials = data.getCredentials();
                // Until this response arrives, this class has set no listener on the edit icon;
                // this one opens the editor with the introduction as loaded.
                PersonInfoActivity.this.ivEdit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        EditIntroductionActivity.show(PersonInfoActivity.this.mContext, data.getIntroduce(), PersonInfoActivity.this.launcher);
                    }
                });
                if (PersonInfoActivity.this.credentials == null || PersonInfoActivity.this.credentials.size() <= 0) {
                }
                // The adapter gets the same list stored in credentials, so the list rows and the
                // photo browser positions line up.
                PersonInfoActivity.this.credentialAdapter.refresh(PersonInfoActivity.this.credentials);
            }
        });
    }

    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    public String getTitleStr() {
        return "个人信息";
    }

    public boolean registerEventBus() {
        return false;
    }
}
