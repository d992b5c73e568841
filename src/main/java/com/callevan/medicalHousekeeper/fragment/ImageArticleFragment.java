/*
 * Shows an article's images in a vertical list. getInstance puts the ArticleDetail into the
 * arguments as a Serializable, and onViewCreated reads it back and hands it to an
 * ArticleImageAdapter.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.adapter.ArticleImageAdapter;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.bean.ArticleDetail;

public class ImageArticleFragment extends BaseFragmentImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The ArticleDetail is stored under the "articleDetail" key, the same key onViewCreated reads
     * back.
     */
    public static ImageArticleFragment getInstance(ArticleDetail data) {
        ImageArticleFragment fragment = new ImageArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleDetail", data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_image_article;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set before the arguments check, so the list has one even when no
        // adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Bundle arguments = getArguments();
        if (arguments != null) {
            ArticleDetail articleDetail = (ArticleDetail) arguments.getSerializable("articleDetail");
            // The adapter receives the whole ArticleDetail, which is null if the "articleDetail"
            // key was absent from the arguments.
            ArticleImageAdapter articleImageAdapter = new ArticleImageAdapter(mContext, articleDetail);
            recyclerView.setAdapter(articleImageAdapter);
        }
    }
}
