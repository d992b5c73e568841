/*
 * Shows a two-column grid of group chats that pages in from the server and can be filtered by a
 * search keyword. Every load goes through getNewChatGroups, which reads the shared page index and
 * the search text, sends the request and hands the result to the caller's observer.
 * Pull-to-refresh resets the page index and replaces the list. Load-more moves the index forward
 * and appends to the list. The first refresh also creates the adapter that later loads and
 * onResume rely on.
 */
package com.callevan.medicalHousekeeper.moudle.message.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.moudle.message.adapter.NewGroupChatAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.NewChatGroup;
import com.littlejerk.rvdivider.builder.XGridBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.HashMap;

public class NewGroupChatFragment extends BaseFragmentImpl {
    private NewGroupChatAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Pages are counted from 1. size is both the page size sent to the server and the length of a
     * full page that allows load-more.
     */
    private int index = 1;
    private int size = 20;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text drops the keyword, so the refresh that follows loads the list
                // without a filter.
                etSearch.setText("");
                refreshLayout.autoRefresh();
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter searches only when there is text. With an empty field it returns false and
                // the key event is not consumed.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    if (!TextUtils.isEmpty(etSearch.getText())){
                        refreshLayout.autoRefresh();
                        return true;
                    }
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ivClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Back to the first page, so the refresh reloads from the start with the current
                // keyword.
                index = 1;
                getNewChatGroups(new BaseObserverImpl<ArrayList<NewChatGroup>>() {
                    @Override
                    public void onSuccess(ArrayList<NewChatGroup> newChatGroups) {
                        super.onSuccess(newChatGroups);

                        // The grid, its 12-unit spacing decoration and the adapter are set up only
                        // on the first successful load. Later refreshes only swap the data.
                        if (adapter == null){
                            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                            recyclerView.addItemDecoration(new XGridBuilder(mContext).setSpacing(12).setColor(ContextCompat.getColor(mContext, R.color.gray_background)).build());
                            adapter = new NewGroupChatAdapter(mContext);
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.refresh(newChatGroups);
                    }
                });
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The index moves forward while the request is built, so getNewChatGroups asks for
                // the next page. It stays forward only once that page arrives.
                index++;
                getNewChatGroups(new BaseObserverImpl<ArrayList<NewChatGroup>>() {
                    @Override
                    public void onSuccess(ArrayList<NewChatGroup> newChatGroups) {
                        super.onSuccess(newChatGroups);
                        // This relies on a refresh having already created the adapter; load-more
                        // is only reached after the first refresh.
                        index++;
                        adapter.loadMore(newChatGroups);
                    }
                });
                index--;
            }
        });
    }

    private void getNewChatGroups(BaseObserverImpl<ArrayList<NewChatGroup>> observer){
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", index);
        params.put("page_size", size);
        // An empty search field sends no keyword at all, not an empty keyword.
        if (!TextUtils.isEmpty(etSearch.getText())) {
            params.put("keyword", etSearch.getText().toString());
        }

        requestManager.request(requestManager.mMessageRetrofitService.getNewGroupChats(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<NewChatGroup>>(refreshLayout) {
            @Override
            public void onSuccess(ArrayList<NewChatGroup> newChatGroups) {
                super.onSuccess(newChatGroups);
                // Load-more stays on only after a full page: 20 groups keep it on, 13 turn it off,
                // and so does an empty result.
                refreshLayout.setEnableLoadMore(newChatGroups.size() >= size);
                observer.onSuccess(newChatGroups);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_new_group_chat;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume, when no load has succeeded yet, starts a refresh. Later resumes
        // keep the list as it is.
        if (adapter == null){
            refreshLayout.autoRefresh();
        }
    }
}
