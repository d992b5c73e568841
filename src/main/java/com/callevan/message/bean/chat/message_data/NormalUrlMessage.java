/*
 * Stores a shared web page card in message_normal_url, one row per chat message keyed by the
 * inherited msg_id. Each field has a getter and a setter, so the card can be built field by field
 * or filled by the ORM when read. getMessageType returns NORMAL_URL in place of the base UNKNOWN.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A shared web page card: title, image and the url it opens.
 */
@Table(name = "message_normal_url")
public class NormalUrlMessage extends MessageData {
    interface ColumnName {
        String URL = "url";
        String TITLE = "title";
        String IMAGE = "image";
    }

    /**
     * url is stored as given, and nothing here checks that it is a valid or absolute address.
     */
    @Column(name = ColumnName.URL)
    private String url;
    @Column(name = ColumnName.TITLE)
    private String title;
    @Column(name = ColumnName.IMAGE)
    private String image;

    @Override
    public MessageType getMessageType() {
        return MessageType.NORMAL_URL;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
