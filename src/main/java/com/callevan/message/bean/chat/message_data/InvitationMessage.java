/*
 * Holds a group chat invitation that is stored in message_invitation and is built either empty,
 * for loading from the database, or from a JSON object. The content and title getters replace null
 * or empty values, so callers always get text to show.
 */
package com.callevan.message.bean.chat.message_data;

import android.text.TextUtils;

import com.callevan.message.enums.MessageType;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "message_invitation")
public class InvitationMessage extends MessageData {
    @Column(name = ColumnName.ID)
    private int id;
    @Column(name = ColumnName.CONTENT)
    private String content;
    /**
     * Starts with the default invitation title, but the JSON constructor overwrites it with
     * whatever the title key holds, even an empty string; getTitle then falls back to the default
     * again.
     */
    @Column(name = ColumnName.TITLE)
    private String title = "邀请你加入群聊";
    @SerializedName("img")
    @Column(name = ColumnName.GROUP_CHAT_LEADER_IMG)
    private String img;

    public InvitationMessage(){}

    /**
     * Needs id, content, title and img all present and non-null; Gson returns null for a missing
     * key, so any absent one makes the chained getAs call throw.
     */
    public InvitationMessage(String messageUuid, JsonObject jsonObject){
        super(messageUuid,jsonObject);
        setId(jsonObject.get("id").getAsInt());
        setContent(jsonObject.get("content").getAsString());
        setTitle(jsonObject.get("title").getAsString());
        setImg(jsonObject.get("img").getAsString());
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.GROUP_CHAT_INVITATION;
    }

    public String getContent() {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "邀请你加入群聊" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public interface ColumnName {
        String ID = "id";
        String CONTENT = "content";
        String TITLE = "title";
        String GROUP_CHAT_LEADER_IMG = "img";
    }
}
