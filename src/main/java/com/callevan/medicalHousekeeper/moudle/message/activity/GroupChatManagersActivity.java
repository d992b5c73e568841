/*
 * Lists a group chat's managers in a five-column grid and lets the user add or remove managers.
 * Choices are made in SelectContactActivity, and each choice comes back through its own launcher.
 * The selected contacts are posted to the server as id and role pairs. On success, the auth type
 * of the matching members is changed in place inside the shared GroupChatSetting, and the list is
 * rebuilt locally with no refetch. The grid and adapter are set up on the first layout pass
 * because item width depends on the measured view width. Pressing back returns the modified
 * setting to the caller.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.adapter.ContactAdapter;
import com.callevan.medicalHousekeeper.moudle.message.adapter.GroupChatMemberAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.GroupChatSetting;
import com.callevan.message.enums.GroupChatIdentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 群管理员
 */
public class GroupChatManagersActivity extends BaseActivityImpl {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * Created on the first layout, once the item width is known. refreshManagers calls it, so
     * refreshManagers cannot run before that layout.
     */
    private GroupChatMemberAdapter adapter;

    /**
     * Setting shared with the caller. Member auth types are changed in place after each successful
     * add or remove, and the object is returned on back press.
     */
    private GroupChatSetting groupChatSetting;

    /**
     * Receive the contacts picked in SelectContactActivity for adding or removing managers. They
     * are registered in onCreate, as the AndroidX result API requires.
     */
    private ActivityResultLauncher<Intent> addManagerLauncher;
    private ActivityResultLauncher<Intent> removeManagerLauncher;

    /**
     * Same launch pattern as the management screen: the caller's launcher receives the setting set
     * in onBackPressed.
     */
    public static void show(Context context, GroupChatSetting groupChatSetting,
                            ActivityResultLauncher<Intent> activityResultLauncher) {
        Intent intent = new Intent(context, GroupChatManagersActivity.class);
        intent.putExtra("groupChatSetting", groupChatSetting);
        activityResultLauncher.launch(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_group_chat_managers;
    }

    @Override
    public String getTitleStr() {
        return "群管理员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupChatSetting =
                (GroupChatSetting) getIntent().getSerializableExtra("groupChatSetting");

        // A null result, missing data or an empty selection sends nothing. Otherwise each contact
        // becomes an entry with its id and role_id, for example {"id": <group id>, "users":
        // [{"id": 7, "role_id": 2}]}.
        addManagerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result != null) {
                            Intent data = result.getData();
                            if (data != null) {
                                ArrayList<Contact> selectedContacts =
                                        (ArrayList<Contact>) data.getSerializableExtra("selectedContacts");
                                if (selectedContacts != null && selectedContacts.size() > 0) {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("id", groupChatSetting.getId());
                                    List<Map<String, Object>> users = new ArrayList<>();
                                    selectedContacts.forEach(new Consumer<Contact>() {
                                        @Override
                                        public void accept(Contact contact) {
                                            Map<String, Object> user = new HashMap<>();
                                            user.put("id", contact.getId());
                                            user.put("role_id", contact.getRole_id());
                                            users.add(user);
                                        }
                                    });
                                    params.put("users", users);

                                    requestManager.request(requestManager.mMessageRetrofitService.addGroupChatManager(RequestManager.getJsonRequestBody(params)),
                                            new BaseObserverImpl<Object>(mContext) {
                                                @Override
                                                public void onSuccess() {
                                                    super.onSuccess();
                                                    // On success the manager list is rebuilt locally
                                                    // instead of being fetched again. Existing managers
                                                    // are kept and selected members are promoted to the
                                                    // first MANAGER authority value. A member is
                                                    // selected when both its id and role match.
                                                    ArrayList<ContactGroup.Member> managers = new ArrayList<>();
                                                    // Walking user_list rather than the selection keeps
                                                    // managers in member-list order. It also means only
                                                    // contacts found in this group's members are
                                                    // promoted.
                                                    for (ContactGroup.Member member : groupChatSetting.getUser_list()) {
                                                        if (GroupChatIdentity.getGroupAuthority(member.getAuth_type()) == GroupChatIdentity.MANAGER) {
                                                            managers.add(member);
                                                        } else if (selectedContacts.stream().anyMatch(contact -> contact.getId() == member.getId() && contact.getRole_id() == member.getRole_id())) {
                                                            member.setAuth_type(GroupChatIdentity.MANAGER.getAuthority()[0]);
                                                            managers.add(member);
                                                        }
                                                    }
                                                    refreshManagers(managers);
                                                }
                                            });
                                }
                            }
                        }
                    }
                });

        // Builds the same request body as adding, but only selected members that are currently
        // managers are changed.
        removeManagerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result != null) {
                            Intent data = result.getData();
                            if (data != null) {
                                ArrayList<Contact> selectedContacts =
                                        (ArrayList<Contact>) data.getSerializableExtra("selectedContacts");
                                if (selectedContacts != null && selectedContacts.size() > 0) {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("id", groupChatSetting.getId());
                                    List<Map<String, Object>> users = new ArrayList<>();
                                    selectedContacts.forEach(new Consumer<Contact>() {
                                        @Override
                                        public void accept(Contact contact) {
                                            Map<String, Object> user = new HashMap<>();
                                            user.put("id", contact.getId());
                                            user.put("role_id", contact.getRole_id());
                                            users.add(user);
                                        }
                                    });
                                    params.put("users", users);

                                    requestManager.request(requestManager.mMessageRetrofitService.removeGroupChatManager(RequestManager.getJsonRequestBody(params)),
                                            new BaseObserverImpl<Object>(mContext) {
                                                @Override
                                                public void onSuccess() {
                                                    super.onSuccess();
                                                    // A manager is selected when both its id and role
                                                    // match.
                                                    ArrayList<ContactGroup.Member> managers = new ArrayList<>();
                                                    // A current manager stays in the list unless
                                                    // selected, in which case it drops to the first
                                                    // MEMBER authority value. Members with any other
                                                    // authority are ignored. Example: managers A and B
                                                    // with B selected leaves [A], and B becomes a
                                                    // member.
                                                    for (ContactGroup.Member member : groupChatSetting.getUser_list()) {
                                                        if (GroupChatIdentity.getGroupAuthority(member.getAuth_type()) == GroupChatIdentity.MANAGER) {
                                                            if (selectedContacts.stream().anyMatch(contact -> contact.getId() == member.getId() && contact.getRole_id() == member.getRole_id())) {
                                                                member.setAuth_type(GroupChatIdentity.MEMBER.getAuthority()[0]);
                                                            } else {
                                                                managers.add(member);
                                                            }
                                                        }
                                                    }
                                                    refreshManagers(managers);
                                                }
                                            });
                                }
                            }
                        }
                    }
                });

        // Waits for the first layout so the RecyclerView has a measured width, then removes itself
        // so this setup runs once.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                // Five columns share the width with six padding-sized gaps. Example: a 1080-pixel
                // width with a 30-pixel start padding gives (1080 - 180) / 5 = 180 per item.
                int itemWidth = (recyclerView.getWidth() - 6 * recyclerView.getPaddingStart()) / 5;
                groupChatSetting.getGroup_admin().getAdmin_number();
                adapter = new GroupChatMemberAdapter(mContext, itemWidth, new GroupChatMemberAdapter.Operate() {
                    @Override
                    public void onAdd() {
                        // Only members whose authority is MEMBER are offered, so existing managers
                        // and any other authority cannot be picked.
                        ArrayList<ContactGroup.Member> ownerAndMembers = new ArrayList<>();
                        List<ContactGroup.Member> memberList = groupChatSetting.getUser_list();
                        for (ContactGroup.Member member : memberList) {
                            if (GroupChatIdentity.getGroupAuthority(member.getAuth_type()) == GroupChatIdentity.MEMBER) {
                                ownerAndMembers.add(member);
                            }
                        }
                        SelectContactActivity.show(mContext, "添加管理员", "确认要添加选中群成员为群管理员吗？",
                                false, true, new ContactAdapter.ConstantItem("全部群成员"),
                                ownerAndMembers, addManagerLauncher);
                    }

                    @Override
                    public void onRemove(ArrayList<ContactGroup.Member> managers) {
                        // Offers exactly the managers the adapter passes in. The selection comes
                        // back to removeManagerLauncher.
                        SelectContactActivity.show(mContext, "移除管理员", "确认要移除选中的群管理员吗？",
                                false, false, null,
                                managers, removeManagerLauncher);
                    }

                    @Override
                    public void onClick(ContactGroup.Member item) {

                    }
                });
                recyclerView.setAdapter(adapter);
                // Initial list: every member whose auth type maps to MANAGER, in user_list order.
                ArrayList<ContactGroup.Member> managers = new ArrayList<>();
                List<ContactGroup.Member> memberList = groupChatSetting.getUser_list();
                for (ContactGroup.Member member : memberList) {
                    if (GroupChatIdentity.getGroupAuthority(member.getAuth_type()) == GroupChatIdentity.MANAGER) {
                        managers.add(member);
                    }
                }

                refreshManagers(managers);
            }
        });
    }

    /**
     * Updates the count title and tells the adapter whether the add and remove entries apply.
     */
    private void refreshManagers(ArrayList<ContactGroup.Member> managers) {
        int limit = groupChatSetting.getGroup_admin().getAdmin_number();
        int count = managers.size();
        tvCount.setText("群管理员（" + managers.size() + "/" + limit + "）");
        // Adding needs a free slot and at least one plain member to promote. Example: a limit of 3
        // with 2 managers and one MEMBER left gives canAdd true. Either 3 managers, or 2 managers
        // with no MEMBER left, gives false.
        boolean canAdd = count < limit;
        if (canAdd) {
            boolean memberIsEmpty = true;
            List<ContactGroup.Member> memberList = groupChatSetting.getUser_list();
            for (ContactGroup.Member member : memberList) {
                if (GroupChatIdentity.getGroupAuthority(member.getAuth_type()) == GroupChatIdentity.MEMBER) {
                    memberIsEmpty = false;
                    break;
                }
            }
            canAdd = !memberIsEmpty;
        }
        // Remove is offered whenever at least one manager exists.
        adapter.refresh(canAdd, count > 0, managers);
    }

    /**
     * Returns the setting, including its in-place auth type changes, to GroupChatManageActivity,
     * which replaces its own copy with it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("groupChatSetting", groupChatSetting);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
