/*
 * Builds a create-group screen from a "创建" button passed to setOptions, a checkable friend list
 * and an optional name field. Check events keep selectedContacts in step with the list, and
 * createGroupChat turns that list into the request body. The friend list is fetched once in
 * onCreate. On a successful create the new chat opens and this screen finishes.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.adapter.ContactAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 创建群聊。The user checks friends (getFriendList), may type a group name, and "创建" sends
 * createGroupChat {group_name?, users: [{id, role_id}]}; the new group's chat opens on success.
 */
public class CreateGroupChatActivity extends BaseActivityImpl {

    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * The contacts currently checked: the list grows on check, is pruned on uncheck, and is read
     * only when 创建 is pressed.
     */
    private ArrayList<Contact> selectedContacts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group_chat;
    }

    @Override
    public String getTitleStr() {
        return "创建群聊";
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tvCreate = new TextView(mContext);
        tvCreate.setBackgroundResource(R.drawable.selector_button_corner_green_180);
        tvCreate.setText("创建");
        tvCreate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvCreate.setTextColor(Color.WHITE);
        // View.setPadding takes pixels, so this padding is 15 and 5 px whatever the screen
        // density.
        tvCreate.setPadding(15, 5, 15, 5);
        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createGroupChat();
            }
        });
        setOptions(tvCreate);

        ContactAdapter adapter = new ContactAdapter(mContext, false, new ContactAdapter.CallbackImpl() {
            @Override
            public void onCheck(Contact contact, boolean isChecked, int position) {
                super.onCheck(contact, isChecked, position);
                if (isChecked) {
                    selectedContacts.add(contact);
                } else {
                    // Removal matches on getId rather than on the object itself, and removeIf
                    // drops every entry that matches.
                    selectedContacts.removeIf(selected -> selected.getId() == contact.getId());
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        requestManager.request(requestManager.mMessageRetrofitService.getFriendList(), new BaseObserverImpl<ArrayList<ContactUser>>(mContext) {
            @Override
            public void onSuccess(ArrayList<ContactUser> friends) {
                super.onSuccess(friends);
                // An empty friend list shows the no-data text, and any non-empty list hides it.
                tvNoData.setVisibility(friends.size() == 0 ? View.VISIBLE : View.GONE);
                adapter.refresh(friends);
            }
        });
    }

    private void createGroupChat() {
        // With nothing checked, no request is sent and the user only sees a toast.
        if (selectedContacts.size() == 0) {
            Toast.makeText(mContext, "请选择群成员", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Because the text is trimmed, a name of only spaces counts as empty and the group_name
        // key is left out.
        String groupName = etGroupName.getText().toString().trim();
        // Without a name the server names the group; it can be renamed later.
        if (!TextUtils.isEmpty(groupName)) {
            params.put("group_name", groupName);
        }
        // Each selected contact becomes one {id, role_id} map. For two contacts with ids 5 and 9
        // and roles 2 and 1, the body gets users [{id:5, role_id:2}, {id:9, role_id:1}].
        ArrayList<Object> users = new ArrayList<>();
        for (Contact contact : selectedContacts) {
            HashMap<String, Object> user = new HashMap<>();
            user.put("id", contact.getId());
            user.put("role_id", contact.getRole_id());
            users.add(user);
        }
        params.put("users", users);
        requestManager.request(requestManager.mMessageRetrofitService.createGroupChat(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ContactGroup>(mContext) {
            @Override
            public void onSuccess(ContactGroup contactGroup) {
                super.onSuccess(contactGroup);
                // The chat opens first and then this screen finishes, so going back from the chat
                // skips the create screen.
                ChatMessageActivity.show(mContext, contactGroup);
                finish();
            }
        });
    }
}
