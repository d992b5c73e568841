package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.xutils.db.annotation.Column;

/**
 * Payload of a chat message ("data"). Each subclass is stored in its own table, keyed by the
 * parent message's msg_id. Gson builds this class itself when a ChatMessage carries a "data"
 * object, so it is concrete and reports UNKNOWN, which MessageManager does not store.
 */
public class MessageData implements Serializable {
    @Column(name = "msg_id", autoGen = false, isId = true)
    private String msgId;

    public MessageData() {
    }

    public MessageData(String messageUuid) {
        this.msgId = messageUuid;
    }

    /**
     * The subclasses read their own fields from jsonObject.
     */
    public MessageData(String messageUuid, JsonObject jsonObject) {
        this(messageUuid);
    }

    public MessageType getMessageType() {
        return MessageType.UNKNOWN;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
