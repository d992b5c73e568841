/*
 * Describes one transaction as a serializable bean with plain getters and setters. It holds the
 * amount, a numeric type and its display name, the resulting balance, a timestamp string and an
 * ioc string.
 */
package com.callevan.wallet.bean;

import java.io.Serializable;

public class DealDetail implements Serializable{
    private float trade_money;
    /**
     * Nothing links trade_type to trade_type_name, so both must be set separately and they can
     * disagree.
     */
    private int trade_type;
    private String trade_type_name;
    private float trade_balance;
    /**
     * Kept as text, with no parsing or format check.
     */
    private String trade_datetime;
    private String ioc;

    public float getTrade_money() {
        return trade_money;
    }

    public void setTrade_money(float trade_money) {
        this.trade_money = trade_money;
    }

    public int getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(int trade_type) {
        this.trade_type = trade_type;
    }

    public String getTrade_type_name() {
        return trade_type_name;
    }

    public void setTrade_type_name(String trade_type_name) {
        this.trade_type_name = trade_type_name;
    }

    public float getTrade_balance() {
        return trade_balance;
    }

    public void setTrade_balance(float trade_balance) {
        this.trade_balance = trade_balance;
    }

    public String getTrade_datetime() {
        return trade_datetime;
    }

    public void setTrade_datetime(String trade_datetime) {
        this.trade_datetime = trade_datetime;
    }

    public String getIoc() {
        return ioc;
    }

    public void setIoc(String ioc) {
        this.ioc = ioc;
    }
}
