/*
 * show() puts the group id in the intent and starts the screen through the caller's launcher.
 * onCreate adds the confirm button, wires a ContactAdapter whose check callback keeps atMembers in
 * step with the ticks, and then requests the group settings. The response fills the list and
 * toggles the empty view. atMembers is the state shared by the adapter callback and the confirm
 * button.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.UserInfoManager;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.adapter.ContactAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.GroupChatSetting;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择提醒的人。Lists the group's members (from getGroupChatSetting, without the login user) to
 * check; "确定" returns the checked members to the caller as an ArrayList of ContactGroup.Member
 * under "atMembers".
 */
public class AtGroupChatMemberActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * The list grows on each check and shrinks by id on each uncheck, so it mirrors the ticks as
     * long as the adapter reports every change once.
     */
    private ArrayList<ContactGroup.Member> atMembers = new ArrayList<>();

    /**
     * The launcher comes from the caller's registerForActivityResult, so the result arrives in
     * that caller's callback.
     */
    public static void show(Context context, int groupChatId, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(context, AtGroupChatMemberActivity.class);
        intent.putExtra("groupChatId", groupChatId);
        launcher.launch(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public String getTitleStr() {
        return "选择提醒的人";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is -1 when the extra is missing; the request below still runs and sends id -1.
        int groupChatId = getIntent().getIntExtra("groupChatId", -1);

        TextView tvConfirm = new TextView(mContext);
        tvConfirm.setBackgroundResource(R.drawable.selector_button_corner_green_180);
        tvConfirm.setText("确定");
        tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvConfirm.setTextColor(Color.WHITE);
        // setPadding takes pixels, so this padding does not scale with screen density, unlike the
        // 12sp text size.
        tvConfirm.setPadding(15, 5, 15, 5);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the screen just closes and the caller gets no data.
                if (atMembers.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("atMembers", atMembers);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
        setOptions(tvConfirm);

        ContactAdapter adapter = new ContactAdapter(mContext, false, new ContactAdapter.CallbackImpl() {
            @Override
            public void onCheck(Contact contact, boolean isChecked, int position) {
                super.onCheck(contact, isChecked, position);
                if (isChecked) {
                    // The cast relies on the adapter reporting only ContactGroup.Member objects,
                    // and refresh below is given only Member objects.
                    atMembers.add((ContactGroup.Member) contact);
                } else {
                    // Members are matched by id rather than by reference, so any instance with the
                    // same id is removed.
                    atMembers.removeIf(member -> member.getId() == contact.getId());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", groupChatId);
        // The request starts after the adapter is attached, so the list stays empty until the
        // response fills it.
        requestManager.request(requestManager.mMessageRetrofitService.getGroupChatSetting(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<GroupChatSetting>(mContext) {
            @Override
            public void onSuccess(GroupChatSetting setting) {
                super.onSuccess(setting);
                // The login user's own entry is dropped: with members 5, 8 and 9 and login id 8,
                // the list shows 5 and 9.
                int loginUserId = UserInfoManager.getInstance().getLoginUserId();
                ArrayList<ContactGroup.Member> members = new ArrayList<>();
                // A null user list is treated like an empty one and leads to the no-data view.
                if (setting.getUser_list() != null) {
                    for (ContactGroup.Member member : setting.getUser_list()) {
                        if (member.getId() != loginUserId) {
                            members.add(member);
                        }
                    }
                }
                // The no-data view shows whenever the filtered list is empty, so a group holding
                // only the login user shows it too.
                llNoData.setVisibility(members.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.refresh(members);
            }
        });
    }
}
