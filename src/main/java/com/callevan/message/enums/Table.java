/*
 * Pairs each bean class with the name of the table it is stored in, and exposes both through getC
 * and getTableName. There is no lookup by class or by name here, so callers either pick a constant
 * directly or scan values().
 */
package com.callevan.message.enums;

import com.callevan.message.bean.chat.Chat;
import com.callevan.message.bean.chat.ChatInfo;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.bean.chat.SendingChatMessage;
import com.callevan.message.bean.chat.StrangerChat;
import com.callevan.message.bean.chat.message_data.AlarmMessage;
import com.callevan.message.bean.chat.message_data.GroupChatActivityMessage;
import com.callevan.message.bean.chat.message_data.GroupChatVoteMessage;
import com.callevan.message.bean.chat.message_data.HealthWeeklyMessage;
import com.callevan.message.bean.chat.message_data.InvitationMessage;
import com.callevan.message.bean.chat.message_data.MallGoodsMessage;
import com.callevan.message.bean.chat.message_data.NoticeAlarmMessage;
import com.callevan.message.bean.chat.message_data.NoticeGoodsMessage;
import com.callevan.message.bean.chat.message_data.NoticeLocationAuthorityMessage;
import com.callevan.message.bean.chat.message_data.ServiceGoodsMessage;
import com.callevan.message.bean.chat.message_data.TipsMessageList;
import com.callevan.message.bean.chat.message_data.UserHomePageMessage;
import com.callevan.message.bean.chat.message_data.VerificationMessage;

/**
 * @Desc 数据实体对应的表名
 */
public enum Table {

    /**
     * Table names follow no single pattern (message_, chat_ and health_ prefixes all occur), so
     * they cannot be derived from the constant or class name and must be read from the string.
     * Changing a string changes what getTableName returns for that class.
     */
    CHAT(Chat.class,"message_chat"),
    CHAT_INFO(ChatInfo.class,"message_chat_info"),
    CHAT_MESSAGE(ChatMessage.class,"chat_message"),

    CHAT_STRANGER(StrangerChat.class,"chat_stranger"),

    INVITATIONM_ESSAGE(InvitationMessage.class,"message_invitation"),
    MALL_GOODS_MESSAGE(MallGoodsMessage.class,"message_mall_goods"),
    SERVICE_GOODS_MESSAGE(ServiceGoodsMessage.class,"message_service_goods"),
    USER_HOME_PAGE_MESSAGE(UserHomePageMessage.class,"message_share_user"),
    VERIFICATION_MESSAGE(VerificationMessage.class,"message_verification"),
    ALARM_MESSAGE(AlarmMessage.class,"message_alarm"),
    HEALTH_WEEKLY_MESSAGE(HealthWeeklyMessage.class,"health_weekly_message"),
    /**
     * SendingChatMessage has its own table, separate from the chat_message table used by
     * CHAT_MESSAGE.
     */
    SENDING_CHAT_MESSAGE(SendingChatMessage.class,"sending_chat_message"),
    GROUP_CHAT_ACTIVITY_MESSAGE(GroupChatActivityMessage.class, "message_group_chat_activity"),
    GROUP_CHAT_VOTE_MESSAGE(GroupChatVoteMessage.class,"message_group_chat_vote"),


	NOTICE_GOODS_MESSAGE(NoticeGoodsMessage.class,"message_notice_goods"),
	NOTICE_ALARM_MESSAGE(NoticeAlarmMessage.class,"message_notice_alarm"),
	NOTICE_LOCATION_AUTHORITY_MESSAGE(NoticeLocationAuthorityMessage.class,"message_notice_location_authority"),
	/**
	 * The bean here is the list type TipsMessageList, not a single message class.
	 */
	MESSAGE_NOTICE_TIPS_MESSAGE(TipsMessageList.class,"message_notice_tips_message")
    ;

	/**
	 * Raw Class type, so getC gives no compile-time link between a constant and its bean type.
	 */
	private Class c;
    private String tableName;


    Table(Class c, String tableName) {
        this.c=c;
        this.tableName = tableName;
    }

    public Class getC() {
        return c;
    }

    public String getTableName() {
        return tableName;
    }
}
