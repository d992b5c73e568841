/*
 * Event for an incoming message; it adds nothing to MessageEvent and always passes both the type
 * and the message explicitly.
 */
package com.callevan.message.event;

import com.callevan.message.bean.Message;
import com.callevan.message.enums.MessageType;

public class ReceiveMessageEvent extends MessageEvent {
    private static final String TAG = "ReceiveMessageEvent";

    public ReceiveMessageEvent(MessageType type, Message message) {
        super(type, message);
    }
}
