/*
 * Stores a shared article card in the message_article table through xUtils annotations. Each row
 * is keyed by the msg_id inherited from MessageData, so one article row belongs to one chat
 * message. Every column has a getter and a setter, so the object can be filled by the ORM when it
 * is read or built field by field. Because getMessageType returns ARTICLE instead of the base
 * UNKNOWN, it is not treated as an unstored payload.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A shared article card. shareId is the share record the server returns when the article is
 * shared; the card opens the article by it.
 */
@Table(name = "message_article")
public class ArticleMessage extends MessageData {
    /**
     * Keeps the column names in one place so that the annotations below use the same strings. The
     * interface is package-private, so only code in this package can use these names, and renaming
     * one changes the table schema.
     */
    interface ColumnName {
        String ID = "id";
        String SHARE_ID = "share_id";
        String TITLE = "title";
        String AUTHOR_NAME = "author_name";
        String AUTHOR_IMAGE = "author_image";
        String COVER_IMAGE = "cover_image";
        String TYPE = "type";
    }

    @Column(name = ColumnName.ID)
    private int id;
    /**
     * An int defaults to 0 when no value is set, and 0 is then stored as is, so nothing here tells
     * a missing share record apart from a share with id 0.
     */
    @Column(name = ColumnName.SHARE_ID)
    private int shareId;
    @Column(name = ColumnName.TITLE)
    private String title;
    @Column(name = ColumnName.AUTHOR_NAME)
    private String authorName;
    @Column(name = ColumnName.AUTHOR_IMAGE)
    private String authorImage;
    @Column(name = ColumnName.COVER_IMAGE)
    private String coverImage;
    /**
     * type is a bare int with no named values in this class.
     */
    @Column(name = ColumnName.TYPE)
    private int type;

    @Override
    public MessageType getMessageType() {
        return MessageType.ARTICLE;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    public void setAuthorImage(String authorImage) {
        this.authorImage = authorImage;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
