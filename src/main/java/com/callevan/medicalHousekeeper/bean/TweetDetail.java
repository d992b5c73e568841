/*
 * An article's title, author name, creation time and content, all plain strings; the time is never
 * parsed and the content is kept as it arrives.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

public class TweetDetail implements Serializable {

    private String article_title;
    private String author_name;
    private String create_time;
    private String content;

    public String getArticle_title() {
        return article_title;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }
}
