/*
 * Maps an alarm chat message to the message_alarm table, with its alarm uuid and title as columns,
 * and reports MessageType.ALARM, the same type that NoticeAlarmMessage returns for its fuller
 * alarm record.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "message_alarm")
public class AlarmMessage extends MessageData {
    interface ColumnName {
        String ALARM_UUID = "alarm_uuid";
        String TITLE = "title";
    }

    @Column(name = ColumnName.ALARM_UUID)
    private String alarm_uuid;
    @Column(name = ColumnName.TITLE)
    private String title;

    @Override
    public MessageType getMessageType() {
        return MessageType.ALARM;
    }

    public String getAlarm_uuid() {
        return alarm_uuid;
    }

    public String getTitle() {
        return title;
    }
}
