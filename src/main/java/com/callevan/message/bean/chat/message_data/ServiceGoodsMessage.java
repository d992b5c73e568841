/*
 * Marks a goods message as a service item: it adds no fields to GoodsMessage, only its own table,
 * message_service_goods, and MessageType.SERVICE_GOODS.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;
import com.google.gson.JsonObject;

import org.xutils.db.annotation.Table;

@Table(name = "message_service_goods")
public class ServiceGoodsMessage extends GoodsMessage {

    public ServiceGoodsMessage() {

    }

    public ServiceGoodsMessage(String messageUuid, JsonObject jsonObject) {
        super(messageUuid, jsonObject);
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.SERVICE_GOODS;
    }

}
