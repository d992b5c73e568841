/*
 * Shows a list of chat contacts whose kind comes from the "type" argument, loaded from the message
 * service and rendered through ChatContactAdapter. For type 2 without contacts permission, it
 * first shows an empty-state panel with a button that asks for READ_CONTACTS, reads the device
 * phone numbers if granted, and then requests the list. All paths end in getChatContacts, which
 * posts the params as JSON, builds a fresh adapter on success and wires its row callbacks. Those
 * callbacks send remove or follow requests and change the shared adapter only after the server
 * succeeds.
 */
package com.callevan.medicalHousekeeper.moudle.message.fragment;

import android.Manifest;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.callevan.gbp.permission.PermissionHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.moudle.message.activity.UserHomePageActivity;
import com.callevan.medicalHousekeeper.moudle.message.adapter.ChatContactAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.ContactUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Consumer;

public class ChatContactsFragment extends BaseFragmentImpl {

    /**
     * Stores the type under "type" so that onViewCreated can read it back, with -1 when absent.
     */
    public static ChatContactsFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ChatContactsFragment fragment = new ChatContactsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Replaced on every successful load; the row callbacks read this field rather than a captured
     * adapter.
     */
    private ChatContactAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the fragment having been made through getInstance, since getArguments is
        // dereferenced directly.
        int type = getArguments().getInt("type", -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // Defaults to an empty list so the request always carries this key, even when no contacts
        // are read.
        params.put("address_book_list", new ArrayList<String>());
        if (type == 2) {
            // With permission already held, only the message changes and the list is requested at
            // once with the params as built above.
            if (PermissionHelper.checkPermission(Manifest.permission.READ_CONTACTS)) {
                tvNoData.setText("通讯录好友暂未使用百年医养");
                getChatContacts(type, params);
            } else {
                tvNoData.setText("同步通讯录，看看哪些朋友在使用百年医养，然后加为好友");
                // Vertical padding is 12dp and horizontal padding is doubled to 24dp.
                int padding12 = SizeUtils.dp2px(12);
                TextView tv = new TextView(mContext);
                GradientDrawable drawable = new GradientDrawable();
                // GradientDrawable caps the radius at half the smaller side, so 360 fully rounds
                // the ends into a pill.
                drawable.setCornerRadius(360f);
                drawable.setColor(ContextCompat.getColor(mContext, R.color.green_theme));
                tv.setBackground(drawable);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv.setPadding(padding12 * 2, padding12, padding12 * 2, padding12);
                tv.setTextColor(0xffffffff);
                tv.setText("查看通讯录好友");

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exactly one of granted or denied runs, and both end in the same list
                        // request.
                        PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
                            @Override
                            public String[] permissions() {
                                return new String[]{Manifest.permission.READ_CONTACTS};
                            }

                            @Override
                            public void granted(HashSet<String> permissions) {
                                // 读取通讯录联系人
                                Cursor phoneCursor = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
                                ArrayList<String> phoneList = new ArrayList<>();
                                if (phoneCursor != null) {
                                    while (phoneCursor.moveToNext()) {
                                        // "data1" is the phone NUMBER column, and spaces are
                                        // stripped so that "138 0000 0000" becomes "13800000000";
                                        // numbers that end up empty are skipped.
                                        String phoneNum = phoneCursor.getString(phoneCursor.getColumnIndex("data1")).replace(" ", "");
                                        if (!TextUtils.isEmpty(phoneNum)) {
                                            phoneList.add(phoneNum);
                                        }
                                    }
                                    phoneCursor.close();
                                }
                                // The default empty list is only replaced when at least one number
                                // was read.
                                if (phoneList.size() > 0) {
                                    params.put("address_book_list", phoneList);
                                }
                                getChatContacts(type, params);
                            }

                            @Override
                            public void denied(HashSet<String> permissions) {
                                // Denial still loads the list, with an empty address_book_list.
                                getChatContacts(type, params);
                            }
                        });
                    }
                });

                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the button spans the panel width
                // minus its 12dp margins.
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(-1, -2);
                p.setMargins(padding12, padding12, padding12, padding12);
                llNoData.addView(tv, p);
                llNoData.setVisibility(View.VISIBLE);
            }
        } else {
            getChatContacts(type, params);
        }
    }

    private void getChatContacts(int type, HashMap<String, Object> params) {
        // The result list is handed to a newly built adapter, so repeated calls discard the
        // previous adapter and its rows.
        requestManager.request(requestManager.mMessageRetrofitService.getChatContacts(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<ContactUser>>() {
            @Override
            public void onSuccess(ArrayList<ContactUser> result) {
                super.onSuccess(result);
                // An empty result keeps or shows the no-data panel; any rows hide it.
                if (result.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }
                // The consumer opens a contact's home page with its id and role id when a row is
                // chosen.
                adapter = new ChatContactAdapter(mContext, type, new Consumer<ContactUser>() {
                    @Override
                    public void accept(ContactUser contactUser) {
                        UserHomePageActivity.show(mContext, contactUser.getId(), contactUser.getRole_id());
                    }
                }, new ChatContactAdapter.Callback() {
                    @Override
                    public void remove(int position) {
                        HashMap<String, Object> params = new HashMap<>();
                        // The user object is captured before the request so that the row can be
                        // found again by equality once the server replies.
                        ContactUser removedUser = adapter.getData(position);
                        params.put("id", removedUser.getId());
                        params.put("type", type);
                        requestManager.request(requestManager.mMessageRetrofitService.removeChatContacts(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                // The row tapped is looked up again by its current position. The
                                // row is dropped only after the server confirms.
                                int index = adapter.getDatas().indexOf(removedUser);
                                // indexOf returns -1 when the user is no longer in the data, and
                                // then nothing is removed.
                                if (index >= 0) {
                                    adapter.remove(index);
                                }
                                // Removing the last row brings the no-data panel back.
                                if (adapter.getDatas().size() == 0) {
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                    @Override
                    public void focusOrNot(int position) {
                        ContactUser contactUser = adapter.getData(position);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("id", contactUser.getId());
                        // The act sent is the opposite of the current status: status 2 sends act
                        // 1, and any other status sends act 2.
                        params.put("act", contactUser.getStatus() == 2 ? 1 : 2);
                        requestManager.request(requestManager.mMessageRetrofitService.focusOrNot(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Object>(mContext) {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                // The status flips only after success, so 1 becomes 2 and any
                                // other value becomes 1.
                                contactUser.setStatus(contactUser.getStatus() == 1 ? 2 : 1);
                                // Uses the position captured when the row was tapped, not a fresh
                                // lookup.
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }
                });
                recyclerView.setAdapter(adapter);
                // Data is supplied after the adapter is attached to the RecyclerView.
                adapter.refresh(result);
            }
        });
    }
}
