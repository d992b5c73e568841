/*
 * Represents one chat message, extending the shared Message base with chat-specific columns in the
 * chat_message table and Gson field mappings. The two building constructors fill in the sender
 * from the current UserInfo and the recipient or group from either a Contact or an existing Chat.
 * They stamp the current time as both time and tag and generate a message id. The stored chatId
 * links each message to its Chat row, so both classes must compose ids the same way.
 */
package com.callevan.message.bean.chat;

import com.callevan.common.bean.UserInfo;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;
import com.callevan.message.bean.Message;
import com.callevan.message.bean.chat.message_data.MessageData;
import com.callevan.message.enums.ChatMessageStatus;
import com.callevan.message.enums.MessageType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Random;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 聊天数据
 */
@Table(name = "chat_message")
public class ChatMessage extends Message {

  /**
   * 所属的会话chat
   */
  @Column(name = ColumnName.CHAT_ID)
  private String chatId;

  /**
   * 发送状态
   */
  @Column(name = ColumnName.SEND_STATUS)
  private int sendStatus = 0;

  /**
   * {@link #audioCachePath}是否播放过
   */
  @Column(name = ColumnName.PLAYED)
  private boolean played = false;

  /**
   * 是否已读
   */
  @Column(name = ColumnName.READ)
  private boolean read = false;

  /**
   * 内容
   */
  @Column(name = ColumnName.CONTENT)
  private String content = "";

  /**
   * 图片本地缓存地址
   */
  @Column(name = ColumnName.IMAGE_CACHE_PATH)
  private String imageCachePath = "";

  /**
   * 图片原图地址
   */
  @SerializedName("url")
  @Column(name = ColumnName.ORIGINAL_IMAGE_URL)
  private String originalImageUrl;

  /**
   * 时长
   */
  @Column(name = ColumnName.DURATION)
  private int duration;

  /**
   * 语音本地缓存地址
   */
  @Column(name = ColumnName.AUDIO_CACHE_PATH)
  private String audioCachePath = "";

  /**
   * Structured payload read from the JSON data key; it has no column annotation, so it is not part
   * of the stored row.
   */
  @SerializedName("data")
  private MessageData messageData;

  /**
   * 是否是陌生人消息
   */
  @SerializedName("is_stranger")
  @Column(name = ColumnName.STRANGER)
  private boolean stranger;

  private Contact contact;

  /**
   * Stored text form of the mentioned user ids; the list form at_ids below has no column, so only
   * this string is persisted, and this class never copies one form into the other.
   */
  @Column(name = ColumnName.AT_IDS)
  private String atIds;

  private ArrayList<Integer> at_ids;

  private int w, h;

  public ChatMessage() {
  }

  public ChatMessage(Contact contact, UserInfo userInfo, MessageType messageType) {
    this(contact, userInfo, messageType, "");
  }

  /**
   * The chatId follows the same layout as Chat: userId_contactId_roleId for a single user and
   * userId_contactId for a group, so the message matches the conversation Chat would compute. Any
   * other Contact subtype leaves chatId and the recipient unset.
   */
  public ChatMessage(Contact contact, UserInfo userInfo, MessageType messageType, String content) {
    int contactId = contact.getId();
    int userInfoId = userInfo.getId();
    if (contact instanceof ContactUser) {
      setRecipientRoleId(contact.getRole_id());
      setRecipientId(contactId);
      setChatId(userInfoId + "_" + contactId + "_" + contact.getRole_id());

    } else if (contact instanceof ContactGroup) {
      setGroupChatId(contactId);
      setChatId(userInfoId + "_" + contactId);
    }

    setSenderId(userInfoId);
    setSenderRoleId(userInfo.getRole_id());

    setUsername(userInfo.getUsername());
    setUser_img(userInfo.getUserimg());
    long currentTime = System.currentTimeMillis();
    setTime(currentTime);
    setTag(currentTime);
    // The message id is role_userId_millis_random; nextInt(9000) gives 0 to 8999, and adding 1001
    // yields 1001 to 10000, so role 2, user 7 at millis 1700 gets an id like 2_7_1700_4321.
    setMsgId(userInfo.getRole_id() + "_" + userInfoId + "_" + currentTime + "_" + (new Random().nextInt(9000) + 1000 + 1));
    setMessageType(messageType);

    setContent(content);
  }

  /**
   * Reuses the chat's existing id. Only group, stranger and private chats set a recipient. For
   * stranger and private chats the role id is taken from the first contact user when the list is
   * non-empty, and otherwise it is left as it was.
   */
  public ChatMessage(Chat chat, UserInfo userInfo, MessageType messageType, String content) {
    int recipientId = chat.getRecipientId();
    int userInfoId = userInfo.getId();
    setContent(content);
    setChatId(chat.getChatId());

    switch (chat.getChatType()) {
      case GROUP_CHAT:
        setGroupChatId(recipientId);
        break;

      case STRANGER:
      case PRIVATE_CHAT:
        ArrayList<ContactUser> contactUsers = chat.getContactUsers();
        if(contactUsers.size() > 0) {
          ContactUser contactUser = contactUsers.get(0);
          setRecipientRoleId(contactUser.getRole_id());
        }
        setRecipientId(recipientId);
        break;
    }

    setSenderId(userInfoId);
    setSenderRoleId(userInfo.getRole_id());

    setUsername(userInfo.getUsername());
    setUser_img(userInfo.getUserimg());
    long currentTime = System.currentTimeMillis();
    setTime(currentTime);
    setTag(currentTime);

    setMsgId(userInfo.getRole_id() + "_" + userInfoId + "_" + currentTime + "_" + (new Random().nextInt(9000) + 1000 + 1));
    setMessageType(messageType);
  }

  public String getChatId() {
    return chatId;
  }

  public void setChatId(String chatId) {
    this.chatId = chatId;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public int getSendStatus() {
    return sendStatus;
  }

  public void setSendStatus(int sendStatus) {
    this.sendStatus = sendStatus;
  }

  /**
   * Maps the stored number back to its enum through ChatMessageStatus; setChatMessageStatus does
   * the reverse, so both views share the one sendStatus column.
   */
  public ChatMessageStatus getChatMessageStatus() {
    return ChatMessageStatus.getSendStatus(sendStatus);
  }

  public void setChatMessageStatus(ChatMessageStatus status) {
    this.sendStatus = status.getType();
  }

  public boolean isPlayed() {
    return played;
  }

  public void setPlayed(boolean played) {
    this.played = played;
  }

  public boolean isRead() {
    return read;
  }

  public void setRead(boolean read) {
    this.read = read;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public boolean isStranger() {
    return stranger;
  }

  public void setStranger(boolean stranger) {
    this.stranger = stranger;
  }

  public String getImageCachePath() {
    return imageCachePath;
  }

  public void setImageCachePath(String imageCachePath) {
    this.imageCachePath = imageCachePath;
  }

  public String getAudioCachePath() {
    return audioCachePath;
  }

  public void setAudioCachePath(String audioCachePath) {
    this.audioCachePath = audioCachePath;
  }

  public MessageData getMessageData() {
    return messageData;
  }

  /**
   * The class argument only fixes T for the caller and is not read; the stored payload is cast
   * without a check.
   */
  public <T extends MessageData> T getMessageData(Class<T> messageDataClass) {
    return (T) messageData;
  }

  public void setMessageData(MessageData messageData) {
    this.messageData = messageData;
  }

  public void setContact(Contact contact) {
    this.contact = contact;
  }

  public Contact getContact() {
    return contact;
  }

  /**
   * Returns a new empty list when unset, so items added to that list are not kept on this message.
   */
  public ArrayList<Integer> getAt_ids() {
    if(at_ids == null) return new ArrayList<>();
    return at_ids;
  }

  public void setAt_ids(ArrayList<Integer> at_ids) {
    this.at_ids = at_ids;
  }

  public String getOriginalImageUrl() {
    return originalImageUrl;
  }

  public void setOriginalImageUrl(String originalImageUrl) {
    this.originalImageUrl = originalImageUrl;
  }

  public int getW() {
    return w;
  }

  public void setW(int w) {
    this.w = w;
  }

  public int getH() {
    return h;
  }

  public void setH(int h) {
    this.h = h;
  }

  public String getAtIds() {
    return atIds;
  }

  public void setAtIds(String atIds) {
    this.atIds = atIds;
  }

  /**
   * Column names used by the annotations above; changing one renames the stored column.
   */
  public interface ColumnName {
    String CHAT_ID = "chat_id";                           // 会话ID
    String SEND_STATUS = "send_status";                   // 发送状态
    String PLAYED = "played";                             // 是否播放过语音
    String CONTENT = "content";                           // 内容
    String IMAGE_CACHE_PATH = "image_cache_path";
    String ORIGINAL_IMAGE_URL = "ORIGINAL_IMAGE_URL";
    String READ = "read";
    String DURATION = "duration";
    String AUDIO_CACHE_PATH = "audio_cache_path";
    String STRANGER = "stranger";
    String AT_IDS = "AT_IDS";
  }
}
