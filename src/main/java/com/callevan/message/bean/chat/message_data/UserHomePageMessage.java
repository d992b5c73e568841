package com.callevan.message.bean.chat.message_data;

import com.callevan.message.bean.ContactUser;
import com.callevan.message.enums.MessageType;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A shared user card. Only the user's id and role are sent and stored; contactUser caches the
 * profile fetched for the card and is not stored.
 */
@Table(name = "message_share_user")
public class UserHomePageMessage extends MessageData {
    interface ColumnName {
        String USER_ID = "user_id";
        String ROLE_ID = "role_id";
    }

    @Column(name = ColumnName.USER_ID)
    private int user_id;
    @Column(name = ColumnName.ROLE_ID)
    private int role_id;

    private ContactUser contactUser;

    @Override
    public MessageType getMessageType() {
        return MessageType.USER_HOMEPAGE;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getRoleId() {
        return role_id;
    }

    public ContactUser getContactUser() {
        return contactUser;
    }

    public void setContactUser(ContactUser contactUser) {
        this.contactUser = contactUser;
    }
}
