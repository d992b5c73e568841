/*
 * Shows the home chat list and keeps it current. A refresh happens on resume, when the fragment is
 * shown again, after a pin or delete action, and on incoming chat messages or offline-chat events
 * while the fragment is visible. Each refresh first shows or hides the notification banner and
 * then rebuilds the list: stored chats are merged with server groups, chats lacking contact users
 * are filled in one at a time through ChatManager, and the finished list goes to the adapter with
 * pinned chats first, then stored chats, then server-only chats. The search bar loads friends and
 * groups and opens a search screen, and a contact picked there opens a chat.
 */
package com.callevan.medicalHousekeeper.moudle.message.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.moudle.message.ChatManager;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.moudle.message.activity.ChatContactsActvitiy;
import com.callevan.medicalHousekeeper.moudle.message.activity.ChatMessageActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.NoticeAlarmsActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.NoticeGoodsActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.NoticeLocationAuthoritiesActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.SearchContactActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.StrangerChatsActivity;
import com.callevan.medicalHousekeeper.moudle.message.activity.VerificationMessageActivity;
import com.callevan.medicalHousekeeper.moudle.message.adapter.ChatAdapter;
import com.callevan.medicalHousekeeper.moudle.message.adapter.IndexChatAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;
import com.callevan.message.bean.Message;
import com.callevan.message.bean.chat.Chat;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.event.ChatMessageEvent;
import com.callevan.message.event.ReceiveMessageEvent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.function.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页聊天列表
 */
public class ChatsFragment extends BaseFragmentImpl {

    @BindView(R.id.ll_search)
    RelativeLayout llSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_close_open_notice_tips)
    ImageView ivCloseOpenNoticeTips;
    @BindView(R.id.ll_open_notice)
    LinearLayout llOpenNotice;
    @BindView(R.id.tv_notice_tips)
    TextView tvNoticeTips;

    /**
     * Created once in onViewCreated; every rebuild replaces its whole content with the ordered
     * list built by the second init.
     */
    private IndexChatAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_index_chats;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The banner text ends with a bold blue call to action after a 12 dp gap, but the click
        // listener sits on the whole banner, not just that span.
        SpanUtils.with(tvNoticeTips)
                .append("打开通知，及时收到互动消息")
                .appendSpace(SizeUtils.dp2px(12))
                .append("开启 >")
                .setBold()
                .setForegroundColor(Color.BLUE)
                .create();
        ivCloseOpenNoticeTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llOpenNotice.setVisibility(View.GONE);
                // The tag marks that the user closed the banner, so refresh keeps it hidden
                // while notifications stay off.
                ivCloseOpenNoticeTips.setTag(true);
            }
        });
        // Opens the system notification settings for this app, with the intent chosen by API
        // level: 26 and up use the platform package extra, 21 to 25 use the extras app_package and
        // app_uid, and older versions fall back to the app details screen.
        llOpenNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= 26) {
                    //8.0及以上
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
                } else if (Build.VERSION.SDK_INT >= 21) {
                    //5.0-7.1
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", mContext.getPackageName());
                    intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
                } else {
                    //5.0以下
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                }
                // The new-task flag lets the intent start even when the context is not an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // Receives the search screen's result. A chat opens only when the result carries a contact
        // under the extra named contact; a cancelled or empty result does nothing.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    Contact contact = (Contact) data.getSerializableExtra("contact");
                    if (contact != null) {
                        ChatMessageActivity.show(mContext, contact);
                    }
                }
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friend and group lists are fetched one after the other, and the search
                // screen opens only from the group callback, so it opens once both requests have
                // succeeded. Each non-empty list is stored under its section title and an empty
                // list leaves its section out, so with no friends and no groups the map is empty.
                HashMap<String, ArrayList<? extends Contact>> datas = new HashMap<>();
                requestManager.request(requestManager.mMessageRetrofitService.getFriendList(), new BaseObserverImpl<ArrayList<ContactUser>>() {
                    @Override
                    public void onSuccess(ArrayList<ContactUser> list) {
                        super.onSuccess(list);
                        if (list.size() > 0) {
                            datas.put("我的好友", list);
                        }
                        requestManager.request(requestManager.mMessageRetrofitService.getGroupList(), new BaseObserverImpl<ArrayList<ContactGroup>>() {
                            @Override
                            public void onSuccess(ArrayList<ContactGroup> list) {
                                super.onSuccess(list);
                                if (list.size() > 0) {
                                    datas.put("我的群组", list);
                                }
                                SearchContactActivity.show(mContext, datas, launcher);
                            }
                        });
                    }
                });
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With no item animator, whole-list refreshes redraw the rows directly instead of
        // animating each change.
        recyclerView.setItemAnimator(null);
        adapter = new IndexChatAdapter(mContext, new ChatAdapter.Callback() {
            @Override
            public void onItemClick(Chat chat) {
                // Notice rows clear their unread count before opening their screen. Private, group
                // and verification rows pass the chat itself, and a stranger row opens the
                // stranger list. Any other chat type is ignored.
                switch (chat.getChatType()) {
                    case PRIVATE_CHAT:
                    case GROUP_CHAT: {
                        ChatMessageActivity.show(mContext, chat);
                        break;
                    }
                    case STRANGER: {
                        BaseActivityImpl.show(mContext, StrangerChatsActivity.class);
                        break;
                    }
                    case NOTICE_NEW_FANS: {
                        MessageManager.clearUnreadCount(chat);
                        BaseActivityImpl.show(mContext, ChatContactsActvitiy.class);
                        break;
                    }
                    case NOTICE_LOCATION_AUTHORITY: {
                        MessageManager.clearUnreadCount(chat);
                        BaseActivityImpl.show(mContext, NoticeLocationAuthoritiesActivity.class);
                        break;
                    }
                    case NOTICE_ALARM: {
                        MessageManager.clearUnreadCount(chat);
                        BaseActivityImpl.show(mContext, NoticeAlarmsActivity.class);
                        break;
                    }
                    case NOTICE_GOODS: {
                        MessageManager.clearUnreadCount(chat);
                        BaseActivityImpl.show(mContext, NoticeGoodsActivity.class);
                        break;
                    }
                    case VERIFICATION: {
                        VerificationMessageActivity.show(mContext, chat);
                        break;
                    }
                }
            }

            // Pinning changes the order of the list, so the whole list is rebuilt.
            @Override
            public void topping(Chat chat) {
                refresh();
            }

            @Override
            public void noDisturb(Chat chat) {

            }

            @Override
            public void delete(Chat chat) {
                // Deleting changes the list content, so it is rebuilt from storage and the server
                // again.
                refresh();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void refresh() {
        // The banner stays hidden when notifications are on or when the user has closed it;
        // otherwise it reappears on every refresh.
        if (NotificationUtils.areNotificationsEnabled() || Boolean.TRUE.equals(ivCloseOpenNoticeTips.getTag())) {
            llOpenNotice.setVisibility(View.GONE);
        } else {
            llOpenNotice.setVisibility(View.VISIBLE);
        }
        init();
    }

    /**
     * Starts from the locally stored chats and adds server groups that are not yet stored. If the
     * server refuses the group request, the list is rebuilt from the stored chats alone; if the
     * request does not reach it, the list is not rebuilt.
     */
    private void init() {
        // Each stored chat gets its chat info attached here, which the pin check in the second
        // init reads. Its id is recorded so that server groups can be told apart from stored ones.
        ArrayList<Chat> localChats = MessageManager.getChats();
        HashSet<String> localChatIds = new HashSet<>();
        localChats.forEach(new Consumer<Chat>() {
            @Override
            public void accept(Chat chat) {
                chat.setChatInfo(MessageManager.getChatInfo(chat.getChatId()));
                localChatIds.add(chat.getChatId());
            }
        });
        //网络获取所有群聊
        requestManager.request(requestManager.mMessageRetrofitService.getGroupList(), new BaseObserverImpl<ArrayList<ContactGroup>>() {
            @Override
            public void onSuccess(ArrayList<ContactGroup> list) {
                super.onSuccess(list);
                int loginUserId = userInfoManager.getLoginUserId();
                // The merged list starts with the stored chats, so a stored group keeps its stored
                // object and only unseen groups are added as new chats for the login user. For
                // example, if the stored ids are a and b and the server groups yield chat ids b
                // and c, the list becomes a, b, c and only c is marked non-local.
                ArrayList<Chat> chats = new ArrayList<>(localChats);
                HashSet<String> nonlocalChatIds = new HashSet<>();
                list.forEach(new Consumer<ContactGroup>() {
                    @Override
                    public void accept(ContactGroup contactGroup) {
                        Chat chat = new Chat(loginUserId, contactGroup.getId());
                        if (!localChatIds.contains(chat.getChatId())) {
                            nonlocalChatIds.add(chat.getChatId());
                            chats.add(chat);
                        }
                    }
                });
                init(chats, localChatIds, nonlocalChatIds);
            }

            @Override
            public void onOtherCode(int code) {
                super.onOtherCode(code);
                init(new ArrayList<>(localChats), localChatIds, new HashSet<>());
            }
        });
    }

    /**
     * Either finishes the list or fills it in. If every private, stranger and group chat already
     * has contact users, the chats are split into pinned and other, sorted and placed. Otherwise
     * the chats are walked in order, missing contact users are fetched, new chats are saved, and
     * this method runs again with the collected list. The two id sets only decide placement and
     * saving, and they are passed through unchanged.
     */
    private void init(ArrayList<Chat> chats, HashSet<String> localChatIds, HashSet<String> nonlocalChatIds) {
        //判断聊天对象信息是否都已获取
        boolean isFinished = true;
        // The scan stops at the first chat still lacking contact users; notice types and other
        // types never block it.
        for (Chat chat : chats) {
            switch (chat.getChatType()) {
                case PRIVATE_CHAT:
                case STRANGER:
                case GROUP_CHAT: {
                    if (chat.getContactUsers() == null) {
                        isFinished = false;
                    }
                    break;
                }
            }
            if (!isFinished) {
                break;
            }
        }
        if (isFinished) {
            //获取置顶聊天列表
            ArrayList<Chat> toppingChats = new ArrayList<>();
            //获取所有非置顶聊天列表
            ArrayList<Chat> indexChats = new ArrayList<>();
            chats.forEach(new Consumer<Chat>() {
                @Override
                public void accept(Chat chat) {
                    switch (chat.getChatType()) {
                        case PRIVATE_CHAT:
                        case STRANGER:
                        case GROUP_CHAT: {
                            //  置顶判断
                            if (chat.getChatInfo() != null && chat.getChatInfo().isTopping()) {
                                // A pin time is stamped only while it is still zero. Recipients
                                // with role id 4 get the negated time, so in the ascending sort
                                // below they come before chats with positive pin times, and the
                                // most recently stamped of them comes first. For example, stamps
                                // at 1000 and 2000 become -1000 and -2000, which puts the 2000
                                // chat first, while other chats stamped at 500 and 800 stay in the
                                // order 500 then 800.
                                if (chat.getToppingTime() == 0) {
                                    //设置时间
                                    if (chat.getRecipientRoleId() == 4) {
                                        chat.setToppingTime(-System.currentTimeMillis());
                                    } else {
                                        chat.setToppingTime(System.currentTimeMillis());
                                    }
                                }
                                toppingChats.add(chat);
                            } else {
                                indexChats.add(chat);
                            }
                            break;
                        }
                        default: {
                            indexChats.add(chat);
                            break;
                        }
                    }
                }
            });
            //对indexChats进行降序排序
            indexChats.sort(new Comparator<Chat>() {
                @Override
                public int compare(Chat c1, Chat c2) {
                    if (c1.getTime() > c2.getTime()) {
                        return -1;
                    } else if (c1.getTime() < c2.getTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            //toppingChats升序
            toppingChats.sort(new Comparator<Chat>() {
                @Override
                public int compare(Chat self, Chat chat) {
                    if (self.getToppingTime() < chat.getToppingTime()) {
                        return -1;
                    } else if (self.getToppingTime() > chat.getToppingTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            // The final order is pinned chats, then unpinned stored chats, then unpinned
            // server-only groups, and each part keeps its sorted order.
            ArrayList<Chat> target = new ArrayList<>(toppingChats);
            //本地聊天
            indexChats.forEach(new Consumer<Chat>() {
                @Override
                public void accept(Chat chat) {
                    if (localChatIds.contains(chat.getChatId())) {
                        target.add(chat);
                    }
                }
            });
            //非本地聊天
            indexChats.forEach(new Consumer<Chat>() {
                @Override
                public void accept(Chat chat) {
                    if (nonlocalChatIds.contains(chat.getChatId())) {
                        target.add(chat);
                    }
                }
            });
            adapter.refresh(target);
        } else {
            // This branch runs only when at least one chat lacks contact users, so the list is
            // non-empty and the first poll below is not null. The linked list is a queue of chats
            // still to visit, and target collects them in the same order.
            LinkedList<Chat> chatLinkedList = new LinkedList<>(chats);
            ArrayList<Chat> target = new ArrayList<>();
            // Handles one chat and then moves to the next. A chat whose id is not stored is saved,
            // the chat is appended, and the next queued chat is either sent to ChatManager.getChat
            // with this same consumer as callback or handled directly. When the queue is empty,
            // the collected list goes back through init for the completeness check.
            Consumer<Chat> consumer = new Consumer<Chat>() {
                @Override
                public void accept(Chat chat) {
                    if (!localChatIds.contains(chat.getChatId())) {
                        MessageManager.save(chat);
                    }
                    target.add(chat);
                    if (chatLinkedList.size() > 0) {
                        Chat poll = chatLinkedList.poll();
                        switch (poll.getChatType()) {
                            case PRIVATE_CHAT:
                            case STRANGER:
                            case GROUP_CHAT: {
                                if (poll.getContactUsers() == null) {
                                    // Passing this hands the same consumer on, so the walk carries
                                    // on when ChatManager calls back with the chat.
                                    ChatManager.getChat(poll, this);
                                } else {
                                    accept(poll);
                                }
                                break;
                            }
                            default: {
                                accept(poll);
                                break;
                            }
                        }
                    } else {
                        init(target, localChatIds, nonlocalChatIds);
                    }
                }
            };
            // Starts the walk with the first queued chat, using the same rule that the consumer
            // applies to each chat after it.
            Chat poll = chatLinkedList.poll();
            switch (poll.getChatType()) {
                case PRIVATE_CHAT:
                case STRANGER:
                case GROUP_CHAT: {
                    if (poll.getContactUsers() == null) {
                        ChatManager.getChat(poll, consumer);
                    } else {
                        consumer.accept(poll);
                    }
                    break;
                }
                default: {
                    consumer.accept(poll);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveMessageEvent event) {
        // Updates that arrive while the fragment is paused or hidden are skipped, because onResume
        // and onHiddenChanged rebuild the list when it becomes visible again.
        if (isResumed() && !isHidden()) {
            Message message = event.getMessage();
            // Only chat messages affect this list. The adapter check skips events that arrive
            // before the view has been set up.
            if (message != null && message instanceof ChatMessage && adapter != null) {
                refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatMessageEvent event) {
        if (isResumed() && !isHidden()) {
            ChatMessageEvent.Type type = event.getType();
            switch (type) {
                // Only the offline-chat fetch event triggers a rebuild; other event types are
                // ignored.
                case GET_OFF_LINE_CHAT: {
                    refresh();
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilding when the fragment is shown again picks up updates that the event handlers
        // skipped while it was hidden.
        if (!hidden) {
            refresh();
        }
    }
}
