/*
 * Stores an activity card in message_group_chat_activity, one row per chat message keyed by the
 * inherited msg_id. The fields have only getters, so they are set by the ORM when a row is read or
 * by parsing the message JSON. getMessageType returns GROUP_CHAT_ACTIVITY in place of the base
 * UNKNOWN.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An activity started in a group chat; the card opens the activity by activity_id.
 */
@Table(name = "message_group_chat_activity")
public class GroupChatActivityMessage extends MessageData {
    interface ColumnName {
        String ACTIVITY_ID = "activity_id";
        String TITLE = "title";
        String SUBJECT = "subject";
    }

    @Column(name = ColumnName.ACTIVITY_ID)
    private int activity_id;
    @Column(name = ColumnName.TITLE)
    private String title;
    @Column(name = ColumnName.SUBJECT)
    private String subject;

    @Override
    public MessageType getMessageType() {
        return MessageType.GROUP_CHAT_ACTIVITY;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }
}
