/*
 * Serializable record of one service area: ids for the area itself, its province, country, city
 * and related health user, an ordering number, two timestamps kept as strings and an is_off flag.
 * Each field has a plain setter and getter, declared setter first, with no validation or
 * conversion. The boolean's getter is named getIs_off rather than using an is prefix.
 */
package com.callevan.medicalHousekeeper.bean;

import java.io.Serializable;

public class ServiceArea implements Serializable{

    private int id;
    private int prov_id;
    private int country_id;
    /**
     * A plain int with no range or uniqueness check; any ordering among areas depends on callers
     * comparing it.
     */
    private int orderno;
    /**
     * Timestamps are stored as raw strings; no format is parsed or checked here, so comparing them
     * depends on whatever format was supplied.
     */
    private String create_datetime;
    private String update_datetime;
    private int health_user_id;
    private int city_id;
    /**
     * Defaults to false, so an area whose flag is never set reads as not off.
     */
    private boolean is_off;

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }

    public boolean getIs_off() {
        return is_off;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setProv_id(int prov_id) {
        this.prov_id = prov_id;
    }

    public int getProv_id() {
        return prov_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setHealth_user_id(int health_user_id) {
        this.health_user_id = health_user_id;
    }

    public int getHealth_user_id() {
        return health_user_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public int getOrderno() {
        return orderno;
    }

}
