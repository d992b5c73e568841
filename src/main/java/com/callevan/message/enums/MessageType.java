/*
 * Lists the message kinds, each with an int code and a display name, and sorts them into groups.
 * getMessageType maps a code back to a constant and falls back to UNKNOWN. isChatMessage,
 * isTipsChatMessage and isNoticeMessage each delegate to a private switch. Every tips kind also
 * counts as a chat message, because isChatMessage falls through to isChatTips.
 */
package com.callevan.message.enums;

import java.io.Serializable;

/**
 * @Desc 消息类型实体
 */
public enum MessageType implements Serializable {
    /**
     * Built with the no-arg constructor, so its code is 0 and its name is null; because it comes
     * first in declaration order, getMessageType(0) returns it rather than SEND_FAILED.
     */
    UNKNOWN(),
    /*创建群聊*/
    GROUP_CHAT_CREATED(1,"创建群聊"),
    STRANGER(2,"陌生人消息"),

    LOGIN(101, "登录"),
    LOGOUT(102,"退出登录"),

    REQUEST_AUTHORITY(2000,"请求位置权限"),
    RECEIVE_REQUEST_AUTHORITY(2001,"收到请求位置权限"),
    CHECK_AUTH(2002, "检查位置权限"),


    CHAT_IMAGE(4000,"图片"),
    CHAT_AUDIO(4001,"语音"),
    CHAT_TEXT(4002,"文字"),
    CHAT_TIPS(4030,"消息提示"),

    /**
     * 群聊管理
     */
    /*新增群聊成员*/
    GROUP_CHAT_MEMER_ADD(4003,"群聊新增成员"),
    /*移除群聊成员*/
    GROUP_CHAT_MEMER_REMOVE(4004,"群聊移除成员"),
    /*群主解散群聊*/
    GROUP_CHAT_DISMISS(4005,"群聊解散"),
    /*修改群聊名称*/
    GROUP_CHAT_EDIT_NAME(4006,"群聊名称修改"),
    /*群公告*/
    GROUP_CHAT_NOTICE(4007,"群公告"),
    /**群聊 加好友相关*/
    GROUP_CHAT_INVITATION(4013,"邀请加入群聊"),
    GROUP_CHAT_VERIFICATION(4015,"加入群聊验证"),
    /**群聊 管理员相关*/
    /*新增群聊管理员*/
    GROUP_CHAT_MANAGER_ADD(4016,"群聊新增管理员"),
    /*移除群聊管理员*/
    GROUP_CHAT_MANAGER_REMOVE(4017,"群聊移除管理员"),
    /*群禁言*/
    GROUP_CHAT_TABOO(4018,"群聊禁言"),
    /*解除禁言*/
    GROUP_CHAT_TABOO_RELIEVE(4019,"群聊解除禁言"),
	/*群投票*/
	GROUP_CHAT_VOTE(4029, "发起投票"),
	/*群活动*/
	GROUP_CHAT_ACTIVITY(4031, "发起群活动"),



    MALL_GOODS(4008,"商城商品"),
    SERVICE_GOODS(4009,"服务商品"),
    ALARM(4010,"发起救援"),
    FENCE(4011,"电子围栏"),
    HEALTH_WEEKLY(4012,"健康周报"),
    USER_HOMEPAGE(4014,"个人主页"),
    HEALTH_ALERT(4020,"健康数据警戒"),
	/*文章*/
	ARTICLE(4032,"文章"),
    SEND_FAIL_STRANGER(4021,"私聊发送失败,陌生人发送次数限制"),
    SEND_FAIL_LIMIT(4022,"私聊发送失败-聊天限制通知"),
    /**
     * Also has code 0 and a null name, so getMessageType can never return it; it is reached only
     * by naming the constant, and isChatMessage treats it as chat content.
     */
    SEND_FAILED(),
	NOTICE_NEW_FANS(4023,"新朋友"),
	NOTICE_ALARM(4024,"紧急救援"),
	NOTICE_LOCATION_AUTHORITY(4025,"位置授权"),
	NOTICE_GOODS(4026,"服务通知"),
    /*通用链接*/
    NORMAL_URL(4036,"分享链接");

    private int type;
    private String name;

    MessageType(){

    }

    MessageType(int type,String name) {
        this.type = type;
        this.name=name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isChatMessage(){
        return isChatMessage(this);
    }

    public boolean isTipsChatMessage() {return isChatTips(this);}

    public boolean isNoticeMessage(){
    	return isNoticeMessage(this);
	}

    /**
     * Includes the two derived flags, so CHAT_TEXT, for example, prints isChatMessage 'true' and
     * isTipsChat 'false'.
     */
    @Override
    public String toString() {
        return "MessageType {" +
                "type =" + type +
                ", name ='" + name + '\'' +
                ", isChatMessage ='" + isChatMessage() + '\'' +
                ", isTipsChat ='" + isTipsChatMessage() + '\'' +
                '}';
    }

    /**
     * Scans in declaration order. A code that is not listed, such as 4033, yields UNKNOWN rather
     * than null, unlike the lookups in ChatType and ChatMessageStatus.
     */
    public static MessageType getMessageType(int type){
        for (MessageType messageType:MessageType.values()){
            if (messageType.getType() == type){
                return messageType;
            }
        }
        return UNKNOWN;
    }

	/**
	 * True only for the four NOTICE_ kinds, the same ones ChatType mirrors as its notice sessions.
	 */
	private static boolean isNoticeMessage(MessageType type) {
		switch (type){
			case NOTICE_GOODS:
			case NOTICE_LOCATION_AUTHORITY:
			case NOTICE_ALARM:
			case NOTICE_NEW_FANS:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Content kinds return true directly and everything else defers to isChatTips. So
	 * GROUP_CHAT_TABOO counts as a chat message, while STRANGER, LOGIN and the NOTICE_ kinds do
	 * not.
	 */
	private static boolean isChatMessage(MessageType type) {
        switch (type){
            case CHAT_IMAGE:
            case CHAT_AUDIO:
            case CHAT_TEXT:
            case GROUP_CHAT_INVITATION:
            case GROUP_CHAT_VERIFICATION:
            case MALL_GOODS:
            case SERVICE_GOODS:
            case ALARM:
            case FENCE:
            case HEALTH_WEEKLY:
            case USER_HOMEPAGE:
            case HEALTH_ALERT:
            case SEND_FAILED:
            case GROUP_CHAT_NOTICE:
			//群投票
			case GROUP_CHAT_VOTE:
			//群活动
			case GROUP_CHAT_ACTIVITY:
			//文章
			case ARTICLE:
            case NORMAL_URL:
                return true;
            default:
                return isChatTips(type);
        }
    }
    /**
     * CHAT_IMAGE, CHAT_AUDIO, CHAT_TEXT and STRANGER are listed only to reach the same false that
     * the default gives.
     */
    private static boolean isChatTips(MessageType type){
        switch (type){
            case GROUP_CHAT_CREATED:
            case GROUP_CHAT_TABOO:
            case GROUP_CHAT_MEMER_ADD:
            case GROUP_CHAT_MEMER_REMOVE:
            case GROUP_CHAT_DISMISS:
            case GROUP_CHAT_EDIT_NAME:
            case GROUP_CHAT_MANAGER_ADD:
            case GROUP_CHAT_MANAGER_REMOVE:
            case GROUP_CHAT_TABOO_RELIEVE:
            case SEND_FAIL_STRANGER:
            case SEND_FAIL_LIMIT:
            case CHAT_TIPS:
                return true;
            case CHAT_IMAGE:
            case CHAT_AUDIO:
            case CHAT_TEXT:
            case STRANGER:
            default:
                return false;
        }
    }
}
