/*
 * Holds six integer counters about contacts, orders, payment and associations, each read and
 * written through its own getter and setter pair with no checks and no derived values. Every
 * counter starts at zero until a setter or a reflective mapper fills it, so an unset counter
 * cannot be told apart from a real zero.
 */
package com.callevan.medicalHousekeeper.bean;

public class ContactStatisticsBean {

    private int new_count;
    private int orders_count;
    /**
     * Kept as an int, so any payment amount stored here has no fractional part.
     */
    private int total_pay;
    private int associated_count;
    private int new_associated;
    private int total_orders;

    public int getNew_count() {
        return new_count;
    }

    public void setNew_count(int new_count) {
        this.new_count = new_count;
    }

    public int getOrders_count() {
        return orders_count;
    }

    public void setOrders_count(int orders_count) {
        this.orders_count = orders_count;
    }

    public int getTotal_pay() {
        return total_pay;
    }

    public void setTotal_pay(int total_pay) {
        this.total_pay = total_pay;
    }

    public int getAssociated_count() {
        return associated_count;
    }

    public void setAssociated_count(int associated_count) {
        this.associated_count = associated_count;
    }

    public int getNew_associated() {
        return new_associated;
    }

    public void setNew_associated(int new_associated) {
        this.new_associated = new_associated;
    }

    public int getTotal_orders() {
        return total_orders;
    }

    public void setTotal_orders(int total_orders) {
        this.total_orders = total_orders;
    }
}
