/*
 * Holds a group's member list together with a wear_id value, with each member described by a
 * nested ChatUserInfo; the class only stores and returns these values.
 */
package com.callevan.message.bean.chat;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupChat implements Serializable {

  private ArrayList<ChatUserInfo> user_list;
  private int wear_id;

  public ArrayList<ChatUserInfo> getUser_list() {
    return user_list;
  }

  public void setUser_list(ArrayList<ChatUserInfo> user_list) {
    this.user_list = user_list;
  }

  public int getWear_id() {
    return wear_id;
  }

  public void setWear_id(int wear_id) {
    this.wear_id = wear_id;
  }

  /**
   * One member entry with a user id, name, image and two role flags, is_owner and is_guardian,
   * which are independent booleans with no rule tying them together.
   */
  public static class ChatUserInfo implements Serializable {

    private boolean is_owner;
    private boolean is_guardian;
    private int user_id;
    private String username;
    private String user_img;

    public boolean isIs_owner() {
      return is_owner;
    }

    public void setIs_owner(boolean is_owner) {
      this.is_owner = is_owner;
    }

    public boolean isIs_guardian() {
      return is_guardian;
    }

    public void setIs_guardian(boolean is_guardian) {
      this.is_guardian = is_guardian;
    }

    public int getUser_id() {
      return user_id;
    }

    public void setUser_id(int user_id) {
      this.user_id = user_id;
    }

    public String getUsername() {
      return username;
    }

    public void setUsername(String username) {
      this.username = username;
    }

    public String getUser_img() {
      return user_img;
    }

    public void setUser_img(String user_img) {
      this.user_img = user_img;
    }
  }
}
