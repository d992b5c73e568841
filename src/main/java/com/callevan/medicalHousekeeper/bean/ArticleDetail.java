/*
 * Holds one article's full detail; which content applies depends on type, as the class comment
 * states. It is Serializable, its fields have getters only, and it nests a goods item and an
 * author profile.
 */
package com.callevan.medicalHousekeeper.bean;

import com.callevan.common.bean.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * type 1 shows text_images, type 2 the HTML page at share_url.
 */
public class ArticleDetail implements Serializable {

    private int id;
    private int type;
    private String article_title;
    private String article_image;
    private String share_url;
    /**
     * May be null; callers must check before use.
     */
    private ArrayList<String> text_images;
    private String download_url;
    private Goods goods;
    /**
     * The author as a full user profile rather than a name.
     */
    private UserInfo author;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_image() {
        return article_image;
    }

    public String getShare_url() {
        return share_url;
    }

    public ArrayList<String> getText_images() {
        return text_images;
    }

    public String getDownload_url() {
        return download_url;
    }

    public Goods getGoods() {
        return goods;
    }

    public UserInfo getAuthor() {
        return author;
    }
}
