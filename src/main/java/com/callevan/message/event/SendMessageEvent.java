/*
 * Event for an outgoing message, built either with an explicit type or with the type the message
 * itself carries.
 */
package com.callevan.message.event;

import com.callevan.message.bean.Message;
import com.callevan.message.enums.MessageType;

public class SendMessageEvent extends MessageEvent {
    public SendMessageEvent(Message message) {
        super(message);
    }

    public SendMessageEvent(MessageType type, Message message) {
        super(type, message);
    }
}
