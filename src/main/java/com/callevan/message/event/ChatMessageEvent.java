package com.callevan.message.event;

/**
 * Tells the chat list that stored chat data changed.
 */
public class ChatMessageEvent {
    private Type type;

    public ChatMessageEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        CLEAR_UNREAD_COUNT,
        GET_OFF_LINE_CHAT
    }
}
