/*
 * Holds an alarm notice with its alarm uuid, title, content, wear id, imei and user id, saved to
 * message_notice_alarm and filled field by field from a JSON object. It reports MessageType.ALARM,
 * like AlarmMessage, so the type alone does not tell the two apart.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;
import com.google.gson.JsonObject;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "message_notice_alarm")
public class NoticeAlarmMessage extends MessageData {
    /**
     * Column names for the six stored fields; the JSON constructor reads keys with the same
     * spellings.
     */
    interface ColumnName {
        String ALARM_UUID = "alarm_uuid";
        String TITLE = "title";
        String CONTENT = "content";
        String WEAR_ID = "wear_id";
        String IMEI = "imei";
        String USER_ID = "user_id";
    }

    @Column(name = ColumnName.ALARM_UUID)
    private String alarm_uuid;
    @Column(name = ColumnName.TITLE)
    private String title;
    @Column(name = ColumnName.CONTENT)
    private String content;
    @Column(name = ColumnName.WEAR_ID)
    private int wear_id;
    @Column(name = ColumnName.IMEI)
    private String imei;
    @Column(name = ColumnName.USER_ID)
    private int user_id;

    public NoticeAlarmMessage(){

    }

    /**
     * Each of the six keys must be present and non-null, and wear_id and user_id must also parse
     * as integers, or the constructor throws partway through.
     */
    public NoticeAlarmMessage(String messageUuid, JsonObject jsonObject){
        super(messageUuid,jsonObject);
        alarm_uuid = jsonObject.get("alarm_uuid").getAsString();
        title = jsonObject.get("title").getAsString();
        content = jsonObject.get("content").getAsString();
        wear_id = jsonObject.get("wear_id").getAsInt();
        imei = jsonObject.get("imei").getAsString();
        user_id = jsonObject.get("user_id").getAsInt();
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.ALARM;
    }

    public String getContent() {
        return content;
    }

    public int getWear_id() {
        return wear_id;
    }

    public String getImei() {
        return imei;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getAlarm_uuid() {
        return alarm_uuid;
    }

    public String getTitle() {
        return title;
    }
}
