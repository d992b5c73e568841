/*
 * Represents one chat message that Gson parses from JSON and that the xUtils database layer stores
 * as a row. Most fields therefore carry two names: @SerializedName for the JSON key and @Column
 * for the table column. msg_type is the stored form of the type and messageType is its enum view;
 * the setters keep the two in step, and getMessageType fills the enum lazily when only msg_type
 * was set. setTag likewise keeps time equal to the absolute value of tag. ColumnName gathers
 * column names as string constants.
 */
package com.callevan.message.bean;

import com.callevan.message.enums.MessageType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.xutils.db.annotation.Column;

public class Message implements Serializable {

    @Column(name = "user_id")
    @SerializedName("user_id")
    private int senderId;
    @Column(name = "role_id")
    @SerializedName("role_id")
    private int senderRoleId = 2;
    /**
     * The JSON key is to_user_id but the column is recipient_id, so the two mappings use different
     * names for this field.
     */
    @SerializedName("to_user_id")
    @Column(name = "recipient_id")
    private int recipientId;
    @SerializedName("to_role_id")
    @Column(name = "to_role_id")
    private int recipientRoleId = 2;
    @Column(name = "group_id")
    @SerializedName("group_id")
    private int groupChatId;
    @Column(name = "wear_id")
    private int wear_id;
    @Column(name = "imei")
    private String imei;
    private int location_auth;
    /**
     * Primary key supplied by the caller because autoGen is false, so msgId must be set before the
     * row is saved.
     */
    @Column(name = "msg_id", autoGen = false, isId = true)
    @SerializedName("msg_id")
    private String msgId;//消息id
    @Column(name = "msg_type")
    private int msg_type;//消息类型
    /**
     * Can be negative; time holds its absolute value, as set by setTag.
     */
    @Column(name = "tag")
    private long tag;//时间戳
    @Column(name = "time")
    private long time;
    @Column(name = "user_img")
    private String user_img;
    /**
     * The column is user_name, but Gson uses the field name username as the JSON key.
     */
    @Column(name = "user_name")
    private String username;
    private String relation;//和发送人的关系
    @Column(name = "source_type")
    private int source_type;
    private String wear_name;
    /**
     * Gson writes msg_type directly without calling setMsg_type, so this stays null until
     * getMessageType derives it.
     */
    private MessageType messageType;
    private boolean showingSendFailureView;//是否显示 发送失败的悬浮布局

    /**
     * Gson builds instances through this constructor, so the field initializers, such as role id
     * 2, take effect.
     */
    public Message() {

    }

    /**
     * messageType must be non-null, because setMessageType calls getType on it.
     */
    public Message(MessageType messageType) {
        setMessageType(messageType);
    }

    /**
     * Resolves the enum on the first call and caches it; for example, after Gson fills only
     * msg_type, the first call derives the enum and later calls return the cached value.
     */
    public MessageType getMessageType() {
        if (messageType == null) {
            messageType = MessageType.getMessageType(msg_type);
        }
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
        this.msg_type = messageType.getType();
    }

    public int getMsg_type() {
        return msg_type;
    }

    /**
     * Updates the cached enum too, otherwise getMessageType would keep returning the old type
     * after msg_type changed.
     */
    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
        messageType = MessageType.getMessageType(msg_type);
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(int recipientId) {
        this.recipientId = recipientId;
    }

    public int getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(int groupChatId) {
        this.groupChatId = groupChatId;
    }

    public int getLocation_auth() {
        return location_auth;
    }

    public void setLocation_auth(int location_auth) {
        this.location_auth = location_auth;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getWear_name() {
        return wear_name;
    }

    public void setWear_name(String wear_name) {
        this.wear_name = wear_name;
    }

    public int getSource_type() {
        return source_type;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public boolean isShowingSendFailureView() {
        return showingSendFailureView;
    }

    public void setShowingSendFailureView(boolean showingSendFailureView) {
        this.showingSendFailureView = showingSendFailureView;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getWear_id() {
        return wear_id;
    }

    public void setWear_id(int wear_id) {
        this.wear_id = wear_id;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public long getTag() {
        return tag;
    }

    /**
     * For example, tag -1500 and tag 1500 both give time 1500, and the sign survives only in tag.
     * Long.MIN_VALUE has no positive counterpart, so its negation stays negative.
     */
    public void setTag(long tag) {
        this.tag = tag;
        if (tag < 0) {      // time存的是绝对值
            time = -tag;
        } else {
            time = tag;
        }
    }

    public int getSenderRoleId() {
        return senderRoleId;
    }

    public void setSenderRoleId(int senderRoleId) {
        this.senderRoleId = senderRoleId;
    }

    public int getRecipientRoleId() {
        return recipientRoleId;
    }

    public void setRecipientRoleId(int recipientRoleId) {
        this.recipientRoleId = recipientRoleId;
    }

    /**
     * These are column names, not JSON keys; they differ where the two mappings differ, for
     * example RECIPIENT_ID holds recipient_id while the JSON key is to_user_id.
     */
    public interface ColumnName {
        String SENDER_ID = "user_id";
        String SENDER_ROLE_ID = "role_id";
        String RECIPIENT_ID = "recipient_id";
        String RECIPIENT_ROLE_ID = "to_role_id";
        String GROUP_ID = "group_id";
        String WEAR_ID = "wear_id";
        String IMEI = "imei";
        String MSG_ID = "msg_id";
        String MSG_TYPE = "msg_type";
        String TIME = "time";
        String SOURCE_TYPE = "source_type";
        String TAG = "tag";
        String USER_IMG = "user_img";
        String USER_NAME = "user_name";
        String SEND_STATUS = "send_status";
    }

}
