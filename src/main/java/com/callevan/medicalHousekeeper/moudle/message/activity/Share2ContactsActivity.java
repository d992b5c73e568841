/*
 * Lets the user pick contacts and sends one message payload to each of them. The payload arrives
 * through show as a serializable MessageData extra. onCreate loads customers into contactAdapter,
 * and the shared callback keeps selectedContacts and the horizontal strip of chosen contacts in
 * step as items are checked and unchecked. Tapping the group or family constant item opens a
 * multi-select popup filled from a server list. Pressing share sends the payload to every selected
 * contact and then closes the screen; an article is first recorded on the server.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.Article;
import com.callevan.medicalHousekeeper.bean.Customer;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.moudle.message.adapter.ContactAdapter;
import com.callevan.medicalHousekeeper.moudle.message.adapter.Share2ContactAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.bean.chat.message_data.ArticleMessage;
import com.callevan.message.bean.chat.message_data.MessageData;
import com.callevan.message.enums.MessageType;
import com.callevan.message.event.SendMessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享至
 */
public class Share2ContactsActivity extends BaseActivityImpl {

    @BindView(R.id.ll_search)
    RelativeLayout llSearch;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.recycler_view_selected_contacts)
    RecyclerView recyclerViewSelectedContacts;

    @BindView(R.id.tv_share)
    TextView tvShare;

    @BindView(R.id.ll_selected_contacts)
    LinearLayout llSelectedContacts;

    /**
     * Holds the customer list and its constant item. It is created right after the customer
     * request is issued, and that request's success handler fills it.
     */
    private ContactAdapter contactAdapter;

    /**
     * The strip of chosen contacts; its items stay at the same positions as in selectedContacts.
     */
    private Share2ContactAdapter selectedContactAdapter;

    /**
     * Contacts chosen so far, in the order they were checked. share sends to each one, and the
     * article path reports how many there are.
     */
    private ArrayList<Contact> selectedContacts = new ArrayList<>();

    /**
     * The payload is stored under the "messageData" key. The share button reads it back with
     * getSerializableExtra using the same key, so the two must match.
     */
    public static void show(Context context, MessageData messageData) {
        Intent intent = new Intent(context, Share2ContactsActivity.class);
        intent.putExtra("messageData", messageData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerViewSelectedContacts.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        selectedContactAdapter = new Share2ContactAdapter(mContext);
        recyclerViewSelectedContacts.setAdapter(selectedContactAdapter);

        {
            // Requests the first page of up to 1000 customers with tag_type 7, so only that many
            // can appear. Each Customer is copied into a ContactUser with its image, name, role id
            // and id. The list is shown together with a "全部用户" constant item of the GROUP kind.
            HashMap<String, Object> params = new HashMap<>();
            params.put("page_index", 1);
            params.put("page_size", 1000);
            params.put("tag_type", 7);
            requestManager.request(requestManager.mJavaRetrofitService.getCustomerList(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<ArrayList<Customer>>(mContext) {
                @Override
                public void onSuccess(ArrayList<Customer> list) {
                    super.onSuccess(list);
                    contactAdapter.refresh(new ArrayList<>(list.stream().map(new Function<Customer, ContactUser>() {
                        @Override
                        public ContactUser apply(Customer customer) {
                            ContactUser contactUser = new Customer();
                            contactUser.setUser_img(customer.getUser_image());
                            contactUser.setUsername(customer.getUser_name());
                            contactUser.setRole_id(customer.getRole_id());
                            contactUser.setId(customer.getId());
                            return contactUser;
                        }
                    }).collect(Collectors.toList())), new ContactAdapter.ConstantItem("全部用户", ContactAdapter.Constant.GROUP));
                }
            });
        }
        // This same callback object is later handed to the group and family popups as well.
        contactAdapter = new ContactAdapter(mContext, false, callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(contactAdapter);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payload is read only when share is tapped. An ARTICLE type is taken to mean
                // the object is an ArticleMessage, which the cast below relies on.
                MessageData messageData = (MessageData) getIntent().getSerializableExtra("messageData");
                if (messageData.getMessageType() == MessageType.ARTICLE) {
                    ArticleMessage articleMessage = (ArticleMessage) messageData;
                    // For an article, the server first records the share with frequency set to the
                    // number of selected contacts: 3 for three recipients, or 0 if none is chosen.
                    // The share id it returns is set on the message before it is sent.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", articleMessage.getId());
                    params.put("frequency", selectedContacts.size());
                    requestManager.request(requestManager.mJavaRetrofitService.saveShareRecord(RequestManager.getJsonRequestBody(params)), new BaseObserverImpl<Article>(mContext) {
                        @Override
                        public void onSuccess(Article data) {
                            super.onSuccess(data);
                            articleMessage.setShareId(data.getShareId());
                            share(articleMessage);
                        }
                    });
                } else {
                    share(messageData);
                }

            }
        });
    }

    /**
     * Builds one ChatMessage per selected contact from the logged-in user, and all of them share
     * the same MessageData object. Each pass copies that message's id into the payload before
     * sending. With no contacts selected nothing is sent, but the toast still shows and the screen
     * still closes.
     */
    private void share(MessageData messageData) {
        for (Contact receiver : selectedContacts) {
            ChatMessage chatMessage = new ChatMessage(receiver, userInfoManager.getLoginUserInfo(), messageData.getMessageType());
            chatMessage.setMessageData(messageData);
            messageData.setMsgId(chatMessage.getMsgId());
            MessageManager.sendChatMessage(chatMessage);
        }
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Collects the ids of the contacts already chosen and passes them to the popup, then loads the
     * list that matches the tapped constant.
     */
    private void showConstantPopWin(ContactAdapter.Constant constant) {
        new ContactAdapter.ConstantItem(constant.getName());
        HashSet<Integer> selectedIds = new HashSet<>();
        for (Contact selectedContact : selectedContacts) {
            selectedIds.add(selectedContact.getId());
        }
        // Only GROUP and FAMILY open a popup; any other constant does nothing. In both cases an
        // empty server list shows a "暂无数据" toast and no popup.
        switch (constant) {
            case GROUP:
                requestManager.request(requestManager.mMessageRetrofitService.getGroupList(), new BaseObserverImpl<ArrayList<ContactGroup>>() {
                    @Override
                    public void onSuccess(ArrayList<ContactGroup> list) {
                        super.onSuccess(list);
                        if (list.size() > 0) {
                            SelectContactActivity.showMultipleSelectConstantPopWin(mContext, list, constant, selectedIds, callback);
                        } else {
                            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case FAMILY:
                requestManager.request(requestManager.mMessageRetrofitService.getFamilyList(), new BaseObserverImpl<ArrayList<ContactUser>>() {
                    @Override
                    public void onSuccess(ArrayList<ContactUser> list) {
                        super.onSuccess(list);
                        if (list.size() > 0) {
                            SelectContactActivity.showMultipleSelectConstantPopWin(mContext, list, constant, selectedIds, callback);
                        } else {
                            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    private ContactAdapter.CallbackImpl callback = new ContactAdapter.CallbackImpl() {
        @Override
        public void onConstantItemClick(ContactAdapter.Constant constant) {
            super.onConstantItemClick(constant);
            showConstantPopWin(constant);
        }

        @Override
        public void onCheck(Contact contact, boolean isChecked, int position) {
            super.onCheck(contact, isChecked, position);
            // The first check makes the strip visible. Each check appends the contact to both the
            // list and the strip, so index i refers to the same contact in each.
            if (isChecked) {
                if (llSelectedContacts.getVisibility() != View.VISIBLE) {
                    llSelectedContacts.setVisibility(View.VISIBLE);
                }
                selectedContacts.add(contact);
                selectedContactAdapter.loadMore(contact);
            } else {
                // Unchecking removes only the first match, at the same index in both collections.
                // A group matches only a selected group with the same id. Any other contact
                // matches only a selected non-group contact with the same id.
                if (contact instanceof ContactGroup) {
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        Contact selectedContact = selectedContacts.get(i);
                        if (selectedContact instanceof ContactGroup && selectedContact.getId() == contact.getId()) {
                            selectedContacts.remove(i);
                            selectedContactAdapter.remove(i);
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        Contact selectedContact = selectedContacts.get(i);
                        if (!(selectedContact instanceof ContactGroup) && selectedContact.getId() == contact.getId()) {
                            selectedContacts.remove(i);
                            selectedContactAdapter.remove(i);
                            break;
                        }
                    }
                }
                // Hides the strip again once the last selection has been removed.
                if (selectedContacts.size() == 0) {
                    llSelectedContacts.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }


    @Override
    public boolean registerEventBus() {
        return true;
    }

    /**
     * Closes the screen when a USER_HOMEPAGE or GROUP_CHAT_INVITATION message is sent and ignores
     * all other message types. It runs on the main thread, so finish is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendMessageEvent event) {
        switch (event.getMessageType()) {
            case USER_HOMEPAGE:
            case GROUP_CHAT_INVITATION:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_share_2_contacts;
    }

    @Override
    public String getTitleStr() {
        return "分享至";
    }
}
