/*
 * Pairs a Message with a MessageType as an event; the type is either passed in or read from the
 * message, and both fields are set only at construction.
 */
package com.callevan.message.event;

import com.callevan.message.bean.Message;
import com.callevan.message.enums.MessageType;

public class MessageEvent {
    private Message message;
    private MessageType messageType;

    public MessageEvent(MessageType messageType, Message message) {
        this.messageType = messageType;
        this.message = message;
    }

    /**
     * Leaves message null, so getMessage returns null for events built from a type alone.
     */
    public MessageEvent(MessageType messageType) {
        this.messageType = messageType;
    }

    public MessageEvent(Message message) {
        this.message = message;
        this.messageType = message.getMessageType();
    }

    public Message getMessage() {
        return message;
    }

    public MessageType getMessageType() {
        return messageType;
    }
}
