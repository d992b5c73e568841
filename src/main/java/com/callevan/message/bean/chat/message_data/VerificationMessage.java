/*
 * Holds a group chat verification entry with an enter id and a status code, stored in
 * message_verification and reported as MessageType.GROUP_CHAT_VERIFICATION; setters let a caller
 * change both values after it is built.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;
import com.google.gson.JsonObject;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "message_verification")
public class VerificationMessage extends MessageData {


    public interface ColumnName {
        String ENTER_ID = "enter_id";
        String STATUS = "status";
        String STATUS_NAME = "status_name";
    }

    @Column(name = ColumnName.ENTER_ID)
    private int enter_id;
    @Column(name = ColumnName.STATUS)
    private int status;


    @Override
    public MessageType getMessageType() {
        return MessageType.GROUP_CHAT_VERIFICATION;
    }

    public VerificationMessage() {
    }

    /**
     * Both enter_id and status must be present as numbers; a missing key makes get return null,
     * and the getAsInt call then throws.
     */
    public VerificationMessage(String messageUuid, JsonObject jsonObject) {
        super(messageUuid, jsonObject);
        enter_id = jsonObject.get("enter_id").getAsInt();
        status = jsonObject.get("status").getAsInt();
    }

    private JsonObject jsonObject;

    public int getEnter_id() {
        return enter_id;
    }

    public void setEnter_id(int enter_id) {
        this.enter_id = enter_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
