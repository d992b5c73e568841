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

    public SendingChatMessage() {
    }

    public SendingChatMessage(ChatMessage chatMessage) {
        this.msgId = chatMessage.getMsgId();
    }

    public String getMsgId() {
        return msgId;
    }
}
