/*
 * Holds a goods notice whose scalar fields map to columns of message_notice_goods, while the goods
 * list is kept as JSON text in one column. The JSON constructor copies each scalar key and
 * re-serializes goods_list into goodsJson; goodsMessages is a separate typed view that neither
 * constructor sets. The numeric type code becomes a GoodsType on request.
 */
package com.callevan.message.bean.chat.message_data;

import com.callevan.message.enums.MessageType;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "message_notice_goods")
public class NoticeGoodsMessage extends MessageData {
    public interface ColumnName {
        String ID = "id";
        String TITLE = "title";
        String TYPE = "type";
        String USE_DESC = "use_desc";
        String TAG_NAME = "tag_name";
        String TAG_COLOR = "tag_color";
        String TAG_BG_COLOR = "tag_bgcolor";
        String GOODS_LIST = "goods_list";
    }

    @Column(name = ColumnName.ID)
    private int id;
    @Column(name = ColumnName.TITLE)
    private String title;
    @Column(name = ColumnName.TYPE)
    private int type;//1-普通商品, 2-团购商品, 3-服务商品',
    @Column(name = ColumnName.USE_DESC)
    private String use_desc;
    @Column(name = ColumnName.TAG_NAME)
    private String tag_name;
    @Column(name = ColumnName.TAG_COLOR)
    private String tag_color;
    @Column(name = ColumnName.TAG_BG_COLOR)
    private String tag_bgcolor;
    /**
     * Holds the goods list as a JSON string so that the whole list fits in a single text column;
     * setGoodsJson lets a caller replace it.
     */
    @Column(name = ColumnName.GOODS_LIST)
    private String goodsJson;

    @SerializedName("goods_list")
    private ArrayList<GoodsMessage> goodsMessages;

    public NoticeGoodsMessage() {

    }

    /**
     * Every scalar key must be present and non-null, and id and type must be numbers. goods_list
     * is not parsed into objects here; it is only written back to a string with a fresh Gson
     * instance.
     */
    public NoticeGoodsMessage(String messageUuid, JsonObject jsonObject) {
        super(messageUuid, jsonObject);
        id = jsonObject.get("id").getAsInt();
        title = jsonObject.get("title").getAsString();
        type = jsonObject.get("type").getAsInt();
        use_desc = jsonObject.get("use_desc").getAsString();
        tag_name = jsonObject.get("tag_name").getAsString();
        tag_color = jsonObject.get("tag_color").getAsString();
        tag_bgcolor = jsonObject.get("tag_bgcolor").getAsString();
        goodsJson = new Gson().toJson(jsonObject.get("goods_list"));
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUse_desc() {
        return use_desc;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTag_color() {
        return tag_color;
    }

    public String getTag_bgcolor() {
        return tag_bgcolor;
    }

    public String getGoodsJson() {
        return goodsJson;
    }

    public void setGoodsJson(String goodsJson) {
        this.goodsJson = goodsJson;
    }

    public ArrayList<GoodsMessage> getGoodsMessages() {
        return goodsMessages;
    }

    public GoodsType getGoodsType() {
        return GoodsType.getGoodsType(type);
    }

    @Override
    public MessageType getMessageType() {
        return MessageType.NOTICE_GOODS;
    }

    public enum GoodsType implements Serializable {
        UNKNOWN(-1),
        NORMAL(1),
        GROUP_PURCHASE(2),
        SERVICE(3);
        int type;

        GoodsType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Scans the constants in order and returns the first one whose code matches: 2 gives
         * GROUP_PURCHASE, while 0 or 7 match nothing and fall through to UNKNOWN.
         */
        public static GoodsType getGoodsType(int type) {
            for (GoodsType goodsType : GoodsType.values()) {
                if (goodsType.getType() == type) {
                    return goodsType;
                }
            }
            return GoodsType.UNKNOWN;
        }
    }
}
