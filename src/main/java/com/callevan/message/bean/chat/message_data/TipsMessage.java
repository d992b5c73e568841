package com.callevan.message.bean.chat.message_data;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One keyword of a chat tips message. type 1: id is a user id (with role_id), 2: a vote id,
 * 3: an activity id. Built from TipsMessageList's JSON.
 */
@Table(name = "message_tips")
public class TipsMessage extends MessageData {
    interface ColumnName {
        String TYPE = "type";
        String ID = "id";
        String ROLE_ID = "role_id";
        String KEYWORD = "keyword";
    }

    @Column(name = ColumnName.TYPE)
    private int type;
    @Column(name = ColumnName.ID)
    private int id;
    @Column(name = ColumnName.ROLE_ID)
    private int role_id;
    @Column(name = ColumnName.KEYWORD)
    private String keyword;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRoldId() {
        return role_id;
    }

    public void setRoldId(int role_id) {
        this.role_id = role_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
