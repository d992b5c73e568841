package com.callevan.message.bean.chat;

/**
 * One record of the offline chat history: the outer message type and the ChatMessage JSON as an
 * untyped object.
 */
public class OfflineChatMessage {
    private int msg_type;
    private Object data;

    public int getMsg_type() {
        return msg_type;
    }

    public Object getData() {
        return data;
    }
}
