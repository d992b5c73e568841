/*
 * Holds goods card fields under xUtils column names but has no @Table and no getMessageType
 * override, so it reports UNKNOWN itself and its subclasses supply the table and the type. It can
 * be built empty, for the ORM or a parser, or from a JsonObject whose keys are camelCase, while
 * the stored column names are snake_case.
 */
package com.callevan.message.bean.chat.message_data;

import com.google.gson.JsonObject;

import org.xutils.db.annotation.Column;

/**
 * A shared goods card; the mall and service goods messages add their table and type. Also the
 * element of a goods notice's goods_list.
 */
public class GoodsMessage extends MessageData {
    /**
     * Package-private, so only code in this package can refer to these names.
     */
    interface ColumnName {
        String GOODS_ID = "goods_id";
        String NAME = "name";
        String IMG = "img";
        String PRICE = "price";
        String TITLE = "title";
    }

    @Column(name = ColumnName.GOODS_ID)
    private int goodsId;
    @Column(name = ColumnName.NAME)
    private String name;
    @Column(name = ColumnName.IMG)
    private String img;
    /**
     * price is a double, so an amount such as 19.99 is kept only approximately, and any sum or
     * comparison carries that error.
     */
    @Column(name = ColumnName.PRICE)
    private double price;
    @Column(name = ColumnName.TITLE)
    private String title;

    public GoodsMessage() {
    }

    /**
     * Requires the keys goodsId, name, img, price and title.
     */
    public GoodsMessage(String messageUuid, JsonObject jsonObject) {
        // super stores messageUuid as msgId, which links this payload row to its parent message.
        super(messageUuid, jsonObject);
        goodsId = jsonObject.get("goodsId").getAsInt();
        name = jsonObject.get("name").getAsString();
        img = jsonObject.get("img").getAsString();
        price = jsonObject.get("price").getAsDouble();
        title = jsonObject.get("title").getAsString();
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
