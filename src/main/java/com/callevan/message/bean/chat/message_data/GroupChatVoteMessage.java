/*
 * Stores a vote card in message_group_chat_vote, one row per chat message keyed by the inherited
 * msg_id. The fields have only getters, so they are set by the ORM or by parsing the message JSON.
 * getMessageType returns GROUP_CHAT_VOTE in place of the base UNKNOWN.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A vote started in a group chat; the card opens the vote by vote_id.
 */
@Table(name = "message_group_chat_vote")
public class GroupChatVoteMessage extends MessageData {
    interface ColumnName {
        String VOTE_ID = "vote_id";
        String TITLE = "title";
        String SUBJECT = "subject";
    }

    @Column(name = ColumnName.VOTE_ID)
    private int vote_id;
    @Column(name = ColumnName.TITLE)
    private String title;
    @Column(name = ColumnName.SUBJECT)
    private String subject;

    @Override
    public MessageType getMessageType() {
        return MessageType.GROUP_CHAT_VOTE;
    }

    public int getVote_id() {
        return vote_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }
}
