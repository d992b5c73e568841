package com.callevan.message.event;

import com.callevan.message.bean.Message;
import com.callevan.message.enums.MessageType;

/**
 * A websocket frame with a non-zero code: the message it refers to, the code and the server's
 * text.
 */
public class ErrorMessageEvent extends MessageEvent {
    private int errorCode;
    private String errorMsg;

    public ErrorMessageEvent(MessageType type, Message message, int errorCode, String errorMsg) {
        super(type, message);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
