/*
 * Stores a mall goods message in message_mall_goods, adds a shop id column to what GoodsMessage
 * already holds, and reports MessageType.MALL_GOODS.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;
import com.google.gson.JsonObject;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "message_mall_goods")
public class MallGoodsMessage extends GoodsMessage {

    interface ColumnName {
        String SHOP_ID = "shop_id";
    }

    @Column(name = ColumnName.SHOP_ID)
    private int shop_id;

    @Override
    public MessageType getMessageType() {
        return MessageType.MALL_GOODS;
    }

    public MallGoodsMessage(){}

    /**
     * The parent constructor runs first; shop_id must then be present as a number, or getAsInt
     * throws and no object is built.
     */
    public MallGoodsMessage(String messageUuid, JsonObject jsonObject){
        super(messageUuid,jsonObject);
        setShop_id(jsonObject.get("shop_id").getAsInt());
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }
}
