package com.callevan.message.bean.chat;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Marks a chat message that is still being sent; the row is removed when the send finishes.
 */
@Table(name = "sending_chat_message")
public class SendingChatMessage {
    @Column(name = "msg_id", autoGen = false, isId = true)
    private String msgId;

    // xUtils cannot create a table that has only its id column.
    @Column(name = "time")
    private long time;

    public SendingChatMessage() {
    }

    public SendingChatMessage(ChatMessage chatMessage) {
        this.msgId = chatMessage.getMsgId();
        this.time = chatMessage.getTime();
    }

    public String getMsgId() {
        return msgId;
    }
}
