/*
 * Models one conversation of the logged-in user as a row of the message_chat table, keyed by a
 * composed chatId string rather than a generated one. The id-based constructors build the key
 * directly, while the ChatMessage constructor inspects the message to pick the conversation type,
 * the other party and the key, so a message and its conversation resolve to the same row. ChatInfo
 * and the contact list are held in memory only, because they carry no column annotation.
 */
package com.callevan.message.bean.chat;

import com.callevan.message.bean.ContactUser;
import com.callevan.message.enums.ChatType;
import com.callevan.message.enums.MessageType;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "message_chat")
public class Chat implements Serializable {
  /**
   * 所属登陆用户的id
   */
  @Column(name = ColumnName.LOGIN_USER_ID)
  private int loginUserId;

  /**
   * 收件人
   */
  @Column(name = ColumnName.RECIPIENT_ID)
  private int recipientId = 2;

  /**
   * 收件人当前的角色id
   */
  @Column(name = "to_role_id")
  private int recipientRoleId;

  /**
   * 会话ID
   * 私聊:loginUserId_recipientId_recipientRoleId
   */
  @Column(name = ColumnName.CHAT_ID, isId = true, autoGen = false)
  private String chatId;

  /**
   * 会话类型
   */
  @Column(name = ColumnName.CHAT_TYPE)
  private int type;

  /**
   * 置顶时间
   */
  @Column(name = ColumnName.TOPPING_TIME)
  private long toppingTime;

  /**
   * 最后消息的时间
   */
  @Column(name = ColumnName.TIME)
  private long time;

  private ChatInfo chatInfo;

  private ArrayList<ContactUser> contactUsers;

  public Chat() {}

  /**
   * Private chats append the role id, so the same user reached under two roles gets two separate
   * conversations; Chat(5, 9, 3) yields 5_9_3 while Chat(5, 9) yields 5_9. The time field is left
   * at 0 here.
   */
  public Chat(int loginUserId, int recipientId, int recipientRoleId, ChatType type) {
    setLoginUserId(loginUserId);
    setRecipientId(recipientId);
    setType(type.getType());
    setRecipientRoleId(recipientRoleId);
    this.chatId = loginUserId + "_" + recipientId;
    if(type == ChatType.PRIVATE_CHAT) this.chatId += "_" + recipientRoleId;
  }

  /**
   * Derives the conversation from a message as seen by loginUserId and takes the message time as
   * the chat time. For a private message the other party is whichever side is not the login user,
   * so a message 5 sends to user 9 in role 3 and one 9 sends back from role 3 both land in 5_9_3.
   */
  public Chat(int loginUserId, ChatMessage message) {
    this.time = message.getTime();
    this.loginUserId = loginUserId;
    int senderId = message.getSenderId();
    String stringLoginUserId = loginUserId + "";
    boolean condition = senderId == loginUserId;
    MessageType messageType = message.getMessageType();
    String newChatId;
    switch (messageType) {
      case GROUP_CHAT_VERIFICATION:
        setType(ChatType.VERIFICATION.getType());
        newChatId = stringLoginUserId + "_" + ChatType.VERIFICATION.name();
        break;

      case NOTICE_NEW_FANS:
      case NOTICE_ALARM:
      case NOTICE_LOCATION_AUTHORITY:
      case NOTICE_GOODS:
        // The chat type number is copied from the message type, and getChatType maps it back to a
        // ChatType whose name completes the id.
        setType(messageType.getType());
        newChatId = stringLoginUserId + "_" + getChatType().name();
        break;

      default:
        int groupChatId = message.getGroupChatId();
        // A non-zero group id takes precedence over the stranger flag and the sender, so group
        // message 12 for login user 5 becomes group chat 5_12 with recipient 12.
        if (groupChatId != 0) {
          setType(ChatType.GROUP_CHAT.getType());
          setRecipientId(message.getGroupChatId());
          newChatId = stringLoginUserId + "_" + message.getGroupChatId();
        } else{
          if (message.isStranger()) {
            setType(ChatType.STRANGER.getType());
            setRecipientId(senderId);
            setRecipientRoleId(message.getSenderRoleId());
            newChatId = stringLoginUserId + loginUserId + "_" + ChatType.STRANGER.name();
          } else {
            setType(ChatType.PRIVATE_CHAT.getType());
            if(condition) {
              setRecipientId(message.getRecipientId());
              setRecipientRoleId(message.getRecipientRoleId());
            } else{
              setRecipientId(senderId);
              setRecipientRoleId(message.getSenderRoleId());
            }

            newChatId = stringLoginUserId + "_" + getRecipientId() + "_" + getRecipientRoleId();
          }
        }
        break;
    }

    setChatId(newChatId);
  }

  public Chat(int loginUserId, int recipientId) {
    this(loginUserId, recipientId, -1, ChatType.GROUP_CHAT);
  }

  public Chat(int loginUserId, int recipientId, int recipientRoleId) {
    this(loginUserId, recipientId, recipientRoleId, ChatType.PRIVATE_CHAT);
  }

  public ChatInfo getChatInfo() {
    return chatInfo;
  }

  public void setChatInfo(ChatInfo chatInfo) {
    this.chatInfo = chatInfo;
  }

  public ArrayList<ContactUser> getContactUsers() {
    return contactUsers;
  }

  public void setContactUsers(ArrayList<ContactUser> contactUsers) {
    this.contactUsers = contactUsers;
  }

  public int getLoginUserId() {
    return loginUserId;
  }

  public void setLoginUserId(int loginUserId) {
    this.loginUserId = loginUserId;
  }

  public long getToppingTime() {
    return toppingTime;
  }

  public void setToppingTime(long toppingTime) {
    this.toppingTime = toppingTime;
  }

  public int getRecipientId() {
    return recipientId;
  }

  public void setRecipientId(int recipientId) {
    this.recipientId = recipientId;
  }

  public String getChatId() {
    return chatId;
  }

  public void setChatId(String chatId) {
    this.chatId = chatId;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getRecipientRoleId() {
    return recipientRoleId;
  }

  public void setRecipientRoleId(int recipientRoleId) {
    this.recipientRoleId = recipientRoleId;
  }

  public long getTime() {
    return time;
  }

  public void setTime(long time) {
    this.time = time;
  }

  /**
   * Looks the enum up by the stored type number and stamps this chat's id onto it before returning
   * it; yields null when the number matches no ChatType.
   */
  public ChatType getChatType() {
    ChatType chatType = ChatType.getChatType(type);
    if(chatType != null) chatType.setChatId(chatId);
    return chatType;
  }

  /**
   * 是否是陌生人会话
   */
  public boolean isStrangerChat(){
    return false;
  }

  public interface ColumnName {
    String CHAT_TYPE = "chat_type";
    String LOGIN_USER_ID = "login_user_id";
    String RECIPIENT_ID = "recipient_id";
    String CHAT_ID = "chat_id";
    String TOPPING_TIME = "topping_time";
    String TIME = "time";

  }
}
