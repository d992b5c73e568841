/*
 * A Chat stored in its own chat_stranger table that reports itself as a stranger chat.
 */
package com.callevan.message.bean.chat;

import com.callevan.message.enums.ChatType;

import org.xutils.db.annotation.Table;

/**
 * 陌生人会话
 */
@Table(name = "chat_stranger")
public class StrangerChat extends Chat{

  public StrangerChat() {
  }

  public StrangerChat(int loginUserId, ChatMessage message) {
    super(loginUserId, message);
    // Replaces the id and type the parent derived: the key becomes loginUserId_senderId, for
    // example 5_9, and the type becomes PRIVATE_CHAT.
    setChatId(loginUserId + "_" + message.getSenderId());
    setType(ChatType.PRIVATE_CHAT.getType());
  }

  /**
   * 是否是陌生人会话
   */
  @Override
  public boolean isStrangerChat(){
    return true;
  }
}
