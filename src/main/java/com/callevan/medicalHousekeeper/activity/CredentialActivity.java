/*
 * Opens a screen with a list of image URLs carried in the intent and draws each URL as a
 * full-width image in a vertical RecyclerView. When the list is empty or absent, a no-data label
 * shows instead. The static show method packs the list under the "credentials" key that onCreate
 * reads back. The nested adapter builds every row as a bare ImageView and lets GlideHelper load
 * the URL into it.
 */
package com.callevan.medicalHousekeeper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;

import java.util.ArrayList;

/**
 * 描述：资质证书。Shows the credential image URLs passed in, one under another.
 */
public class CredentialActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * The extra key must stay equal to the one read in onCreate, or the screen opens empty.
     */
    public static void show(Context context, ArrayList<String> credentials) {
        Intent intent = new Intent(context, CredentialActivity.class);
        intent.putExtra("credentials", credentials);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_credential;
    }

    @Override
    public String getTitleStr() {
        return "资质证书";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> credentials = getIntent().getStringArrayListExtra("credentials");
        // A missing extra is treated as an empty list, so the no-data label shows rather than a
        // crash.
        if (credentials == null) {
            credentials = new ArrayList<>();
        }
        // The label depends only on the starting list; later refreshes do not toggle it.
        tvNoData.setVisibility(credentials.size() == 0 ? View.VISIBLE : View.GONE);
        CredentialAdapter adapter = new CredentialAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The data is handed over after the adapter is attached, so the first layout already sees
        // the rows.
        adapter.refresh(credentials);
    }

    /**
     * Every row is one ImageView whose URL is the list item at that position.
     */
    static class CredentialAdapter extends BaseNormalListAdapter<String, BaseNormalListAdapter.ViewHolder> {

        CredentialAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseNormalListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row view is made in code and needs no layout file; it is also the holder's root,
            // which onBindViewHolder relies on.
            ImageView iv = new ImageView(mContext);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = SizeUtils.dp2px(12);
            // The bottom margin is 0, so the gap between images comes from the next row's 12dp top
            // margin; at density 3 that is 36 px.
            params.setMargins(margin, margin, margin, 0);
            iv.setLayoutParams(params);
            // With adjustViewBounds and WRAP_CONTENT height, each row's height follows the loaded
            // image's aspect ratio at full width.
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new BaseNormalListAdapter.ViewHolder(iv);
        }

        @Override
        public void onBindViewHolder(BaseNormalListAdapter.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The cast holds because onCreateViewHolder makes the ImageView the holder's root.
            GlideHelper.setImage(mContext, getData(position), (ImageView) holder.root);
        }
    }
}
