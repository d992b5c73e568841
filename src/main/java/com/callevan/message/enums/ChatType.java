/*
 * Names the kinds of chat session, each with an int code, a display name and an optional header
 * image. The notice kinds copy their code and name from MessageType, so NOTICE_NEW_FANS gets 4023.
 * getChatType maps a code back to a constant, or returns null if nothing matches.
 */
package com.callevan.message.enums;

import com.callevan.message.R;

/**
 * @Desc 消息会话的类型
 */
public enum ChatType {
    PRIVATE_CHAT(0,"私聊"),
    GROUP_CHAT(1,"群聊"),
    VERIFICATION(2,"验证消息", R.mipmap.icon_message_verification),
    STRANGER(3,"陌生人消息", R.mipmap.icon_message_stranger),
    NOTICE_NEW_FANS(MessageType.NOTICE_NEW_FANS,R.mipmap.icon_message_new_fans),
    NOTICE_ALARM(MessageType.NOTICE_ALARM,R.mipmap.icon_message_notice_alarm),
    NOTICE_LOCATION_AUTHORITY(MessageType.NOTICE_LOCATION_AUTHORITY,R.mipmap.icon_message_notice_location_authority),
    NOTICE_GOODS(MessageType.NOTICE_GOODS,R.mipmap.icon_message_notice_goods)
    ;

    /**
     * Enum constants are single shared instances, so a value set here is seen by every holder of
     * that constant until it is set again.
     */
    private String chatId;
    private int type;
    private String name;
    private int header;
    /**
     * Header stays 0 here, so PRIVATE_CHAT and GROUP_CHAT carry no image resource.
     */
    ChatType(int type, String name) {
        this.type = type;
        this.name=name;
    }

    ChatType(MessageType type,int header) {
        this.type = type.getType();
        this.name=type.getName();
        this.header = header;
    }

    ChatType(int type, String name, int header) {
        this.type = type;
        this.name = name;
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public int getHeader() {
        return header;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getType() {
        return type;
    }

    public static ChatType getChatType(int type){
        for (ChatType chatType:ChatType.values()){
            if (chatType.getType() == type){
                return chatType;
            }
        }
        return null;
    }


}
