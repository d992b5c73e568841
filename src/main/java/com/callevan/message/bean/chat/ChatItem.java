/*
 * Contract for anything that can report which kind of conversation it belongs to.
 */
package com.callevan.message.bean.chat;

import com.callevan.message.enums.ChatType;

public interface ChatItem {
  ChatType getChatType();
}
