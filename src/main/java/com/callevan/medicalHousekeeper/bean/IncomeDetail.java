/*
 * Serializable holder of four float amounts, each exposed through a plain getter and setter with
 * no rounding or validation.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

public class IncomeDetail implements Serializable {

    private float profit;
    private float direct_user_profit;
    private float no_direct_user_profit;
    /**
     * Stored on its own and never computed from the profit fields, so it only matches their sum if
     * whoever sets the values makes it so.
     */
    private float total;

    public float getProfit() {
        return profit;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }

    public float getDirect_user_profit() {
        return direct_user_profit;
    }

    public void setDirect_user_profit(float direct_user_profit) {
        this.direct_user_profit = direct_user_profit;
    }

    public float getNo_direct_user_profit() {
        return no_direct_user_profit;
    }

    public void setNo_direct_user_profit(float no_direct_user_profit) {
        this.no_direct_user_profit = no_direct_user_profit;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }
}
