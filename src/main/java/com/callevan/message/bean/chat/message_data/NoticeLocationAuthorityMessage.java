/*
 * Holds a location authority notice with title, content, wear id, imei and user id, saved to
 * message_notice_location_authority and reported as MessageType.NOTICE_LOCATION_AUTHORITY. The
 * JSON constructor fills its fields, and they are read through getters; there are no setters.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;
import com.google.gson.JsonObject;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "message_notice_location_authority")
public class NoticeLocationAuthorityMessage extends MessageData {
    interface ColumnName {
        String TITLE = "title";
        String CONTENT = "content";
        String WEAR_ID = "wear_id";
        String IMEI = "imei";
        String USER_ID = "user_id";
    }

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

    public NoticeLocationAuthorityMessage() {

    }

    /**
     * Reads the same keys as NoticeAlarmMessage except alarm_uuid. Each key must be present and
     * non-null, and wear_id and user_id must be numbers, otherwise Gson throws before the object
     * is complete.
     */
    public NoticeLocationAuthorityMessage(String messageUuid, JsonObject jsonObject) {
        super(messageUuid, jsonObject);
        title = jsonObject.get("title").getAsString();
        content = jsonObject.get("content").getAsString();
        wear_id = jsonObject.get("wear_id").getAsInt();
        imei = jsonObject.get("imei").getAsString();
        user_id = jsonObject.get("user_id").getAsInt();
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.NOTICE_LOCATION_AUTHORITY;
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

    public String getTitle() {
        return title;
    }
}
