/*
 * Holds one user's profile as a serializable bean whose fields are read and written through plain
 * getters and setters. Under Gson's default field naming, each field name serves as its JSON key,
 * except health and healthFollow, which take their keys from @SerializedName. getBrief and
 * getUsername turn null into an empty string; every other getter returns the stored value or
 * reference unchanged.
 */
package com.callevan.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes the fields inherited from Location only if Location is itself
 * Serializable.
 */
public class UserInfo extends Location implements Serializable {

    /**
     * id and user_id are separate fields, each filled only from its own key.
     */
    private int id;
    private String user_name;
    private String user_image;
    /**
     * username, user_name and the image fields user_image, user_img and userimg are likewise
     * independent; setting one leaves the others as they were.
     */
    private String username;//用户名
    private String user_img;
    private int vip_level;
    private int user_id;//用户ID
    private int fans_number;//粉丝数量
    private int follows_number;
    private int dynamic_number;
    /**
     * Numeric codes such as sex, vip_level and role_id stay 0 when the JSON omits them, since Gson
     * leaves absent fields at their Java defaults.
     */
    private int sex;
    private String phone;                //手机号码
    private String birthday;//生日
    private int height;//身高
    private int weight;
    private String userimg;                    //用户头像
    private int is_vip;
    private int is_agent;
    private String brief;//个性签名
    private int family_id;//所在药友团ID家族
    private int health_id;//所在私人医生ID
    private int role_id;//角色ID
    private String qrcode;//二维码
    private int area_id;//省市ID
    /**
     * Both datetimes are kept as the raw strings received and are never parsed here.
     */
    private String create_datetime;//添加时间
    private String update_datetime;//更新时间
    /**
     * Booleans such as isdel default to false when absent.
     */
    private boolean isdel;
    /**
     * The field is null until it is set or parsed.
     */
    private ArrayList<Role> roles;
    private int likes_number;
    /**
     * The JSON key is_health fills health, which is read through isHealth.
     */
    @SerializedName("is_health")
    private boolean health;
    /**
     * Likewise, health_follow fills healthFollow.
     */
    @SerializedName("health_follow")
    private boolean healthFollow;
    private boolean is_my_attention;
    private String relationship;
    /**
     * A list of Integer, so a JSON array of numbers parses into boxed values.
     */
    private List<Integer> my_owner_wear_ids;
    private boolean is_off;
    /**
     * Stored as a double although setScore takes a float, so a set value is widened: 4.5f stays
     * 4.5, while 0.1f is stored as 0.10000000149011612.
     */
    private double score;
    private int organ_id;
    private String organ_name;
    private String egy_contact_phone;
    /**
     * relation and relationship are two distinct string fields with separate accessors.
     */
    private String relation;                //关系
    private int housekeeper_id;

    public boolean isHealth() {
        return health;
    }

    public void setHealth(boolean health) {
        this.health = health;
    }

    public boolean isHealthFollow() {
        return healthFollow;
    }

    public void setHealthFollow(boolean healthFollow) {
        this.healthFollow = healthFollow;
    }

    public double getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getOrgan_id() {
        return organ_id;
    }

    public void setOrgan_id(int organ_id) {
        this.organ_id = organ_id;
    }

    public String getOrgan_name() {
        return organ_name;
    }

    public void setOrgan_name(String organ_name) {
        this.organ_name = organ_name;
    }

    public ArrayList<Role> getRoles() {
        // Returns this list itself, so changes made on the result alter this object.
        return roles;
    }

    public String getEgy_contact_phone() {
        return egy_contact_phone;
    }

    public void setEgy_contact_phone(String egy_contact_phone) {
        this.egy_contact_phone = egy_contact_phone;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getUser_img() {
        return user_img;
    }

    public void setUser_img(String user_img) {
        this.user_img = user_img;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(int is_agent) {
        this.is_agent = is_agent;
    }

    public String getBrief() {
        // Gson fills fields directly rather than through setters, so a null brief can come from
        // parsing as well as from setBrief. This getter turns both into an empty string, letting
        // callers display it without a null check.
        return brief == null ? "" : brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public List<Integer> getMy_owner_wear_ids() {
        // Returns the stored list reference, or null when the key was absent.
        return my_owner_wear_ids;
    }

    public void setMy_owner_wear_ids(List<Integer> my_owner_wear_ids) {
        this.my_owner_wear_ids = my_owner_wear_ids;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getFamily_id() {
        return family_id;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public int getHealth_id() {
        return health_id;
    }

    public void setHealth_id(int health_id) {
        this.health_id = health_id;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accessors keep the field names as written, so isdel is read through isIsdel and is_off
     * through isIs_off.
     */
    public boolean isIsdel() {
        return isdel;
    }

    public void setIsdel(boolean isdel) {
        this.isdel = isdel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getUsername() {
        // Same null-to-empty rule as getBrief.
        return username == null ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isIs_my_attention() {
        return is_my_attention;
    }

    public void setIs_my_attention(boolean is_my_attention) {
        this.is_my_attention = is_my_attention;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public int getLikes_number() {
        return likes_number;
    }

    public void setLikes_number(int likes_number) {
        this.likes_number = likes_number;
    }

    public int getFans_number() {
        return fans_number;
    }

    public void setFans_number(int fans_number) {
        this.fans_number = fans_number;
    }

    public int getFollows_number() {
        return follows_number;
    }

    public void setFollows_number(int follows_number) {
        this.follows_number = follows_number;
    }

    public int getDynamic_number() {
        return dynamic_number;
    }

    public void setDynamic_number(int dynamic_number) {
        this.dynamic_number = dynamic_number;
    }

    public void setRoles(ArrayList<Role> roles) {
        // Stores the given list as is, without copying.
        this.roles = roles;
    }

    public boolean isIs_off() {
        return is_off;
    }

    public void setIs_off(boolean is_off) {
        this.is_off = is_off;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    public int getHousekeeper_id() {
        return housekeeper_id;
    }

    public void setHousekeeper_id(int housekeeper_id) {
        this.housekeeper_id = housekeeper_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        // Returns user_name as stored, null included, unlike getUsername.
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }
}
