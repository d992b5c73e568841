/*
 * Shows one tab's paged list of a user's collected goods and articles, with search, removal and
 * sharing. newInstance stores userId and type in the arguments, and onViewCreated reads them back
 * and wires the RecyclerView to a CollectsAdapter built over collectList. Every load goes through
 * getCollect, which replaces the list for page 1 and appends for later pages. Pull-to-refresh,
 * load-more, onResume and SearchKeywordEvent each set page, and sometimes keyword, before calling
 * getCollect. Tapping a row opens a detail screen, the share button opens a popup for WeChat or
 * in-app chat sharing, and the delete button cancels the collect on the server before removing the
 * row.
 */
package com.callevan.medicalHousekeeper.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.NormalGoodsDetailActivity;
import com.callevan.medicalHousekeeper.activity.ServiceGoodsDetailActivity;
import com.callevan.medicalHousekeeper.activity.TweetActivity;
import com.callevan.medicalHousekeeper.adapter.CollectsAdapter;
import com.callevan.medicalHousekeeper.base.RefreshFragment;
import com.callevan.medicalHousekeeper.bean.Article;
import com.callevan.medicalHousekeeper.bean.Collects;
import com.callevan.medicalHousekeeper.bean.EmptyObject;
import com.callevan.medicalHousekeeper.bean.Goods;
import com.callevan.medicalHousekeeper.eventbus.SearchKeywordEvent;
import com.callevan.medicalHousekeeper.moudle.message.activity.Share2ContactsActivity;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.wxapi.WXManager;
import com.callevan.message.bean.chat.message_data.ArticleMessage;
import com.callevan.message.bean.chat.message_data.GoodsMessage;
import com.callevan.message.bean.chat.message_data.MallGoodsMessage;
import com.callevan.message.bean.chat.message_data.ServiceGoodsMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.littlejerk.rvdivider.builder.XLinearBuilder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectListFragment extends RefreshFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private CollectsAdapter mAdapter;
    /**
     * Handed to CollectsAdapter in onViewCreated; the fragment changes this list itself and then
     * sends the matching notify call to mAdapter.
     */
    private List<Collects> collectList = new ArrayList<>();
    private int userId;
    /**
     * Page the next getCollect call requests; 1 means the reply replaces the list, anything higher
     * means it is appended.
     */
    private int page = 1;
    /**
     * Last page that loaded successfully; load-more asks for the page after it, so after a failed
     * request the same page is asked for again.
     */
    private int loadedPage = 0;
    /**
     * Tab index from the arguments. Tab 0 searches as soon as an event arrives and sends no type
     * filter; tabs 1 to 3 are mapped to a server type in getCollect.
     */
    private int type;
    /**
     * Page size sent to the server; a reply shorter than this turns load-more off.
     */
    private int size = 10;
    /**
     * Keyword the current list was loaded with; an empty keyword is left out of the request.
     */
    private String keyword = "";
    private String eventSendKeyword = "";//最近一次搜索事件传来的keyword
    boolean isInitDataLoaded = false;//是否已经加载过初始化数据
    private boolean isVisible;//当前fragment是否可见

    public CollectListFragment() {}

    @Override
    public void onResume() {
        super.onResume();
        Log.w("CollectListFragment", "onResume: " + type);
        isVisible = true;
        //首次可见时自动刷新，之后只在keyword变化时重新请求
        if (!isInitDataLoaded) {
            mRefreshLayout.autoRefresh();
        } else if (!this.keyword.equals(eventSendKeyword)) {
            // A search that arrived while this tab was paused only updated eventSendKeyword, so
            // here the list reloads from page 1 with that keyword.
            this.keyword = eventSendKeyword;
            this.page = 1;
            getCollect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.w("CollectListFragment", "onPause: " + type);
        isVisible = false;
    }

    /**
     * userId and type go in the argument bundle because Android restores arguments when it
     * recreates a fragment; onViewCreated reads them back with -1 as the default.
     */
    public static CollectListFragment newInstance(int userId, int type) {
        CollectListFragment fragment = new CollectListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 只有type = 0时，收到事件才会立即进行搜索，
     * 其它type的fragment在onResume时再使用新的keyword
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchKeywordEvent event) {
        // The keyword is always recorded, so tabs that skip the search now pick it up in their
        // next onResume.
        this.eventSendKeyword = event.getKeyword();
        if (type == 0) {
            this.keyword = eventSendKeyword;
            this.page = 1;
            getCollect();
        }
    }

    @Override
    public OnRefreshListener registerOnRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at the first page, so getCollect replaces the whole
                // list.
                page = 1;
                getCollect();
            }
        };
    }

    @Override
    public OnLoadMoreListener registerOnLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is set to the one after the last loaded page before the request; getCollect
                // reads it to decide between replacing and appending.
                page = loadedPage + 1;
                getCollect();
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing argument gives -1; a type of -1 sends no type filter and is not 0, so it never
        // searches when an event arrives.
        userId = getArguments().getInt("userId", -1);
        type = getArguments().getInt("type", -1);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerView.ItemDecoration recyclerViewDiverLine = new XLinearBuilder(mContext)
                .setSpacing(14)
                .setColor(ContextCompat.getColor(mContext, R.color.white))
                .build();
        recyclerView.addItemDecoration(recyclerViewDiverLine);
        mAdapter = new CollectsAdapter(collectList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes collectList directly because the adapter was built over that
                // list.
                Collects collects = collectList.get(position);
                int itemType = collects.getItemType();
                switch (view.getId()) {
                    case R.id.ll_root:
                        // itemType 1 is a goods row. Collect type 1 opens the normal goods page,
                        // types 2 and 3 open the service goods page, and any other type does
                        // nothing.
                        if (itemType == 1) {
                            switch (collects.getType()) {
                                case 1:
                                    NormalGoodsDetailActivity.show(mContext, new Goods(collects.getGoods_id(), collects.getShop_id()));
                                    break;
                                case 2:
                                case 3:
                                    ServiceGoodsDetailActivity.show(mContext, collects.getGoods_id(), collects.getGoods_image());
                                    break;
                            }
                        } else if (itemType == 2) {
                            // itemType 2 is an article row; an Article is built from the collect's
                            // fields, and both id and article_id get the article id.
                            Article article = new Article();
                            article.setId(collects.getArticle_id());
                            article.setArticle_id(collects.getArticle_id());
                            article.setArticle_image(collects.getArticle_image());
                            article.setArticle_title(collects.getArticle_title());
                            article.setAuthor_name(collects.getAuthor_name());
                            article.setCreate_time(collects.getCreate_time());
                            article.setRead_count(collects.getRead_count());
                            article.setType(collects.getType());
                            TweetActivity.show(mContext, article);
                        }
                        break;
                    case R.id.btn_share:
                        // The popup is shown first, then the row's swipe menu is closed so it does
                        // not stay open under the popup.
                        initPopupWindow(collects, itemType);
                        BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                        SwipeMenuLayout swipeMenuLayout = viewHolder.getView(R.id.swipe_menu_layout);
                        swipeMenuLayout.smoothClose();
                        break;
                    case R.id.btn_delete:
                        // The row is removed only after the server accepts the request; see
                        // cancelCollect.
                        cancelCollect(collects, position);
                        break;
                }
            }
        });
        recyclerView.setAdapter(mAdapter);

    }

    private void cancelCollect(Collects collects, int position) {
        Map<String, Object> data = new HashMap<>();
        // Articles send their article id as data_id, other items their goods id; flag 2 is the
        // value sent to cancel a collect.
        data.put("data_id", collects.getItemType() == 2 ? collects.getArticle_id() : collects.getGoods_id());
        data.put("type", collects.getType());
        data.put("flag", 2);
        requestManager.request(
            requestManager.mJavaRetrofitService.saveCollectStatus(RequestManager.getJsonRequestBody(data)),
            new BaseObserverImpl<EmptyObject>() {
                @Override
                public void onSuccess(EmptyObject data) {
                    // Runs only on success, so a failed request leaves the row in place. position
                    // is the one captured when the button was clicked.
                    collectList.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    // Rebinds every row from position onward so each keeps its right index. For
                    // example, removing row 2 of 6 leaves 5 items and calls
                    // notifyItemRangeChanged(2, 5).
                    mAdapter.notifyItemRangeChanged(position, collectList.size());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
    }

    /**
     * Goods rows (itemType 1) hide both WeChat entries and can only be shared to chat. Other rows
     * share to WeChat with scene 0 from tv_wechat and scene 1 from tv_pyq.
     */
    private void initPopupWindow(Collects collects, int itemType) {

        View contentView = inflater.inflate(R.layout.pop_win_message_share_article, null);
        // The popup is shown before its listeners are set; each listener captures popupWindow so
        // it can dismiss it after a choice.
        PopupWindow popupWindow = PopupWindowHelper.getInstance(mContext).show(contentView);
        if (itemType == 1) {
            contentView.findViewById(R.id.tv_wechat).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_pyq).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareUrl(0, collects);
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareUrl(1, collects);
                    popupWindow.dismiss();
                }
            });
        }
        contentView.findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message kind depends on the collect type, not on itemType. Type 1 sends a
                // mall goods message that includes the shop id, 2 sends a service goods message,
                // and 3 sends an article message. Any other type does nothing and leaves the popup
                // open.
                GoodsMessage goodsMessage = new GoodsMessage();
                switch (collects.getType()) {
                    case 1:
                        goodsMessage = new MallGoodsMessage();
                        MallGoodsMessage mallGoodsMessage = (MallGoodsMessage) goodsMessage;
                        mallGoodsMessage.setGoodsId(collects.getGoods_id());
                        mallGoodsMessage.setImg(collects.getGoods_image());
                        mallGoodsMessage.setName(collects.getGoods_name());
                        mallGoodsMessage.setPrice(collects.getPrice());
                        mallGoodsMessage.setTitle(collects.getGoods_name());
                        mallGoodsMessage.setShop_id(collects.getShop_id());
                        Share2ContactsActivity.show(mContext, mallGoodsMessage);
                        popupWindow.dismiss();
                        break;
                    case 2:
                        goodsMessage = new ServiceGoodsMessage();
                        ServiceGoodsMessage serviceGoodsMessage = (ServiceGoodsMessage) goodsMessage;
                        serviceGoodsMessage.setGoodsId(collects.getGoods_id());
                        serviceGoodsMessage.setImg(collects.getGoods_image());
                        serviceGoodsMessage.setName(collects.getGoods_name());
                        serviceGoodsMessage.setPrice(collects.getPrice());
                        serviceGoodsMessage.setTitle(collects.getGoods_name());
                        Share2ContactsActivity.show(mContext, serviceGoodsMessage);
                        popupWindow.dismiss();
                        break;
                    case 3:
                        ArticleMessage articleMessage = new ArticleMessage();
                        // The article image fills both the author image and the cover image.
                        articleMessage.setAuthorImage(collects.getArticle_image());
                        articleMessage.setAuthorName(collects.getAuthor_name());
                        articleMessage.setId(collects.getArticle_id());
                        articleMessage.setType(collects.getType());
                        articleMessage.setTitle(collects.getArticle_title());
                        articleMessage.setCoverImage(collects.getArticle_image());
                        Share2ContactsActivity.show(mContext, articleMessage);
                        popupWindow.dismiss();
                        break;
                }


            }
        });
    }

    public void shareUrl(int Scene, Collects collects) {
        // Scene is passed straight to WXManager.shareUrl. Sharing starts only once Glide delivers
        // the article image; if the load fails, onResourceReady is never called and nothing is
        // shared.
        Glide.with(mContext)
            .load(collects.getArticle_image())
            .into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    WXManager.shareUrl(mContext, collects.getArticle_title(), resource, collects.getShare_url(), Scene);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
    }

    /**
     * Reads page, size, keyword, type and userId when it is called, so callers must set page and
     * keyword first.
     */
    private void getCollect() {
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("id", userId);
        hashMap.put("page_index", page);
        hashMap.put("page_size", size);
        //传递查询类型 1=商城商品 2=服务商品 3=资讯文章
        if (type > 0) {
            switch (type) {
                case 1:
                    hashMap.put("type", 3);
                    break;
                case 2:
                    hashMap.put("type", 1);
                    break;
                case 3:
                    hashMap.put("type", 2);
                    break;
            }
        }
        if (!TextUtils.isEmpty(keyword)) {
            hashMap.put("keyword", keyword);
        }

        requestManager.request(
            requestManager.mJavaRetrofitService.getCollects(RequestManager.getJsonRequestBody(hashMap)),
            new BaseObserverImpl<ArrayList<Collects>>(mRefreshLayout) {
                @Override
                public void onSuccess(ArrayList<Collects> data) {
                    // Set only on success, so onResume keeps auto-refreshing until a first load
                    // succeeds.
                    isInitDataLoaded = true;
                    // Records the page that just arrived, which the next load-more builds on.
                    loadedPage = page;
                    // A full page means more may follow. With size 10, a reply of 10 items keeps
                    // load-more on, while 7 items or a null reply turns it off.
                    mRefreshLayout.setEnableLoadMore(data != null && data.size() >= size);
                    // Page 1 replaces the list and shows or hides the empty view; later pages only
                    // append and leave the empty view as it is.
                    if (page == 1) {
                        collectList.clear();
                        if (data != null && data.size() > 0) {
                            llNoData.setVisibility(View.GONE);
                            collectList.addAll(data);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else if (data != null) {
                        collectList.addAll(data);
                        // The inserted range starts at the old end of the list: 10 rows plus 5 new
                        // ones gives start 10 and count 5.
                        mAdapter.notifyItemRangeInserted(collectList.size() - data.size(), data.size());
                    }
                }
            });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_list;
    }

    @Override
    public boolean registerEventBus() {
        // Opts in to EventBus registration; onEvent's @Subscribe method gets events only while the
        // fragment is registered.
        return true;
    }
}
