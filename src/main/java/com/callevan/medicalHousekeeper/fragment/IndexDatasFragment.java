/*
 * Shows the items of one IndexData.Data.Type in a RecyclerView, either the first four or all of
 * them when the view-all flag is set, and picks the adapter and element class from the type's
 * numeric code. The factory methods store the type and the flag in the argument Bundle, and
 * onViewCreated reads them back. It hides the empty-state layout only when the item list is
 * non-empty. It then re-serialises the raw list through Gson so that it can be parsed as the bean
 * list each adapter expects. The check-all link opens a list screen chosen by the same code.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.ArticleDetailActivity;
import com.callevan.medicalHousekeeper.activity.ArticleListActivity;
import com.callevan.medicalHousekeeper.activity.GoodsActivity;
import com.callevan.medicalHousekeeper.activity.IndexUserListActivity;
import com.callevan.medicalHousekeeper.activity.NormalGoodsDetailActivity;
import com.callevan.medicalHousekeeper.activity.ServiceGoodsDetailActivity;
import com.callevan.medicalHousekeeper.adapter.IndexArticleAdapter;
import com.callevan.medicalHousekeeper.adapter.IndexGoodsAdapter;
import com.callevan.medicalHousekeeper.adapter.IndexUserAdapter;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.bean.Article;
import com.callevan.medicalHousekeeper.bean.Customer;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.bean.IndexData;
import com.callevan.medicalHousekeeper.bean.Shop;
import com.callevan.medicalHousekeeper.bean.Subordinate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class IndexDatasFragment extends BaseFragmentImpl {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.tv_check_all)
    TextView tvCheckAll;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_datas;
    }

    /**
     * Preview form: the flag is false, so onViewCreated trims the list to its first four entries.
     */
    public static IndexDatasFragment getInstance(IndexData.Data.Type type) {
        return getInstance(type, false);
    }

    /**
     * Arguments go into a Bundle under the keys "type" and "viewAll" instead of fields, so a
     * fragment the framework recreates gets the same values back; these keys must match the ones
     * read in onViewCreated.
     */
    public static IndexDatasFragment getInstance(IndexData.Data.Type type, boolean isCheckAll) {
        IndexDatasFragment fragment = new IndexDatasFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putBoolean("viewAll", isCheckAll);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-state layout starts visible and is hidden only once a non-empty list is found,
        // so a missing Bundle, a null type or an empty list all leave it showing.
        llNoData.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean viewAll = bundle.getBoolean("viewAll", false);
            IndexData.Data.Type type = (IndexData.Data.Type) bundle.getSerializable("type");
            if (type != null) {
                // The list is raw because its element class depends on the type code; the concrete
                // class is fixed later by the Gson round trip.
                List list = type.getItems();
                if (list != null && list.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // Example: with viewAll false and 10 items, subList(0, 4) keeps indexes 0 to
                    // 3; with 3 items the whole list stays.
                    if (!viewAll && list.size() > 4) {
                        list = list.subList(0, 4);
                    }
                    // Serialising the untyped list and parsing it again with a TypeToken yields a
                    // list of Article, Goods, Subordinate, Customer or Shop objects, whichever the
                    // chosen adapter needs.
                    String data = gson.toJson(list);
                    // A code outside 1 to 7 matches no case, so no adapter is set, while the
                    // no-data layout has already been hidden.
                    switch (type.getType()) {
                        case 1:
                            IndexArticleAdapter adapter = new IndexArticleAdapter(mContext, new BaseNormalListAdapter.OnItemClickListener<Article>() {
                                @Override
                                public void onClick(View view, Article item, int position) {
                                    ArticleDetailActivity.showByArticleId(mContext, item);
                                }
                            });
                            recyclerView.setAdapter(adapter);
                            adapter.refresh(gson.fromJson(data, new TypeToken<ArrayList<Article>>() {
                            }.getType()));
                            break;
                        case 2:
                        case 3:
                            IndexGoodsAdapter indexGoodsAdapter = new IndexGoodsAdapter(mContext, new BaseNormalListAdapter.OnItemClickListener<Goods>() {
                                @Override
                                public void onClick(View view, Goods item, int position) {
                                    // Goods type 1 opens the normal detail screen with the whole
                                    // item; types 2 and 3 open the service detail screen with only
                                    // the id and image; any other value does nothing.
                                    switch (item.getType()) {
                                        case 1:
                                            NormalGoodsDetailActivity.show(mContext, item);
                                            break;
                                        case 3:
                                        case 2:
                                            ServiceGoodsDetailActivity.show(mContext, item.getId(), item.getGoods_image());
                                            break;
                                    }
                                }
                            });
                            recyclerView.setAdapter(indexGoodsAdapter);
                            indexGoodsAdapter.refresh(gson.fromJson(data, new TypeToken<ArrayList<Goods>>() {
                            }.getType()));
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            IndexUserAdapter indexUserAdapter = new IndexUserAdapter(mContext);
                            recyclerView.setAdapter(indexUserAdapter);
                            // Codes 4 to 7 share one adapter but need different element classes: 5
                            // parses Subordinate, 4 and 7 Customer, and 6 Shop.
                            switch (type.getType()) {
                                case 5:
                                    indexUserAdapter.refresh(gson.fromJson(data, new TypeToken<ArrayList<Subordinate>>() {
                                    }.getType()));
                                    break;
                                case 4:
                                case 7:
                                    indexUserAdapter.refresh(gson.fromJson(data, new TypeToken<ArrayList<Customer>>() {
                                    }.getType()));
                                    break;
                                case 6:
                                    indexUserAdapter.refresh(gson.fromJson(data, new TypeToken<ArrayList<Shop>>() {
                                    }.getType()));
                                    break;
                            }
                            break;
                    }
                }
                // The check-all listener is set whenever the type is non-null, even when its list
                // is empty. Code 1 opens the article list with no argument, while codes 2 and 3
                // and codes 4 to 7 pass the captured type to their list screen.
                tvCheckAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (type.getType()) {
                            case 1:
                                ArticleListActivity.show(mContext);
                                break;
                            case 2:
                            case 3:
                                GoodsActivity.show(mContext, type);
                                break;
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                IndexUserListActivity.show(mContext, type);
                                break;
                        }
                    }
                });
            }
        }
    }
}
