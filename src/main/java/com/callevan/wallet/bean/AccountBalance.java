/*
 * Holds four float amounts for an account, with plain getters and setters; no amount is computed
 * from another, so each must be set on its own.
 */
package com.callevan.wallet.bean;

import java.io.Serializable;

public class AccountBalance implements Serializable {
    /**
     * A field that is never set reads as 0.0, since float fields default to zero.
     */
    private float balance;
    private float cash_out;
    private float cash_out_now;
    private float drawings;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getDrawings() {
        return drawings;
    }

    public void setDrawings(float drawings) {
        this.drawings = drawings;
    }

    public float getCash_out() {
        return cash_out;
    }

    public void setCash_out(float cash_out) {
        this.cash_out = cash_out;
    }

    public float getCash_out_now() {
        return cash_out_now;
    }

    public void setCash_out_now(float cash_out_now) {
        this.cash_out_now = cash_out_now;
    }
}
