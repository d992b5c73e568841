/*
 * Stores per-conversation display and preference data in message_chat_info, one row per chatId,
 * kept apart from the Chat row that shares the same key. Header images are kept as a JSON string
 * column and decoded on demand.
 */
package com.callevan.message.bean.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 会话信息
 */
@Table(name = "message_chat_info")
public class ChatInfo implements Serializable {

  @Column(name = ColumnName.CHAT_ID, isId = true, autoGen = false)
  private String chatId;

  @Column(name = ColumnName.CHAT_NAME)
  private String chatName;

  /**
   * Serialized JSON array of strings, decoded by getHeaders.
   */
  @Column(name = ColumnName.HEADERS_JSON)
  private String headersJson;

  @Column(name = ColumnName.TOPPING)
  private boolean topping;

  @Column(name = ColumnName.NO_DISTURB)
  private boolean noDisturb;

  public ChatInfo() {
  }

  public ChatInfo(String chatId) {
    this.chatId = chatId;
  }

  public String getChatId() {
    return chatId;
  }

  public void setChatId(String chatId) {
    this.chatId = chatId;
  }

  public void setChatName(String chatName) {
    this.chatName = chatName;
  }

  public String getChatName() {
    return chatName;
  }

  public void setHeadersJson(String headersJson) {
    this.headersJson = headersJson;
  }

  public String getHeadersJson() {
    return headersJson;
  }

  public boolean isTopping() {
    return topping;
  }

  public void setTopping(boolean topping) {
    this.topping = topping;
  }

  public boolean isNoDisturb() {
    return noDisturb;
  }

  public void setNoDisturb(boolean noDisturb) {
    this.noDisturb = noDisturb;
  }

  /**
   * Parses headersJson with Gson into a fresh list on every call, so changes to the returned list
   * are not saved back; a null headersJson gives null rather than an empty list.
   */
  public ArrayList<String> getHeaders() {
    Type type = new TypeToken<ArrayList<String>>(){}.getType();
    return new Gson().fromJson(getHeadersJson(), type);
  }

  public interface ColumnName {
    String CHAT_ID = "chat_id";
    String CHAT_NAME = "chat_name";
    String HEADERS_JSON = "headers_json";
    String TOPPING = "topping";
    String NO_DISTURB = "no_disturb";
  }
}
