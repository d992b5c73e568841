/*
 * Stores a weekly report card in health_weekly_message, keyed by the inherited msg_id. The fields
 * have only getters and are filled when a row is read or the message JSON is parsed.
 * getMessageType returns HEALTH_WEEKLY in place of the base UNKNOWN.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A blood pressure weekly report sent by a doctor: id is the weekly id, the user fields are the
 * report's user.
 */
@Table(name = "health_weekly_message")
public class HealthWeeklyMessage extends MessageData {
    interface ColumnName {
        String ID = "id";
        String USER_ID = "user_id";
        String USERNAME = "username";
        String USER_IMG = "user_img";
        String DOCTOR_NAME = "doctor_name";
    }

    /**
     * id is the report's id, not the row key. The table is keyed by msg_id, so two messages
     * carrying the same report make two rows.
     */
    @Column(name = ColumnName.ID)
    private int id;
    /**
     * user_id names whose report this is, which need not be the sender; the sender is the doctor
     * named by doctor_name.
     */
    @Column(name = ColumnName.USER_ID)
    private int user_id;
    @Column(name = ColumnName.USERNAME)
    private String username;
    @Column(name = ColumnName.USER_IMG)
    private String user_img;
    @Column(name = ColumnName.DOCTOR_NAME)
    private String doctor_name;

    @Override
    public MessageType getMessageType() {
        return MessageType.HEALTH_WEEKLY;
    }

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getUser_img() {
        return user_img;
    }

    public String getDoctor_name() {
        return doctor_name;
    }
}
