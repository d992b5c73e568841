/*
 * Fills in a chat's participants and display data (name, avatar list, pinned and do-not-disturb
 * flags), then hands the chat to a callback. A chat that already has a contact-user list is passed
 * straight through. Otherwise one settings request is sent, chosen by chat type, and its result
 * becomes a ChatInfo that is given to MessageManager.save and attached to the chat. The callback
 * is called from the request observer's success, error and other-code handlers, so the chat may
 * still be unfilled when getChat returns.
 */
package com.callevan.medicalHousekeeper.moudle.message;

import android.content.Context;

import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;
import com.callevan.message.bean.GroupChatSetting;
import com.callevan.message.bean.chat.Chat;
import com.callevan.message.bean.chat.ChatInfo;
import com.callevan.message.enums.ChatType;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * 聊天管理
 */
public class ChatManager {

    /**
     * Overload that passes a null context to the request observer.
     */
    public static void getChat(Chat chat, Consumer<Chat> consumer){
        getChat(null, chat, consumer);
    }

    /**
     * The consumer is never called when chat or its type is null. A non-null contact list counts
     * as already loaded, even when it is empty.
     */
    public static void getChat(Context context, Chat chat, Consumer<Chat> consumer){
        if(chat==null)return;
        if(chat.getContactUsers()==null){
            final HashMap<String, Object> map = new HashMap<>();
            RequestManager requestManager = RequestManager.getInstance();
            ChatType chatType = chat.getChatType();
            // Avatar URLs are collected here and written into the ChatInfo as a JSON array, in
            // member order for groups.
            final ArrayList<String> headers = new ArrayList();
            final ArrayList contactUsers = new ArrayList();
            if (chatType==null)return;
            // Both request kinds send the recipient id. Only the one-to-one kinds below also add
            // the recipient's role id.
            map.put("id", chat.getRecipientId());
            switch (chatType) {
                // Stranger chats fall through to the same one-to-one settings request as private
                // chats.
                case STRANGER:
                case PRIVATE_CHAT:
                    map.put("role_id", chat.getRecipientRoleId());
                    requestManager.request(requestManager.mMessageRetrofitService.getPrivateChatSetting(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ContactUser>(context){

                        @Override
                        public void onSuccess(ContactUser contactUser) {
                            super.onSuccess(contactUser);
                            // The single contact becomes a one-element list, so later calls for
                            // this chat take the pass-through branch.
                            contactUsers.add(contactUser);
                            chat.setContactUsers(contactUsers);
                            // The ChatInfo is keyed by the chat id, so the saved record belongs to
                            // this conversation.
                            ChatInfo chatInfo = new ChatInfo(chat.getChatId());
                            headers.add(contactUser.getUser_img());
                            chatInfo.setHeadersJson(new Gson().toJson(headers));
                            chatInfo.setChatName(contactUser.getUsername());
                            chatInfo.setTopping(contactUser.isTopping());
                            chatInfo.setNoDisturb(contactUser.isNo_disturb());
                            MessageManager.save(chatInfo);
                            chat.setChatInfo(chatInfo);
                            consumer.accept(chat);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the chat comes back with contact users still null, so the
                            // next call requests again.
                            super.onError(e);
                            consumer.accept(chat);
                        }
                        @Override
                        public void onOtherCode(int code_no) {
                            super.onOtherCode(code_no);
                            // On an unexpected code an empty list is attached, which marks the
                            // chat as loaded and stops later requests for it.
                            chat.setContactUsers(contactUsers);
                            consumer.accept(chat);
                        }
                    });
                    break;
                case GROUP_CHAT:
                    requestManager.request(requestManager.mMessageRetrofitService.getGroupChatSetting(RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<GroupChatSetting>(context){

                        // The empty body replaces the base observer's message handling for group
                        // settings requests.
                        @Override
                        public void showMessage(String message) {

                        }

                        @Override
                        public void onSuccess(GroupChatSetting groupChatSetting) {
                            super.onSuccess(groupChatSetting);
                            // Members are added in server order, and each member object is stored
                            // in the contact-user list itself.
                            for(ContactGroup.Member member:groupChatSetting.getUser_list()){
                                contactUsers.add(member);
                                headers.add(member.getUser_img());
                            }
                            chat.setContactUsers(contactUsers);
                            // With no members, no ChatInfo is built or saved, but the empty list
                            // is still attached, so the chat counts as loaded.
                            if(contactUsers.size()>0){
                                ChatInfo chatInfo = new ChatInfo(chat.getChatId());
                                chatInfo.setChatName(groupChatSetting.getGroup_name());
                                chatInfo.setHeadersJson(new Gson().toJson(headers));
                                chatInfo.setTopping(groupChatSetting.isTopping());
                                chatInfo.setNoDisturb(groupChatSetting.isNoDisturb());
                                MessageManager.save(chatInfo);
                                chat.setChatInfo(chatInfo);
                            }
                            consumer.accept(chat);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            consumer.accept(chat);
                        }
                        @Override
                        public void onOtherCode(int code_no) {
                            super.onOtherCode(code_no);
                            // As in the one-to-one case, an empty list marks the chat as loaded
                            // after an unexpected code.
                            chat.setContactUsers(contactUsers);
                            consumer.accept(chat);
                        }
                    });
                    break;
            }
        }else{
            // Already-loaded chats reach the consumer before getChat returns, without a request.
            consumer.accept(chat);
        }
    }
}
