/*
 * Serializable summary for one id: association counts overall and for the last month, a count of
 * shared articles and a deal amount, each with a plain getter and setter. All five are ints that
 * default to zero, and the last-month field mixes camel case into otherwise snake_case names,
 * which its accessor names repeat.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

public class SubordinateDetail implements Serializable {

    private int id;
    private int associated_count;
    private int lastMonth_associated_count;
    private int share_article_count;
    /**
     * An int, so the deal amount holds no fractional part.
     */
    private int deal_money;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAssociated_count() {
        return associated_count;
    }

    public void setAssociated_count(int associated_count) {
        this.associated_count = associated_count;
    }

    public int getLastMonth_associated_count() {
        return lastMonth_associated_count;
    }

    public void setLastMonth_associated_count(int lastMonth_associated_count) {
        this.lastMonth_associated_count = lastMonth_associated_count;
    }

    public int getShare_article_count() {
        return share_article_count;
    }

    public void setShare_article_count(int share_article_count) {
        this.share_article_count = share_article_count;
    }

    public int getDeal_money() {
        return deal_money;
    }

    public void setDeal_money(int deal_money) {
        this.deal_money = deal_money;
    }
}
