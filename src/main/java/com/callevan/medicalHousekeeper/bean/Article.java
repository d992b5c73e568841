/*
 * Holds one article row, either as a list item or as a shared copy built with the three-argument
 * constructor, and it is Serializable so a whole row can travel in an intent extra. It has a plain
 * getter for every field; some fields also have setters and the rest have getters only.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

public class Article implements Serializable {

    /**
     * The detail screen sends this value, not article_id, as the article's id.
     */
    private int id;
    private int article_id;
    private String article_title;
    private String article_image;
    private String author_name;
    private String create_time;
    /**
     * The read count is kept as text, not as a number.
     */
    private String read_count;
    private int type;
    private String type_desc;
    private String goods_name;
    private String goods_image;
    /**
     * Id of a shared copy; 0 for the article itself.
     */
    private int shareId;

    public Article() {
    }

    /**
     * Builds a shared copy; id and article_id stay 0 and the text fields not given stay null.
     */
    public Article(int shareId, String article_title, String article_image) {
        this.shareId = shareId;
        this.article_title = article_title;
        this.article_image = article_image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getArticle_image() {
        return article_image;
    }

    public void setArticle_image(String article_image) {
        this.article_image = article_image;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRead_count() {
        return read_count;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_desc() {
        return type_desc;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }
}
