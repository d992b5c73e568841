/*
 * Keeps a list of chat tips as one JSON array string in message_tips_list and turns it into
 * TipsMessage objects on first access. Each array element supplies a type, an id read from a key
 * that depends on the type, and an optional keyword. The parsed list is cached in memory and is
 * not stored.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "message_tips_list")
public class TipsMessageList extends MessageData {
    interface ColumnName {
        String TIPS_MESSAGES_JSON = "tipsMessagesJson";
    }

    /**
     * Cache for getTipsMessages; it has no column, so after each load it is rebuilt from
     * tipsMessagesJson.
     */
    private ArrayList<TipsMessage> tipsMessages;
    @Column(name = ColumnName.TIPS_MESSAGES_JSON)
    private String tipsMessagesJson;

    public TipsMessageList() {

    }

    public TipsMessageList(String messageUuid, String tipsMessagesJson) {
        super(messageUuid);
        this.tipsMessagesJson = tipsMessagesJson;
    }

    public ArrayList<TipsMessage> getTipsMessages() {
        // Parses only on the first call; later calls return the same mutable list without parsing
        // again.
        if (tipsMessages == null) {
            tipsMessages = new ArrayList<>();
            new JsonParser().parse(tipsMessagesJson).getAsJsonArray().forEach(new Consumer<JsonElement>() {
                @Override
                public void accept(JsonElement jsonElement) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    TipsMessage tipsMessage = new TipsMessage();
                    // Without a type key, neither type nor id is set on the TipsMessage, yet it is
                    // still added to the list.
                    if (jsonObject.has("type")) {
                        int type = jsonObject.get("type").getAsInt();
                        tipsMessage.setType(type);
                        // Type 1 reads user_id and an optional role_id, type 2 reads vote_id and
                        // type 3 reads activity_id; any other type, or a missing key, leaves the
                        // id at -1. For example, {"type":3,"activity_id":12} gives id 12, and
                        // {"type":4} gives id -1.
                        int id = -1;
                        switch (type) {
                            case 1:
                                if (jsonObject.has("user_id")) {
                                    id = jsonObject.get("user_id").getAsInt();
                                }
                                if (jsonObject.has("role_id")) {
                                    tipsMessage.setRoldId(jsonObject.get("role_id").getAsInt());
                                }
                                break;
                            case 2:
                                if (jsonObject.has("vote_id")) {
                                    id = jsonObject.get("vote_id").getAsInt();
                                }
                                break;
                            case 3:
                                if (jsonObject.has("activity_id")) {
                                    id = jsonObject.get("activity_id").getAsInt();
                                }
                                break;
                        }
                        tipsMessage.setId(id);
                    }
                    if (jsonObject.has("keyword")) {
                        tipsMessage.setKeyword(jsonObject.get("keyword").getAsString());
                    }
                    tipsMessages.add(tipsMessage);
                }
            });
        }
        return tipsMessages;
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.CHAT_TIPS;
    }
}
