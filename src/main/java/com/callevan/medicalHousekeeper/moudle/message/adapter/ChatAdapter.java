/*
 * Binds one row per Chat for the conversation list: name, header, latest message summary, time and
 * unread badge. Chat info comes from the Chat itself, else from MessageManager (then kept on the
 * Chat), else it is requested once through ChatManager, whose reply redraws that row. The Chat
 * objects are shared with the host's list and are changed in place: chat info is attached to them
 * and topping time is set on them. Each swipe action builds its request through editChat. Local
 * state changes only in the success handler, and the callback is told after that.
 */
package com.callevan.medicalHousekeeper.moudle.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.callevan.common.ResponseData;
import com.callevan.common.adapter.BaseNormalListAdapter;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.moudle.message.ChatManager;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.ContactUser;
import com.callevan.message.bean.chat.Chat;
import com.callevan.message.bean.chat.ChatInfo;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.enums.ChatType;
import com.callevan.message.enums.MessageType;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import rx.Observable;

/**
 * Conversation list: header, name, latest message, time and unread count per chat. Private and
 * group chats swipe open topping, do-not-disturb and delete; each is applied here (on the server
 * first for topping and do-not-disturb) and then reported to the callback so the host can reload.
 */
public class ChatAdapter extends BaseNormalListAdapter<Chat, ChatAdapter.ViewHolder> {
    /**
     * Receives taps on the row content and each finished swipe action. Delete is reported right
     * after the local delete, with no server call.
     */
    private final Callback callback;

    public ChatAdapter(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Chat chat = getData(position);
        ChatType chatType = chat.getChatType();
        switch (chatType) {
            case PRIVATE_CHAT:
            case GROUP_CHAT: {
                ChatInfo chatInfo = chat.getChatInfo();
                // Keeping the looked-up info on the Chat lets later binds of this chat skip
                // MessageManager. A null result is looked up again on every bind.
                if (chatInfo == null) {
                    chatInfo = MessageManager.getChatInfo(chat.getChatId());
                    chat.setChatInfo(chatInfo);
                }
                // A chat never opened has no stored info (e.g. on the stranger list); it is asked
                // for once and the row redrawn when it comes.
                if (chatInfo == null && chat.getContactUsers() == null) {
                    // The reply is matched by indexOf on the current list. If the chat has left
                    // the list since the request, the result is -1 and nothing is redrawn;
                    // otherwise the row is bound again from scratch.
                    ChatManager.getChat(chat, new Consumer<Chat>() {
                        @Override
                        public void accept(Chat c) {
                            int index = getDatas().indexOf(c);
                            if (index != -1) {
                                notifyItemChanged(index);
                            }
                        }
                    });
                }
                int defaultHeader = chatType == ChatType.GROUP_CHAT ? R.mipmap.icon_group_chat : R.mipmap.icon_default_header_man;
                if (chatInfo != null) {
                    holder.tvName.setText(chatInfo.getChatName());
                    ArrayList<String> headers = chatInfo.getHeaders();
                    // Only the first header is shown. With no headers, null is passed along with
                    // the chat type's default icon.
                    GlideHelper.setCircleImage(mContext, headers != null && headers.size() > 0 ? headers.get(0) : null, holder.ivHeader, defaultHeader);
                    // Each label names the opposite of the current flag, i.e. what a tap will do.
                    holder.tvTopping.setText(chatInfo.isTopping() ? "取消置顶" : "置顶");
                    holder.tvNoDisturb.setText(chatInfo.isNoDisturb() ? "取消免打扰" : "免打扰");
                } else {
                    // Holders are recycled, so these fields must be reset here. Otherwise the row
                    // would keep the previous chat's name, header and labels.
                    holder.tvName.setText("");
                    holder.ivHeader.setImageResource(defaultHeader);
                    holder.tvTopping.setText("置顶");
                    holder.tvNoDisturb.setText("免打扰");
                }
                // Set on both branches for the same recycling reason: a holder that last showed a
                // fixed entry had swiping turned off.
                holder.swipeMenuLayout.setSwipeEnable(true);
                break;
            }
            default: {
                // Verification, stranger and notice entries have a fixed name and icon.
                holder.tvName.setText(chatType.getName());
                holder.ivHeader.setImageResource(chatType.getHeader());
                holder.swipeMenuLayout.setSwipeEnable(false);
                break;
            }
        }

        // getChatType is asked again: the enum constant carries the id of whichever chat asked last.
        ChatMessage chatMessage = MessageManager.getLatestChatMessage(chat.getChatType());
        // With no latest message the summary is cleared rather than left with a recycled row's
        // text.
        holder.tvContent.setText(chatMessage == null ? "" : getSummary(chatMessage));
        // With no message yet, the chat's own time is used instead.
        long time = chatMessage == null ? chat.getTime() : chatMessage.getTime();
        // A time from today shows as hours and minutes, e.g. "09:05". An earlier day shows month
        // and day in MM-dd form. A time of 0 or less shows nothing.
        holder.tvTime.setText(time > 0 ? (TimeUtils.isToday(time) ? TimeUtils.millis2String(time, "HH:mm") : TimeUtils.millis2String(time, "MM-dd")) : "");

        // For example, 7 unread shows "7", 150 shows "99+", and 0 hides the badge.
        int unreadCount = MessageManager.getUnreadCount(chat);
        if (unreadCount > 0) {
            holder.tvUnreadCount.setVisibility(View.VISIBLE);
            holder.tvUnreadCount.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        } else {
            holder.tvUnreadCount.setVisibility(View.GONE);
        }

        // Listeners are set on every bind so that a recycled holder acts on the chat it now shows,
        // not the one it captured earlier.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(chat);
            }
        });
        holder.tvTopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed before each action, so the row slides back whatever the
                // action's outcome.
                holder.swipeMenuLayout.smoothClose();
                topping(chat);
            }
        });
        holder.tvNoDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeMenuLayout.smoothClose();
                noDisturb(chat);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeMenuLayout.smoothClose();
                // Removal is local, through MessageManager only. The host is then handed the chat
                // so it can drop it from its list.
                MessageManager.deleteChat(chat.getChatId());
                callback.delete(chat);
            }
        });
    }

    /**
     * Text messages show their text; any other kind shows its type name in brackets, e.g. "[图片]".
     */
    private String getSummary(ChatMessage chatMessage) {
        // A null message type is treated as text, so only a typed non-text message gets the
        // bracketed name.
        MessageType messageType = chatMessage.getMessageType();
        if (messageType == MessageType.CHAT_TEXT || messageType == null) {
            return chatMessage.getContent() == null ? "" : chatMessage.getContent();
        }
        return "[" + messageType.getName() + "]";
    }

    /**
     * Returns the Chat's info. When there is none, it creates an empty one for the chat's id and
     * attaches it. Toggles on such a chat therefore start from the new object's flags, and the
     * success handlers update the same object the row binds from.
     */
    private ChatInfo getChatInfo(Chat chat) {
        ChatInfo chatInfo = chat.getChatInfo();
        if (chatInfo == null) {
            chatInfo = new ChatInfo(chat.getChatId());
            chat.setChatInfo(chatInfo);
        }
        return chatInfo;
    }

    /**
     * The private chat's contact user, or null before ChatManager has loaded it.
     */
    private ContactUser getContactUser(Chat chat) {
        ArrayList<ContactUser> contactUsers = chat.getContactUsers();
        return contactUsers == null || contactUsers.size() == 0 ? null : contactUsers.get(0);
    }

    /**
     * Private chats send the whole contact user with the flag already flipped (as the private chat
     * settings do); group chats send {id, groupKey}. Null when a private chat has no contact user.
     */
    private Observable<ResponseData<Object>> editChat(Chat chat, String groupKey, boolean value, Consumer<ContactUser> flip) {
        // groupKey and value are used only for group chats; private chats use flip alone.
        RequestManager requestManager = RequestManager.getInstance();
        if (chat.getChatType() == ChatType.PRIVATE_CHAT) {
            ContactUser contactUser = getContactUser(chat);
            if (contactUser == null) {
                return null;
            }
            // The flag is set on the chat's own ContactUser before it is serialized, so the body
            // carries the new value.
            flip.accept(contactUser);
            return requestManager.mMessageRetrofitService.editContactUser(RequestManager.getJsonRequestBody(contactUser));
        }
        HashMap<String, Object> map = new HashMap<>();
        // The group's id is the chat's recipient id.
        map.put("id", chat.getRecipientId());
        map.put(groupKey, value);
        return requestManager.mMessageRetrofitService.editGroupChatSetting(RequestManager.getJsonRequestBody(map));
    }

    /**
     * Flips the topping flag on the server, then locally. For example, when the info is not
     * topped: topping is true, the body holds is_stick true, and on success toppingTime becomes
     * now and the info is marked topped. Untopping sends false and sets toppingTime to 0. A
     * private chat whose contact user is not loaded returns without a request.
     */
    private void topping(Chat chat) {
        ChatInfo chatInfo = getChatInfo(chat);
        boolean topping = !chatInfo.isTopping();
        Observable<ResponseData<Object>> observable = editChat(chat, "is_stick", topping, user -> user.setTopping(topping));
        if (observable == null) {
            return;
        }
        RequestManager.getInstance().request(observable, new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                chat.setToppingTime(topping ? System.currentTimeMillis() : 0);
                MessageManager.setChatTopping(chat);
                chatInfo.setTopping(topping);
                callback.topping(chat);
            }
        });
    }

    /**
     * Same requests as topping, with no_disturb; the stored chat info keeps the new flag.
     */
    private void noDisturb(Chat chat) {
        // Flips do-not-disturb the same way. A private chat with no loaded contact user sends
        // nothing.
        ChatInfo chatInfo = getChatInfo(chat);
        boolean noDisturb = !chatInfo.isNoDisturb();
        Observable<ResponseData<Object>> observable = editChat(chat, "no_disturb", noDisturb, user -> user.setNo_disturb(noDisturb));
        if (observable == null) {
            return;
        }
        RequestManager.getInstance().request(observable, new BaseObserverImpl<Object>(mContext) {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // The flag is changed and saved only after the server accepts it.
                chatInfo.setNoDisturb(noDisturb);
                MessageManager.save(chatInfo);
                callback.noDisturb(chat);
                // The row is redrawn here so its label flips, because the new flag lives on the
                // chat info the row binds from.
                int index = getDatas().indexOf(chat);
                if (index != -1) {
                    notifyItemChanged(index);
                }
            }
        });
    }

    /**
     * Implemented by the host. Each method receives the chat the action was taken on.
     */
    public interface Callback {
        void onItemClick(Chat chat);

        void topping(Chat chat);

        void noDisturb(Chat chat);

        void delete(Chat chat);
    }

    public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
        public SwipeMenuLayout swipeMenuLayout;
        ImageView ivHeader;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        TextView tvUnreadCount;
        TextView tvTopping;
        TextView tvNoDisturb;
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // root is the row content, so a tap on the swipe buttons does not open the chat.
            root = itemView.findViewById(R.id.ll_content);
            swipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
            ivHeader = itemView.findViewById(R.id.iv_header);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvUnreadCount = itemView.findViewById(R.id.tv_unread_count);
            tvTopping = itemView.findViewById(R.id.tv_topping);
            tvNoDisturb = itemView.findViewById(R.id.tv_no_disturb);
            tvDelete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
