/*
 * Maps message send states to int codes 0 to 2 and back; getSendStatus returns the constant whose
 * code matches, or null for any other code, such as 3.
 */
package com.callevan.message.enums;

/**
 * @Desc 消息发送状态
 */
public enum ChatMessageStatus {
    SENDING(0),SUCCESS(1),FAILURE(2);
    private int type;

    ChatMessageStatus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static ChatMessageStatus getSendStatus(int type){
        for (ChatMessageStatus status:ChatMessageStatus.values()){
            if (status.getType() == type){
                return status;
            }
        }
        return null;
    }
}
