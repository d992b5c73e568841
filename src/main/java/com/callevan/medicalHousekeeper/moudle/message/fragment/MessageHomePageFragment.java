/*
 * Builds the message home screen: a single-page tab pager that holds ChatsFragment, and a chat
 * button that opens a dark popup menu. The menu can start a private chat, open group-chat creation
 * or open the QR scanner. A private chat first loads the whole customer list from the server,
 * turns each customer into a ContactUser and opens a contact picker. The picker's result comes
 * back through the launcher registered in onViewCreated, which then opens a chat with the first
 * contact picked. The tab listener, the pager adapter and the mediator all depend on each tab's
 * custom view being a TextView.
 */
package com.callevan.medicalHousekeeper.moudle.message.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.ScanQrcodeActivity;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.bean.Customer;
import com.callevan.medicalHousekeeper.moudle.message.activity.ChatMessageActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.CreateGroupChatActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.SelectContactActivity;
import com.callevan.medicalHousekeeper.moudle.message.adapter.ContactAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactUser;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

public class MessageHomePageFragment extends BaseFragmentImpl {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_home_page;
    }

    /**
     * Set in onViewCreated and passed to SelectContactActivity, so the contact picker's result
     * reaches the callback below; it must be registered before any menu click can use it.
     */
    private ActivityResultLauncher<Intent> launcher;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.tv_chat)
    TextView tvChat;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every launch through this launcher ends here, whichever result code the picker returns;
        // only the Intent data is checked.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    // An Intent with no "selectedContacts" extra, or with an empty list, does
                    // nothing; with several contacts only the first one gets a chat.
                    ArrayList<Contact> selectedContacts = (ArrayList<Contact>) data.getSerializableExtra("selectedContacts");
                    if (selectedContacts != null && selectedContacts.size() > 0) {
                        ChatMessageActivity.show(mContext, selectedContacts.get(0));
                    }
                }
            }
        });


        // Each click builds a new popup and its views from scratch, so no menu state is kept
        // between clicks.
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Half the screen width wide: on a 1080 px screen the popup is 540 px wide and as
                // tall as its content.
                final PopupWindow popupWindow = new PopupWindow(ScreenUtils.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(false);
                // A background drawable together with focusable lets the popup close on a touch
                // outside it or on back.
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);

                // One 12 dp value serves as the corner radius, the item padding, the icon gap, the
                // bottom padding and the negative x offset of the drop-down.
                int padding = SizeUtils.dp2px(12);
                RelativeLayout root = new RelativeLayout(mContext);
                root.setPadding(0, 0, 0, padding);

                LinearLayout chats = new LinearLayout(mContext);
                chats.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                chats.setOrientation(LinearLayout.VERTICAL);
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(padding);
                // The first two hex digits are alpha, so the menu is black and partly see-through.
                gd.setColor(Color.parseColor("#DB000000"));
                chats.setBackground(gd);


                TextView tvPrivateChat = new TextView(mContext);
                tvPrivateChat.setTextColor(Color.WHITE);
                tvPrivateChat.setText("发私信");
                tvPrivateChat.setGravity(Gravity.CENTER_VERTICAL);
                tvPrivateChat.setSingleLine(true);
                tvPrivateChat.setEllipsize(TextUtils.TruncateAt.END);
                tvPrivateChat.setPadding(padding, padding, padding, padding);
                Drawable privateDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_private_chat);
                // setCompoundDrawables uses the drawable's bounds as they are, so without this
                // call the icon would have zero size and not show.
                privateDrawable.setBounds(0, 0, privateDrawable.getMinimumWidth(), privateDrawable.getMinimumHeight());
                tvPrivateChat.setCompoundDrawables(privateDrawable, null, null, null);
                tvPrivateChat.setCompoundDrawablePadding(padding);
                tvPrivateChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One request with page_size 10000 on page 1 loads the customer list as a
                        // single page instead of paging it.
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("page_index", 1);
                        params.put("page_size", 10000);
                        params.put("tag_type", 7);

                        requestManager.request(requestManager.mJavaRetrofitService.getCustomerList(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<Customer>>(mContext) {
                            @Override
                            public void onSuccess(ArrayList<Customer> customers) {
                                super.onSuccess(customers);

                                popupWindow.dismiss();
                                // The popup closes only after the list has loaded. If the request
                                // fails, it stays open and no picker opens.
                                SelectContactActivity.show(mContext, "发私信", new ContactAdapter.ConstantItem(), new ArrayList<>(customers.stream().map(new Function<Customer, ContactUser>() {
                                    @Override
                                    public ContactUser apply(Customer customer) {
                                        // Each ContactUser is a new Customer that copies only the
                                        // image, name, role id and id from the server customer.
                                        ContactUser contactUser = new Customer();
                                        contactUser.setUser_img(customer.getUser_image());
                                        contactUser.setUsername(customer.getUser_name());
                                        contactUser.setRole_id(customer.getRole_id());
                                        contactUser.setId(customer.getId());
                                        return contactUser;
                                    }
                                }).collect(Collectors.toList())), launcher);
                            }
                        });
                    }
                });
                chats.addView(tvPrivateChat);

                // A 1 px-high full-width divider. Its horizontal padding does not inset a plain
                // View's background, so the line spans the whole menu.
                View line1 = new View(mContext);
                line1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(1)));
                line1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_light));
                line1.setPadding(padding, 0, padding, 0);
                chats.addView(line1);


                TextView tvCreateGroupChat = new TextView(mContext);
                tvCreateGroupChat.setTextColor(Color.WHITE);
                tvCreateGroupChat.setText("创建群聊");
                tvCreateGroupChat.setGravity(Gravity.CENTER_VERTICAL);
                tvCreateGroupChat.setSingleLine(true);
                tvCreateGroupChat.setEllipsize(TextUtils.TruncateAt.END);
                tvCreateGroupChat.setPadding(padding, padding, padding, padding);
                Drawable groupDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_group_chat);
                groupDrawable.setBounds(0, 0, groupDrawable.getMinimumWidth(), groupDrawable.getMinimumHeight());
                tvCreateGroupChat.setCompoundDrawables(groupDrawable, null, null, null);
                tvCreateGroupChat.setCompoundDrawablePadding(padding);
                tvCreateGroupChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        BaseActivityImpl.show(mContext, CreateGroupChatActivity.class);
                    }
                });
                chats.addView(tvCreateGroupChat);

                View line2 = new View(mContext);
                line2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(1)));
                line2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_light));
                line2.setPadding(padding, 0, padding, 0);
                chats.addView(line2);


                TextView tvScan = new TextView(mContext);
                tvScan.setTextColor(Color.WHITE);
                tvScan.setText("扫一扫");
                tvScan.setGravity(Gravity.CENTER_VERTICAL);
                tvScan.setSingleLine(true);
                tvScan.setEllipsize(TextUtils.TruncateAt.END);
                tvScan.setPadding(padding, padding, padding, padding);
                Drawable scanDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_scan_white);
                // The scan icon's bounds use the group icon's minimum size, not its own.
                scanDrawable.setBounds(0, 0, groupDrawable.getMinimumWidth(), groupDrawable.getMinimumHeight());
                tvScan.setCompoundDrawables(scanDrawable, null, null, null);
                tvScan.setCompoundDrawablePadding(padding);
                tvScan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        ScanQrcodeActivity.show(mContext);
                    }
                });
                chats.addView(tvScan);

                popupWindow.setContentView(chats);
                // The popup drops below tvChat and is shifted left by the padding value, with a
                // gravity flag of 5.
                popupWindow.showAsDropDown(tvChat, -padding,0,5);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast holds because onConfigureTab gives every tab a TextView as its custom
                // view. A tab without one would fail here.
                TextView tvTab = (TextView) tab.getCustomView();
                // Selected tabs become 18 sp and bold. Unselected tabs return to the 14 sp and
                // colour that onConfigureTab sets at first.
                tvTab.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text));
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tvTab.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvTab = (TextView) tab.getCustomView();
                tvTab.setTextColor(ContextCompat.getColor(mContext, R.color.gray_light));
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTab.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Child fragments belong to getChildFragmentManager, so the onHiddenChanged override below
        // can reach them.
        viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 0:
                        return new ChatsFragment();
                }
                // getItemCount is 1, so the pager only asks for position 0 and this null is not
                // returned.
                return null;
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        });

        // The mediator makes one tab for each adapter item, so the adapter must be set before
        // attach; here that gives a single "消息" tab.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // A position with no case would get a styled tab with no text.
                TextView tvTab = new TextView(mContext);
                switch (position) {
                    case 0:
                        tvTab.setText("消息");
                        break;
                }
                tvTab.setGravity(Gravity.CENTER);
                tvTab.setTextColor(ContextCompat.getColor(mContext, R.color.gray_light));
                tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tab.setCustomView(tvTab);
            }
        });
        mediator.attach();
    }

    /**
     * A parent's hide and show calls are not passed on to its child fragments by the platform, so
     * this forwards the new hidden state to every child, ChatsFragment included.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onHiddenChanged(hidden);
        }
    }
}
