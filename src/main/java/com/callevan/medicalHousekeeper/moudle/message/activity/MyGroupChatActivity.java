/*
 * Lists the user's group chats in three titled sections and lets the row callback either open a
 * chat or flip a group's open flag. onCreate builds the adapter with that callback, attaches it
 * and calls refresh. refresh fetches the whole list, sorts it by type and open flag, and gives the
 * adapter one flat list of section titles, each followed by its groups. After a successful toggle
 * the list is fetched again rather than patched, so the sections match the server's reply.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.adapter.MyGroupChatAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.enums.GroupChatIdentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * desc   :我的群聊
 */
public class MyGroupChatActivity extends BaseActivityImpl {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private MyGroupChatAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return "我的群聊";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MyGroupChatAdapter(mContext, new Consumer<ContactGroup>() {
            @Override
            public void accept(ContactGroup contactGroup) {
                // Groups with type 1 always open the chat, whatever the user's identity in them.
                if (contactGroup.getGroup_type() == 1) { //家庭群
                    ChatMessageActivity.show(mContext, contactGroup);
                } else {
                    GroupChatIdentity groupChatIdentity = contactGroup.getGroupChatIdentity();
                    // Only MEMBER and GROUP_LEADER toggle the flag; for any other identity the tap
                    // does nothing.
                    switch (groupChatIdentity) {
                        case MEMBER:
                        case GROUP_LEADER:
                            //切换群聊的公开状态
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("id",contactGroup.getId());
                            // Sends the inverse of the current flag; for example, an open group is
                            // sent is_open false.
                            params.put("is_open",!contactGroup.isIs_open());
                            requestManager.request(requestManager.mMessageRetrofitService.editGroupChatSetting(
                                    RequestManager.getJsonRequestBody(params)
                            ), new BaseObserverImpl<Object>(mContext) {
                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    // Fetches again so the group moves between the open and closed
                                    // sections.
                                    refresh();
                                }
                            });
                            break;

                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Initial load; the list stays empty until the reply arrives.
        refresh();
    }

    private void refresh() {
        requestManager.request(requestManager.mMessageRetrofitService.getGroupList(), new BaseObserverImpl<ArrayList<ContactGroup>>(mContext) {
            @Override
            public void onSuccess(ArrayList<ContactGroup> contactGroups) {
                super.onSuccess(contactGroups);
                // An empty reply shows the no-data layout and does not refresh the adapter, so its
                // previous rows stay but are hidden.
                if (contactGroups.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    // This array fixes the section order on screen, and its strings serve both as
                    // map keys and as header rows.
                    String[] types = new String[]{
                            "家庭群", "已公开的群聊", "未公开的群聊"
                    };
                    HashMap<String, ArrayList<ContactGroup>> map = new HashMap<>();
                    for (int i = 0; i < types.length; i++) {
                        map.put(types[i], new ArrayList<>());
                    }
                    contactGroups.forEach(new Consumer<ContactGroup>() {
                        @Override
                        public void accept(ContactGroup contactGroup) {
                            // Type 1 goes to the first section whatever its open flag; every other
                            // type is split by is_open.
                            if (contactGroup.getGroup_type() == 1) {
                                map.get(types[0]).add(contactGroup);
                            } else {
                                if (contactGroup.isIs_open()) {
                                    map.get(types[1]).add(contactGroup);
                                } else {
                                    map.get(types[2]).add(contactGroup);
                                }
                            }
                        }
                    });
                    ArrayList<Object> list = new ArrayList<>();
                    for (String type : types) {
                        ArrayList<ContactGroup> groups = map.get(type);
                        // Empty sections are skipped, header included. For example, two type-1
                        // groups f1, f2 and one closed group c1 give [first title, f1, f2, third
                        // title, c1].
                        if (groups.size() > 0) {
                            list.add(type);
                            list.addAll(groups);
                        }
                    }
                    // The list holds String header rows and ContactGroup rows in one sequence.
                    adapter.refresh(list);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
