/*
 * Stores and serves the chat data of the messaging module through static methods over one xUtils
 * database kept in the app's external files directory. It also pulls offline chat records from the
 * server page by page, caches Base64 audio and image payloads as files, and posts EventBus events.
 * init must run first: it copies the logged-in user and role ids, creates the shared Gson, opens
 * the database and then starts the offline fetch at page 1. save(ChatMessage) is the central write
 * path: it normalises the message, creates or advances its Chat row, files stranger chats, and
 * then writes the message. Readers query by chat id, message id or recipient id and attach typed
 * payload rows found by msg_id. All state is static, so every method shares one database handle,
 * one pair of login ids and one offline paging counter.
 */
package com.callevan.medicalHousekeeper.moudle.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.callevan.medicalHousekeeper.UserInfoManager;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.Message;
import com.callevan.message.bean.chat.Chat;
import com.callevan.message.bean.chat.ChatInfo;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.bean.chat.OfflineChatMessage;
import com.callevan.message.bean.chat.SendingChatMessage;
import com.callevan.message.bean.chat.StrangerChat;
import com.callevan.message.bean.chat.message_data.AlarmMessage;
import com.callevan.message.bean.chat.message_data.ArticleMessage;
import com.callevan.message.bean.chat.message_data.GroupChatActivityMessage;
import com.callevan.message.bean.chat.message_data.GroupChatVoteMessage;
import com.callevan.message.bean.chat.message_data.HealthWeeklyMessage;
import com.callevan.message.bean.chat.message_data.InvitationMessage;
import com.callevan.message.bean.chat.message_data.MallGoodsMessage;
import com.callevan.message.bean.chat.message_data.MessageData;
import com.callevan.message.bean.chat.message_data.NormalUrlMessage;
import com.callevan.message.bean.chat.message_data.NoticeAlarmMessage;
import com.callevan.message.bean.chat.message_data.NoticeGoodsMessage;
import com.callevan.message.bean.chat.message_data.NoticeLocationAuthorityMessage;
import com.callevan.message.bean.chat.message_data.ServiceGoodsMessage;
import com.callevan.message.bean.chat.message_data.TipsMessage;
import com.callevan.message.bean.chat.message_data.TipsMessageList;
import com.callevan.message.bean.chat.message_data.UserHomePageMessage;
import com.callevan.message.bean.chat.message_data.VerificationMessage;
import com.callevan.message.enums.ChatMessageStatus;
import com.callevan.message.enums.ChatType;
import com.callevan.message.enums.MessageType;
import com.callevan.message.enums.Table;
import com.callevan.message.event.ChatMessageEvent;
import com.callevan.message.event.SendMessageEvent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MessageManager {

    /**
     * Set in init. The audio and image cache helpers read its external cache directory, so they
     * need init to have run first.
     */
    private static Context mContext;
    /**
     * Created lazily by getInstance. Every working method is static, so the instance itself holds
     * no state.
     */
    private static MessageManager messageManager;

    //数据缓存
    private static DbManager dbManager;

    private static final String TAG = "MessageManager";
    private static final int DB_VERSION = 1;
    /**
     * Page size for loadMoreChatMessages and getLatestChatMessages: one call returns at most this
     * many messages.
     */
    public static final int ITEM_COUNT = 50;

    /**
     * Entry point for the module. After it runs, the login ids, Gson and database are ready, and
     * the first page of offline records is requested. A second call reuses the open database and
     * only restarts the offline fetch at page 1.
     */
    public static void init(Context context) {
        // The login ids are copied once here. Every later query and save scoped to the user reads
        // these copies, so a different user's session needs init to run again before the data is
        // correct.
        MessageManager.loginUserId = UserInfoManager.getInstance().getLoginUserId();
        MessageManager.loginUserRoleId = UserInfoManager.getInstance().getLoginUserRoleId();

        mContext = context;
        // Shared by the logging in the save and update helpers and by the offline parser, so any
        // of them used before init finds this null.
        gson = new Gson();

        // A child path with a leading slash still resolves under the parent, giving a "db" folder
        // in the app's external files directory. mkdir creates only that last level.
        File path = new File(context.getExternalFilesDir(null), "/db");
        if (!path.exists()) {
            path.mkdir();
        }
        // Only the first successful open sets dbManager, so later calls take the else branch and
        // skip straight to the offline fetch.
        if (dbManager == null) {
            try {
                // The database is configured here but reaches the field only through onDbOpened
                // below. Until that callback runs, the static helpers have no handle.
                x.getDb(new DbManager.DaoConfig()
                        .setDbDir(path)
                        .setDbName("message.db")
                        //设置数据库版本,每次启动应用时将会检查该版本号,发现数据库版本低于这里设置的值将进行数据库升级并触发DbUpgradeListener
                        .setDbVersion(DB_VERSION)
                        .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                            @Override
                            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                                Log.e(TAG, "oldVersion = " + oldVersion + " newVersion = " + newVersion);
                                // The upgrade path starts its own offline fetch after stepping
                                // through versions. The open listener below fetches only for
                                // version 0 or DB_VERSION.
                                upgradeDb(db, oldVersion, newVersion);
                                getOffLineChatMessage(1);
                            }
                        })
                        //设置开启数据库....
                        .setDbOpenListener(new DbManager.DbOpenListener() {

                            @Override
                            public void onDbOpened(DbManager db) {
                                // The handle is stored before any fetch starts, because the
                                // background thread in getOffLineChatMessage saves through this
                                // field.
                                dbManager = db;
                                int version = db.getDatabase().getVersion();
                                Log.e(TAG, "db version = " + version);
                                // Write-ahead logging lets reads go on while a write is in
                                // progress, as happens when the offline fetch saves on its own
                                // thread while other methods read.
                                db.getDatabase().enableWriteAheadLogging();

                                // SQLite reports user version 0 for a newly created file, and
                                // DB_VERSION for a current one. Either case starts the offline
                                // fetch here, and any other reported version does not fetch in
                                // this listener.
                                if (version == DB_VERSION || version == 0) {
                                    getOffLineChatMessage(1);
                                }
                            }
                        }));
            } catch (IOException e) {
                // A failed open is only printed. dbManager stays null and no offline fetch is
                // started.
                e.printStackTrace();
            }
        } else {
            getOffLineChatMessage(1);
        }
    }

    /**
     * Private, so the only instance comes from getInstance.
     */
    private MessageManager() {
    }

    /**
     * Walks the version range one step at a time by recursion, logging each step without changing
     * any table. Example: old 1, new 3 logs "1 → 3", recurses with (2, 3), logs again, and stops
     * because 3 < 3 is false.
     */
    private static void upgradeDb(DbManager db, int oldVersion, int newVersion) {
        Log.e(TAG, "upgradeDb oldVersion = " + oldVersion + " newVersion = " + newVersion);
        if ((oldVersion + 1) < newVersion) {
            upgradeDb(db, oldVersion + 1, newVersion);
        }
    }

    /**
     * Lazily creates the single instance on the first call and returns the same one afterwards.
     */
    public static MessageManager getInstance() {
        if (messageManager == null) {
            messageManager = new MessageManager();
        }
        return messageManager;
    }

    /*
     * 发送消息
     * */

    public static void sendChatMessage(ChatMessage message) {
        // Outgoing messages are marked read, so they never add to the unread counts, which filter
        // on read = false.
        message.setRead(true);
        message.setChatMessageStatus(ChatMessageStatus.SENDING);
        // The pending-send row is written before the message itself. updateSendStatus later
        // deletes it by msg_id when a final status is known.
        SendingChatMessage sendingChatMessage = new SendingChatMessage(message);
        executeSaveOrUpdate(sendingChatMessage);
        // save can skip writing the message when its tag is 0. The SendingChatMessage row above is
        // stored either way.
        MessageManager.save(message);

        // Posting the event hands the message to whichever subscriber performs the network send.
        // Nothing here waits for the result.
        EventBus.getDefault().post(new SendMessageEvent(message));
    }

    /**
     * Counts the unread messages of one chat by loading the matching rows and taking the list
     * size. The base filter is the chat id plus read = false, and the chat type narrows it
     * further. A database error or a null result gives 0.
     */
    public static int getUnreadCount(Chat chat) {
        int unreadCount = 0;
        try {
            Selector<ChatMessage> selector = dbManager.selector(ChatMessage.class)
                    .where(WhereBuilder.b()
                            .and("chat_id", "=", chat.getChatId())
                            .and("read", "=", false));
            switch (chat.getChatType()) {
                case PRIVATE_CHAT:
                case GROUP_CHAT:
                    // Private and group chats leave out group verification requests and stranger
                    // messages, because those are counted under the VERIFICATION and STRANGER
                    // entries instead.
                    selector.and(WhereBuilder.b()
                            .and("msg_type", "!=", MessageType.GROUP_CHAT_VERIFICATION.getType())
                            .and("stranger", "=", false));
                    break;
                case VERIFICATION:
                    // A verification chat counts only the verification-type messages of its chat
                    // id.
                    selector.and(WhereBuilder.b().and("msg_type", "=", MessageType.GROUP_CHAT_VERIFICATION.getType()));
                    break;
                case STRANGER:
                    // The stranger case replaces the whole query. It counts every unread stranger
                    // message addressed to the login user, whatever chat id the message is filed
                    // under.
                    selector = dbManager.selector(ChatMessage.class)
                            .where(WhereBuilder.b()
                                    .and("recipient_id", "=", chat.getLoginUserId())
                                    .and("read", "=", false)
                                    .and("stranger", "=", true));
                    break;
                // The notice types keep only the base chat-id and unread filter.
                case NOTICE_NEW_FANS:
                    break;
                case NOTICE_ALARM:
                    break;
                case NOTICE_LOCATION_AUTHORITY:
                    break;
                case NOTICE_GOODS:
                    break;
            }
            List<ChatMessage> chatMessageList = selector.findAll();
            if (chatMessageList != null) {
                unreadCount = chatMessageList.size();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return unreadCount;
    }

    /**
     * Sums unread messages addressed to the login user across every chat, including stranger and
     * verification ones. Before the database opens it returns 0 instead of querying.
     */
    public static int getTotalUnreadCount() {
        int totalUnreadCount = 0;
        try {
            if (dbManager != null) {
                List<ChatMessage> chatMessageList = dbManager.selector(ChatMessage.class)
                        .where(WhereBuilder.b()
                                .and("recipient_id", "=", loginUserId)
                                .and("read", "=", false))
                        .findAll();
                if (chatMessageList != null) {
                    totalUnreadCount = chatMessageList.size();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return totalUnreadCount;
    }

    /**
     * Marks messages as read and then posts CLEAR_UNREAD_COUNT so listeners can refresh their
     * badges. If the update throws, no event is posted.
     */
    public static void clearUnreadCount(Chat chat) {
        try {
            switch (chat.getChatType()) {
                case STRANGER:
                    // Stranger messages are cleared for the login user across all chat ids, which
                    // matches how getUnreadCount counts them.
                    dbManager.update(ChatMessage.class, WhereBuilder.b()
                                    .and("read", "=", false)
                                    .and("recipient_id", "=", chat.getLoginUserId())
                                    .and("stranger", "=", true),
                            new KeyValue("read", true));
                    break;
                case PRIVATE_CHAT:
                case GROUP_CHAT:
                case VERIFICATION:
                case NOTICE_NEW_FANS:
                case NOTICE_ALARM:
                case NOTICE_LOCATION_AUTHORITY:
                case NOTICE_GOODS:
                    // The other types clear every unread message under the chat id. For private
                    // and group chats this includes the verification and stranger rows that
                    // getUnreadCount leaves out of their count.
                    dbManager.update(ChatMessage.class, WhereBuilder.b()
                                    .and("read", "=", false)
                                    .and("chat_id", "=", chat.getChatId()),
                            new KeyValue("read", true));
                    break;
            }
            EventBus.getDefault().post(new ChatMessageEvent(ChatMessageEvent.Type.CLEAR_UNREAD_COUNT));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the newest message for a chat type, or null when there is none or the query fails.
     * The second argument of orderBy asks for descending time, so findFirst yields the latest row.
     */
    public static ChatMessage getLatestChatMessage(ChatType chatType) {
        ChatMessage chatMessage = null;
        try {
            switch (chatType) {
                case PRIVATE_CHAT:
                case GROUP_CHAT:
                    // The chat id comes from the enum value itself, not from a particular
                    // conversation.
                    chatMessage = dbManager.selector(ChatMessage.class)
                            .where("chat_id", "=", chatType.getChatId())
                            .and(WhereBuilder.b()
                                    .and("msg_type", "!=", MessageType.GROUP_CHAT_VERIFICATION.getType()))
                            .orderBy("time", true)
                            .findFirst();
                    break;
                case VERIFICATION:
                    chatMessage = dbManager.selector(ChatMessage.class)
                            .where("chat_id", "=", chatType.getChatId())
                            .orderBy("time", true)
                            .findFirst();
                    // Only the verification branch attaches its payload row here. The other
                    // branches return the message without MessageData.
                    if (chatMessage != null) {
                        VerificationMessage verificationMessage = dbManager.selector(VerificationMessage.class)
                                .where("msg_id", "=", chatMessage.getMsgId())
                                .findFirst();
                        chatMessage.setMessageData(verificationMessage);
                    }
                    break;
                case STRANGER:
                    // Stranger messages are matched by recipient and flag rather than chat id,
                    // like the stranger branch of getUnreadCount.
                    chatMessage = dbManager.selector(ChatMessage.class)
                            .where("recipient_id", "=", loginUserId)
                            .and("stranger", "=", true)
                            .orderBy("time", true)
                            .findFirst();
                    break;
                case NOTICE_NEW_FANS:
                case NOTICE_ALARM:
                case NOTICE_LOCATION_AUTHORITY:
                case NOTICE_GOODS:
                    chatMessage = dbManager.selector(ChatMessage.class)
                            .where("chat_id", "=", chatType.getChatId())
                            .orderBy("time", true)
                            .findFirst();
                    break;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return chatMessage;
    }

    /**
     * Hands an arbitrary message to the same send channel without storing anything.
     */
    public static void sendMessage(Message message) {
        EventBus.getDefault().post(new SendMessageEvent(message));
    }

    /**
     * Sends a LOGOUT-type message through the send channel. No local data is cleared here.
     */
    public static void logout() {
        EventBus.getDefault().post(new SendMessageEvent(new Message(MessageType.LOGOUT)));
    }

    /**
     * Logs each object as JSON and then writes all of them in one saveOrUpdate call. With no
     * arguments it does nothing. A single argument that is itself a List picks the generic List
     * overload below instead of this one.
     */
    private static void executeSaveOrUpdate(Object... objects) {
        if (objects.length > 0) {
            for (Object object : objects) {
                Log.e(TAG, "saveOrUpdate " + object.getClass().getSimpleName() + " " + gson.toJson(object));
            }
            try {
                dbManager.saveOrUpdate(Arrays.asList(objects));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Payload rows are stored separately from their ChatMessage and found again by msg_id in
     * getMessageData.
     */
    public static void save(MessageData messageData) {
        executeSaveOrUpdate(messageData);
    }

    /**
     * Logs each element and saves the list in one call. An exception from the logging or the save
     * skips the write and is only printed.
     */
    private static <T> void executeSaveOrUpdate(List<T> list) {
        try {
            for (T object : list) {
                Log.e(TAG, "saveOrUpdate " + object.getClass().getSimpleName() + " " + gson.toJson(object));
            }
            dbManager.saveOrUpdate(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the column names straight through to xUtils, which updates that message row.
     */
    public static void updateMessage(Message message, String... strings) {
        try {
            dbManager.update(message, strings);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the pending-send row by message id. Returns null when none exists or the query
     * fails.
     */
    public static SendingChatMessage getSendingChatMessage(String msgId) {
        SendingChatMessage sendingChatMessage = null;
        try {
            sendingChatMessage = dbManager.selector(SendingChatMessage.class).where("msg_id", "=", msgId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return sendingChatMessage;
    }

    /**
     * Finishes a send: it drops the pending row and then writes the final status into the message.
     * If the delete throws, the status update is skipped too.
     */
    public static void updateSendStatus(String msgId, ChatMessageStatus chatMessageStatus) {
        try {
            dbManager.delete(SendingChatMessage.class, WhereBuilder.b("msg_id", "=", msgId));
            dbManager.update(ChatMessage.class,
                    WhereBuilder.b("msg_id", "=", msgId),
                    new KeyValue("send_status", chatMessageStatus.getType()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts Message rows that match the caller's filter. A failure returns 0.
     */
    public static long getTotalCount(WhereBuilder whereBuilder) {
        long count = 0;
        try {
            count = dbManager.selector(Message.class).where(whereBuilder).count();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Page number of the offline fetch in progress. It is pre-incremented from the worker thread
     * to request the next page.
     */
    private static int getOffLineChatMessageIndex;
    /**
     * Request body for the confirm call. It survives across pages and holds the tag of the last
     * record of the most recent non-empty page.
     */
    private static final HashMap<String, Object> confirmParams = new HashMap<>();

    /**
     * Requests one page of up to 200 offline records. It parses and saves them on a new thread,
     * then either requests the next page or confirms receipt to the server. Example: 450 pending
     * records give pages of 200, 200 and 50. The short third page ends the chain and confirms with
     * the tag of its last record. With exactly 400, page 3 is empty and the tag kept from page 2
     * is confirmed.
     */
    public static void getOffLineChatMessage(int pageIndex) {
        MessageManager.getOffLineChatMessageIndex = pageIndex;
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", 200);

        // The confirm tag is reset only at the start of a fetch, so it carries over from one page
        // to the next.
        if (pageIndex == 1) {
            confirmParams.clear();
        }

        RequestManager requestManager = RequestManager.getInstance();
        requestManager.request(requestManager.mMessageRetrofitService.getOffLineChatRecord(RequestManager.getJsonRequestBody(params)),
                new BaseObserverImpl<ArrayList<OfflineChatMessage>>() {
                    @Override
                    public void onSuccess(ArrayList<OfflineChatMessage> offlineChatMessages) {
                        super.onSuccess(offlineChatMessages);
                        final int size = offlineChatMessages.size();
                        Log.e(TAG, "getOffLineChatMessage size = " + size);
                        // Each page gets its own worker thread. The next page is requested only at
                        // the end of that thread, so pages are saved one after another.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // An empty page saves nothing and posts no event.
                                if (size > 0) {
                                    for (int i = 0; i < size; i++) {
                                        OfflineChatMessage offlineChatMessage = offlineChatMessages.get(i);
                                        Object data = offlineChatMessage.getData();

                                        // The untyped data is converted to a JSON tree, so it can
                                        // be read both as a ChatMessage and for its nested "data"
                                        // object.
                                        JsonObject jsonObject = new JsonParser().parse(gson.toJson(data)).getAsJsonObject();
                                        ChatMessage chatMessage = gson.fromJson(jsonObject, ChatMessage.class);

                                        // Offline records are incoming, so the recipient is set to
                                        // the logged-in user and role.
                                        chatMessage.setRecipientRoleId(loginUserRoleId);
                                        chatMessage.setRecipientId(loginUserId);

                                        // The wrapper's msg_type replaces whatever value was
                                        // parsed from the inner record.
                                        chatMessage.setMsg_type(offlineChatMessage.getMsg_type());

                                        // A stored offline record has already been delivered, so
                                        // it is marked SUCCESS rather than SENDING.
                                        chatMessage.setChatMessageStatus(ChatMessageStatus.SUCCESS);
                                        MessageData messageData = null;
                                        // When "data" is absent, or the type has no case below,
                                        // the message is saved without a payload.
                                        JsonElement jsonData = jsonObject.get("data");
                                        if (jsonData != null) {
                                            JsonObject dataObj = jsonData.getAsJsonObject();
                                            switch (chatMessage.getMessageType()) {
                                                case MALL_GOODS:
                                                    messageData = gson.fromJson(dataObj, MallGoodsMessage.class);
                                                    break;
                                                case SERVICE_GOODS:
                                                    messageData = gson.fromJson(dataObj, ServiceGoodsMessage.class);
                                                    break;
                                                case ALARM:
                                                    messageData = gson.fromJson(dataObj, AlarmMessage.class);
                                                    break;
                                                case GROUP_CHAT_VERIFICATION:
                                                    messageData = gson.fromJson(dataObj, VerificationMessage.class);
                                                    break;
                                                case GROUP_CHAT_INVITATION:
                                                    messageData = gson.fromJson(dataObj, InvitationMessage.class);
                                                    break;
                                                case USER_HOMEPAGE:
                                                    messageData = gson.fromJson(dataObj, UserHomePageMessage.class);
                                                    break;
                                                case HEALTH_WEEKLY:
                                                    messageData = gson.fromJson(dataObj, HealthWeeklyMessage.class);
                                                    break;
                                                case GROUP_CHAT_VOTE:
                                                    messageData = gson.fromJson(dataObj, GroupChatVoteMessage.class);
                                                    break;
                                                case GROUP_CHAT_ACTIVITY:
                                                    messageData = gson.fromJson(dataObj, GroupChatActivityMessage.class);
                                                    break;
                                                case NOTICE_ALARM:
                                                    messageData = gson.fromJson(dataObj, NoticeAlarmMessage.class);
                                                    break;
                                                case NOTICE_LOCATION_AUTHORITY:
                                                    messageData = gson.fromJson(dataObj, NoticeLocationAuthorityMessage.class);
                                                    break;
                                                case NOTICE_GOODS:
                                                    NoticeGoodsMessage noticeGoodsMessage = gson.fromJson(dataObj, NoticeGoodsMessage.class);
                                                    messageData = noticeGoodsMessage;
                                                    // Besides the parsed object, the goods list is
                                                    // serialised into its own JSON string field on the
                                                    // same payload.
                                                    noticeGoodsMessage.setGoodsJson(gson.toJson(noticeGoodsMessage.getGoodsMessages()));
                                                    break;
                                                case CHAT_TIPS:
                                                    // Tips are kept only when a "keywords" member
                                                    // exists. Its raw JSON text is stored with the
                                                    // message id.
                                                    if (dataObj.has("keywords")) {
                                                        messageData = new TipsMessageList(chatMessage.getMsgId(), new Gson().toJson(dataObj.get("keywords")));
                                                    }
                                                    break;
                                                case ARTICLE:
                                                    messageData = gson.fromJson(dataObj, ArticleMessage.class);
                                                    break;
                                                case NORMAL_URL:
                                                    messageData = gson.fromJson(dataObj, NormalUrlMessage.class);
                                                    break;
                                            }
                                        }

                                        if (messageData != null) {
                                            // The payload takes the message's id because
                                            // getMessageData and the notice readers look payload
                                            // rows up by msg_id.
                                            messageData.setMsgId(chatMessage.getMsgId());
                                            chatMessage.setMessageData(messageData);
                                        }
                                        // Only the last record of each page writes the tag, so
                                        // after a full run it holds the final record's tag.
                                        if (i == offlineChatMessages.size() - 1) {
                                            confirmParams.put("tag", chatMessage.getTag());
                                        }
                                        // save drops records whose tag is 0, so such records are
                                        // not stored.
                                        MessageManager.save(chatMessage);
                                    }
                                    // One event per non-empty page, posted after all of its
                                    // records are saved. An empty page posts nothing.
                                    EventBus.getDefault().post(new ChatMessageEvent(ChatMessageEvent.Type.GET_OFF_LINE_CHAT));
                                }
                                // A page exactly as large as the requested 200 means more may
                                // remain, so paging continues. Any smaller count ends it.
                                if (size == (int) params.get("page_size")) {
                                    // a full page means more records may follow, so fetch the next page
                                    getOffLineChatMessage(++MessageManager.getOffLineChatMessageIndex);
                                } else {
                                    // The confirm request is sent only if some page of this run
                                    // stored a tag. Its response is not used.
                                    if (confirmParams.get("tag") != null) {
                                        requestManager.request(requestManager.mMessageRetrofitService.confirmOffLineChatRecord(RequestManager.getJsonRequestBody(confirmParams)),
                                                new BaseObserverImpl<Object>() {

                                                });
                                    }
                                }
                            }
                        }).start();
                    }
                });
    }

    /*
     * 获取音频缓存文件路径
     * */
    public static String getAudioCachePath(ChatMessage chatMessage) {
        // Returns a local file path for an audio message whose Base64 content is non-empty. For
        // any other message it returns an empty string. The file is named after the message id, so
        // it is decoded and written only the first time, and later calls reuse it.
        String audioCachePath = "";
        if (chatMessage.getMsg_type() == TYPE_AUDIO) {
            if (!TextUtils.isEmpty(chatMessage.getContent())) {
                File path = new File(mContext.getExternalCacheDir(), "/audio");
                if (!path.exists()) {
                    path.mkdir();
                }
                File audioFile = new File(path, chatMessage.getMsgId() + ".amr");
                if (!audioFile.exists()) {
                    FileIOUtils.writeFileFromBytesByStream(audioFile, Base64.decode(chatMessage.getContent(), Base64.DEFAULT));
                }
                audioCachePath = audioFile.getAbsolutePath();
            }
        }
        return audioCachePath;
    }

    /**
     * Decodes the Base64 image into a new JPEG in the cache "image" folder and returns its
     * absolute path. Each call writes a fresh file named by the current time in milliseconds, and
     * nothing is reused.
     */
    public static String getImageCachePath(String base64) {
        File path = new File(mContext.getExternalCacheDir(), "/image");
        if (!path.exists()) {
            path.mkdir();
        }
        File imageFile = new File(path, System.currentTimeMillis() + ".jpeg");
        FileIOUtils.writeFileFromBytesByStream(imageFile, Base64.decode(base64, Base64.DEFAULT));
        return imageFile.getAbsolutePath();
    }

    /**
     * Collects every TipsMessage row with the given message id. It returns an empty list rather
     * than null when nothing matches or the query fails.
     */
    public static ArrayList<TipsMessage> getTipsMessages(String msgId) {
        ArrayList<TipsMessage> tipsMessages = new ArrayList<>();
        try {
            List<TipsMessage> messageList = dbManager.selector(TipsMessage.class).where("msg_id", "=", msgId).findAll();
            if (messageList != null) {
                tipsMessages.addAll(messageList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return tipsMessages;
    }

    /**
     * Loads the stored payload of one message, picking the table from the message type in the same
     * mapping the offline parser uses to save it. CHAT_TIPS yields the TipsMessageList row. Any
     * unmapped type, missing row or query error gives null.
     */
    public static MessageData getMessageData(MessageType type, String msgId) {
        Log.e(TAG, "getMessageData msgId = " + msgId);
        try {
            switch (type) {
                case MALL_GOODS:
                    return dbManager.selector(MallGoodsMessage.class).where("msg_id", "=", msgId).findFirst();
                case SERVICE_GOODS:
                    return dbManager.selector(ServiceGoodsMessage.class).where("msg_id", "=", msgId).findFirst();
                case ALARM:
                    return dbManager.selector(AlarmMessage.class).where("msg_id", "=", msgId).findFirst();
                case GROUP_CHAT_VERIFICATION:
                    return dbManager.selector(VerificationMessage.class).where("msg_id", "=", msgId).findFirst();
                case GROUP_CHAT_INVITATION:
                    return dbManager.selector(InvitationMessage.class).where("msg_id", "=", msgId).findFirst();
                case USER_HOMEPAGE:
                    return dbManager.selector(UserHomePageMessage.class).where("msg_id", "=", msgId).findFirst();
                case HEALTH_WEEKLY:
                    return dbManager.selector(HealthWeeklyMessage.class).where("msg_id", "=", msgId).findFirst();
                case GROUP_CHAT_VOTE:
                    return dbManager.selector(GroupChatVoteMessage.class).where("msg_id", "=", msgId).findFirst();
                case GROUP_CHAT_ACTIVITY:
                    return dbManager.selector(GroupChatActivityMessage.class).where("msg_id", "=", msgId).findFirst();
                case NOTICE_ALARM:
                    return dbManager.selector(NoticeAlarmMessage.class).where("msg_id", "=", msgId).findFirst();
                case NOTICE_LOCATION_AUTHORITY:
                    return dbManager.selector(NoticeLocationAuthorityMessage.class).where("msg_id", "=", msgId).findFirst();
                case NOTICE_GOODS:
                    return dbManager.selector(NoticeGoodsMessage.class).where("msg_id", "=", msgId).findFirst();
                case CHAT_TIPS:
                    return dbManager.selector(TipsMessageList.class).where("msg_id", "=", msgId).findFirst();
                case ARTICLE:
                    return dbManager.selector(ArticleMessage.class).where("msg_id", "=", msgId).findFirst();
                case NORMAL_URL:
                    return dbManager.selector(NormalUrlMessage.class).where("msg_id", "=", msgId).findFirst();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the verification list of a chat by keeping one message per enter_id, newest first.
     * Messages are read newest first and put into the map only when their enter_id is absent, so
     * the newest request for each id wins. Example: id 7 at times 300 and 100 and id 9 at 200 give
     * the results 300 then 200.
     */
    public static ArrayList<ChatMessage> getVerificationMessages(String chatId) {
        ArrayList<ChatMessage> chatMessages = new ArrayList<>();
        try {
            List<ChatMessage> chatMessageList = dbManager.selector(ChatMessage.class)
                    .where("chat_id", "=", chatId)
                    .orderBy("time", true)
                    .findAll();
            if (chatMessageList != null) {
                HashMap<Integer, ChatMessage> chatMessageHashMap = new HashMap<>();
                for (ChatMessage chatMessage : chatMessageList) {
                    // The cast relies on the chat holding only verification-type messages. A
                    // message without a payload row is skipped.
                    VerificationMessage verificationMessage = (VerificationMessage) MessageManager.getMessageData(chatMessage.getMessageType(), chatMessage.getMsgId());
                    if (verificationMessage != null) {
                        chatMessage.setMessageData(verificationMessage);
                        int enterId = verificationMessage.getEnter_id();
                        if (chatMessageHashMap.get(enterId) == null) {
                            chatMessageHashMap.put(enterId, chatMessage);
                        }
                    }
                }
                chatMessageHashMap.forEach(new BiConsumer<Integer, ChatMessage>() {
                    @Override
                    public void accept(Integer integer, ChatMessage chatMessage) {
                        chatMessages.add(chatMessage);
                    }
                });

                // HashMap iteration has no order, so the kept messages are sorted again by
                // descending time.
                chatMessages.sort(new Comparator<ChatMessage>() {
                    @Override
                    public int compare(ChatMessage o1, ChatMessage o2) {
                        if (o1.getTime() > o2.getTime()) {
                            return -1;
                        } else if (o1.getTime() < o2.getTime()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return chatMessages;
    }

    /**
     * Reads the alarm-notice chat of the login user, whose id is the user id joined to the chat
     * type name, newest first. Messages with no stored payload are left out.
     */
    public static ArrayList<ChatMessage> getNoticeAlarmMessages() {
        ArrayList<ChatMessage> chatMessages = new ArrayList<>();
        try {
            List<ChatMessage> chatMessageList = dbManager.selector(ChatMessage.class)
                    .where("chat_id", "=", loginUserId + "_" + ChatType.NOTICE_ALARM.name())
                    .orderBy("time", true)
                    .findAll();
            if (chatMessageList != null) {
                for (ChatMessage chatMessage : chatMessageList) {
                    MessageData messageData = MessageManager.getMessageData(MessageType.NOTICE_ALARM, chatMessage.getMsgId());
                    if (messageData != null) {
                        chatMessage.setMessageData(messageData);
                        chatMessages.add(chatMessage);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return chatMessages;
    }

    /**
     * Same as the alarm reader, but for the goods-notice chat and its NoticeGoodsMessage payloads.
     */
    public static ArrayList<ChatMessage> getNoticeGoodsMessages() {
        ArrayList<ChatMessage> chatMessages = new ArrayList<>();
        try {
            List<ChatMessage> chatMessageList = dbManager.selector(ChatMessage.class)
                    .where("chat_id", "=", loginUserId + "_" + ChatType.NOTICE_GOODS.name())
                    .orderBy("time", true)
                    .findAll();
            if (chatMessageList != null) {
                for (ChatMessage chatMessage : chatMessageList) {
                    MessageData messageData = MessageManager.getMessageData(MessageType.NOTICE_GOODS, chatMessage.getMsgId());
                    if (messageData != null) {
                        chatMessage.setMessageData(messageData);
                        chatMessages.add(chatMessage);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return chatMessages;
    }

    /**
     * Same as the alarm reader, but for the location-authority notice chat.
     */
    public static ArrayList<ChatMessage> getNoticeLocationAuthorityMessages() {
        ArrayList<ChatMessage> chatMessages = new ArrayList<>();
        try {
            List<ChatMessage> chatMessageList = dbManager.selector(ChatMessage.class)
                    .where("chat_id", "=", loginUserId + "_" + ChatType.NOTICE_LOCATION_AUTHORITY.name())
                    .orderBy("time", true)
                    .findAll();
            if (chatMessageList != null) {
                for (ChatMessage chatMessage : chatMessageList) {
                    MessageData messageData = MessageManager.getMessageData(MessageType.NOTICE_LOCATION_AUTHORITY, chatMessage.getMsgId());
                    if (messageData != null) {
                        chatMessage.setMessageData(messageData);
                        chatMessages.add(chatMessage);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return chatMessages;
    }

    /*
     * 获取最近50条聊天记录
     * */
    public static ArrayList<ChatMessage> getLatestChatMessages(String chatId) {
        // A time of 0 turns off the upper bound in loadMoreChatMessages, which yields the newest
        // ITEM_COUNT messages.
        return loadMoreChatMessages(chatId, 0);
    }

    /**
     * Returns up to ITEM_COUNT messages strictly older than the given time, in ascending time
     * order. The query sorts descending so the limit keeps the newest of the older rows, and the
     * list is then re-sorted ascending. Example: rows at 10 through 120 with time 100 return the
     * rows before 100, oldest first.
     */
    public static ArrayList<ChatMessage> loadMoreChatMessages(String chatId, long time) {
        ArrayList<ChatMessage> chatMessages = new ArrayList<>();
        try {
            Selector<ChatMessage> selector = dbManager.selector(ChatMessage.class)
                    .where("chat_id", "=", chatId);
            // Passing the oldest time currently shown pages backwards without repeating it,
            // because the comparison is strict.
            if (time > 0) {
                selector.and("time", "<", time);
            }
            List<ChatMessage> chatMessageList = selector
                    .orderBy("time", true)
                    .limit(ITEM_COUNT)
                    .findAll();

            if (chatMessageList != null) {
                for (ChatMessage chatMessage : chatMessageList) {
                    Log.e(TAG, "loadMoreChatRecord = " + gson.toJson(chatMessage));
                }
                chatMessages.addAll(chatMessageList);
                chatMessages.sort(new Comparator<ChatMessage>() {
                    @Override
                    public int compare(ChatMessage o1, ChatMessage o2) {
                        long time1 = o1.getTime();
                        long time2 = o2.getTime();
                        if (time1 > time2) {
                            return 1;
                        } else if (time1 < time2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return chatMessages;
    }

    /*
     * 获取会话列表
     * */
    public static ArrayList<Chat> getChats() {
        // Returns the login user's chats, newest first. First, every message from the login user
        // still marked SENDING is set to FAILURE. A send still in flight when this runs is
        // therefore also marked failed.
        ArrayList<Chat> chats = new ArrayList<>();
        try {
            dbManager.update(ChatMessage.class,
                    WhereBuilder.b("user_id", "=", loginUserId)
                            .and("send_status", "=", ChatMessageStatus.SENDING.getType()),
                    new KeyValue("send_status", ChatMessageStatus.FAILURE.getType()));
            List<Chat> chatList = dbManager.selector(Chat.class)
                    .where("login_user_id", "=", loginUserId)
                    .orderBy("time", true)
                    .findAll();
            if (chatList != null) {
                chats.addAll(chatList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return chats;
    }

    /**
     * Removes the stranger entry of a chat and clears the stranger flag on its messages. Those
     * messages then move out of the stranger count and into the normal filters for their chat id.
     */
    public static void deleteStrangerChat(String chatId) {
        try {
            dbManager.delete(StrangerChat.class,
                    WhereBuilder.b("chat_id", "=", chatId));
            dbManager.update(ChatMessage.class,
                    WhereBuilder.b("chat_id", "=", chatId)
                            .and("stranger", "=", true),
                    new KeyValue("stranger", false));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the stranger chats stored for the login user. It returns an empty list on no rows or
     * an error.
     */
    public static ArrayList<StrangerChat> getStrangerChats() {
        ArrayList<StrangerChat> strangerChats = new ArrayList<>();
        try {
            List<StrangerChat> strangerChatList = dbManager.selector(StrangerChat.class)
                    .where("login_user_id", "=", loginUserId)
                    .findAll();
            if (strangerChatList != null) {
                strangerChats.addAll(strangerChatList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return strangerChats;
    }

    public static void save(StrangerChat strangerChat) {
        executeSaveOrUpdate(strangerChat);
    }

    /**
     * Saves the chat's info first and then the chat. A chat whose info says topping but whose
     * topping time is 0 or less gets the current time. An existing topping time is kept.
     */
    public static void save(Chat chat) {
        ChatInfo chatInfo = chat.getChatInfo();
        if (chatInfo != null) {
            save(chatInfo);
            if (chat.getToppingTime() <= 0 && chatInfo.isTopping()) {
                chat.setToppingTime(System.currentTimeMillis());
            }
        }
        executeSaveOrUpdate(chat);
    }

    /**
     * Only private and group chats are pinned here, with a positive topping time meaning pinned.
     * Other chat types are ignored.
     */
    public static void setChatTopping(Chat chat) {
        switch (chat.getChatType()) {
            case PRIVATE_CHAT:
                setPrivateChatTopping(chat.getRecipientId(), chat.getRecipientRoleId(), chat.getToppingTime() > 0);
                break;
            case GROUP_CHAT:
                setGroupChatTopping(chat.getRecipientId(), chat.getToppingTime() > 0);
                break;
        }
    }

    /**
     * Group chat ids carry no role suffix, so -1 only fills the parameter.
     */
    public static void setGroupChatTopping(int groupId, boolean topping) {
        setChatTopping(groupId, -1, ChatType.GROUP_CHAT, topping);
    }

    public static void setPrivateChatTopping(int recipientId, int recipientRoleId, boolean topping) {
        setChatTopping(recipientId, recipientRoleId, ChatType.PRIVATE_CHAT, topping);
    }

    /**
     * Builds the chat id, writes the pin state into both the Chat and ChatInfo rows, and creates
     * either row when it is missing. Example: user 12 pinning a private chat with user 34 in role
     * 2 uses "12_34_2". Group 34 uses "12_34". Unpinning sets the topping time to 0.
     */
    private static void setChatTopping(int recipientId, int recipientRoleId, ChatType chatType, boolean topping) {
        try {
            String chatId = loginUserId + "_" + recipientId;
            if (chatType == ChatType.PRIVATE_CHAT) {
                chatId += "_" + recipientRoleId;
            }
            Chat chat = dbManager.selector(Chat.class).where("chat_id", "=", chatId).findFirst();
            if (chat == null) {
                chat = new Chat(loginUserId, recipientId, recipientRoleId, chatType);
            }

            chat.setToppingTime(topping ? System.currentTimeMillis() : 0);
            save(chat);

            ChatInfo chatInfo = dbManager.selector(ChatInfo.class).where("chat_id", "=", chatId).findFirst();
            if (chatInfo == null) {
                chatInfo = new ChatInfo(chatId);
            }
            chatInfo.setTopping(topping);
            save(chatInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void save(ChatInfo chatInfo) {
        executeSaveOrUpdate(chatInfo);
    }

    /**
     * findFirst gives null when no row matches, so callers can receive null. A fresh ChatInfo is
     * returned only when the query throws.
     */
    public static ChatInfo getChatInfo(String chatId) {
        try {
            return dbManager.selector(ChatInfo.class).where("chat_id", "=", chatId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ChatInfo(chatId);
    }


    /**
     * Normalises a message and writes it, along with its payload, its chat and any stranger entry.
     * A tag of 0 saves nothing. A negative tag makes the login user the recipient. A message sent
     * by the login user gets its tag made positive. A time of 0 is filled from the tag's absolute
     * value. Example: tag -1700 from another user with time 0 gets recipient set to the login
     * user, keeps tag -1700, and gets time 1700.
     */
    public static void save(ChatMessage chatMessage) {
        long tag = chatMessage.getTag();
        if (tag == 0) {
            return;
        } else if (tag < 0) {
            chatMessage.setRecipientId(loginUserId);
        }
        if (chatMessage.getSenderId() == loginUserId) {
            chatMessage.setTag(Math.abs(tag));
        }
        if (chatMessage.getTime() == 0) {
            chatMessage.setTime(Math.abs(tag));
        }
        MessageData messageData = chatMessage.getMessageData();
        // UNKNOWN payloads are not stored. The message still keeps its in-memory reference.
        if (messageData != null) {
            if (messageData.getMessageType() != MessageType.UNKNOWN) {
                MessageManager.save(messageData);
            }
        }
        try {
            // Creates a Chat from the message to find its chat id. An existing row is reused, and
            // its time only moves forward, so saving an older message never makes a chat look
            // older.
            Chat oldChat = new Chat(loginUserId, chatMessage);
            Chat chat = dbManager.selector(Chat.class).where("chat_id", "=", oldChat.getChatId()).findFirst();
            if (chat == null) {
                chat = oldChat;
            } else if (chatMessage.getTime() > chat.getTime()) {
                chat.setTime(chatMessage.getTime());
            }
            save(chat);
            // Stranger messages are filed under the chat id "loginUserId_senderId", the key of
            // their StrangerChat row, which has no role suffix. The STRANGER branch of
            // getUnreadCount does not filter by chat id, so it counts them all the same.
            if (oldChat.getChatType() == ChatType.STRANGER) {
                chatMessage.setChatId(loginUserId + "_" + chatMessage.getSenderId());
            } else {
                chatMessage.setChatId(chat.getChatId());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A StrangerChat entry is created only for stranger messages outside group chats, whose
        // group chat id is 0.
        if (chatMessage.isStranger() && chatMessage.getGroupChatId() == 0) {
            MessageManager.save(new StrangerChat(loginUserId, chatMessage));
        }

        // The mentioned ids are joined with "|" into one stored string. For example, [5, 8, 13]
        // becomes "5|8|13". An empty list leaves atIds as it was.
        ArrayList<Integer> atIds = chatMessage.getAt_ids();
        if (atIds.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < atIds.size(); i++) {
                stringBuilder.append(atIds.get(i));
                if (i != atIds.size() - 1) {
                    stringBuilder.append("|");
                }
            }
            chatMessage.setAtIds(stringBuilder.toString());
        }

        // The message is written last, after its chat id and fields have been set above.
        executeSaveOrUpdate(chatMessage);
    }


    /**
     * Updates an existing message row without the normalisation that save performs.
     */
    public static void update(ChatMessage chatMessage) {
        executeUpdate(chatMessage);
    }

    /**
     * Logs the object as JSON and updates its row. A failure is only printed.
     */
    private static void executeUpdate(Object object) {
        try {
            Log.e(TAG, "update " + gson.toJson(object));
            dbManager.update(object);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a verification payload directly, without a ChatMessage.
     */
    public static void save(VerificationMessage verificationMessage) {
        executeSaveOrUpdate(verificationMessage);
    }

    /**
     * Deletes the row the object maps to, after logging it as JSON.
     */
    public static void delete(Object object) {
        try {
            Log.e(TAG, "delete " + gson.toJson(object));
            dbManager.delete(object);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes a conversation's chat, info and message rows by chat id. Payload rows keyed by
     * msg_id are not touched here.
     */
    public static void deleteChat(String chatId) {
        try {
            dbManager.delete(Table.CHAT.getC(), WhereBuilder.b("chat_id", "=", chatId));
            dbManager.delete(Table.CHAT_INFO.getC(), WhereBuilder.b("chat_id", "=", chatId));
            dbManager.delete(Table.CHAT_MESSAGE.getC(), WhereBuilder.b("chat_id", "=", chatId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the messages of a chat but keeps its Chat and ChatInfo rows.
     */
    public static void deleteChatMessage(String chatId) {
        try {
            dbManager.delete(Table.CHAT_MESSAGE.getC(), WhereBuilder.b("chat_id", "=", chatId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up one message by id through the table enum. Returns null when absent or on error.
     */
    public static ChatMessage getChatMessage(String msgId) {
        try {
            return (ChatMessage) dbManager.selector(Table.CHAT_MESSAGE.getC()).where("msg_id", "=", msgId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the newest group-notice message of a chat, or null.
     */
    public static ChatMessage getGroupChatNotice(String chatId) {
        try {
            return (ChatMessage) dbManager.selector(Table.CHAT_MESSAGE.getC())
                    .where("chat_id", "=", chatId)
                    .and("msg_type", "=", MessageType.GROUP_CHAT_NOTICE.getType())
                    .orderBy("time", true)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void parse(JsonObject jsonObject) {

    }

    /**
     * Logs every table listed in sqlite_master, its column names, and each row as a list of "name
     * : value" strings. Columns holding NULL are left out of the row list because no case matches
     * them.
     */
    public static void printTable(Table... tables) {
        SQLiteDatabase sqLiteDatabase = dbManager.getDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM sqlite_master WHERE type = 'table'", null);
        if (cursor.moveToFirst()) {
            do {
                String tableName = cursor.getString(cursor.getColumnIndex("name"));
                Log.e(TAG, tableName + " -----");

                Cursor c = sqLiteDatabase.rawQuery("SELECT  * FROM " + tableName, null);
                String[] columnNames = c.getColumnNames();
                Log.e(TAG, "columnNames = " + Arrays.toString(columnNames));
                if (c.moveToFirst()) {
                    do {
                        ArrayList<String> dataList = new ArrayList<>();
                        for (String name : columnNames) {
                            int columnIndex = c.getColumnIndex(name);
                            switch (c.getType(columnIndex)) {
                                case Cursor.FIELD_TYPE_INTEGER:
                                    dataList.add(name + " : " + c.getInt(columnIndex));
                                    break;
                                case Cursor.FIELD_TYPE_FLOAT:
                                    dataList.add(name + " : " + c.getFloat(columnIndex));
                                    break;
                                case Cursor.FIELD_TYPE_STRING:
                                    dataList.add(name + " : " + c.getString(columnIndex));
                                    break;
                                case Cursor.FIELD_TYPE_BLOB:
                                    dataList.add(name + " : " + c.getBlob(columnIndex));
                                    break;
                            }
                        }
                        Log.e(TAG, new Gson().toJson(dataList));
                    }
                    while (c.moveToNext());
                }
                c.close();
                Log.e(TAG, "----- end");
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Drops the given tables in order. The first failure stops the remaining drops, and the error
     * is only printed.
     */
    public static void deleteTable(Table... tables) {
        try {
            for (Table table : tables) {
                Log.e(TAG, "deleteTable " + table.getC().getSimpleName() + " -----");
                dbManager.dropTable(table.getC());
                Log.e(TAG, "----- end");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in init and shared by every method that logs or parses JSON.
     */
    private static Gson gson;
    /**
     * Copied from UserInfoManager in init. Chat ids, recipient filters and stranger lookups are
     * built from it.
     */
    private static int loginUserId;
    private static int loginUserRoleId;
    public static final int MAX_AUDIO_DURATION = 15000;
    public static final int SEND_TEXT = 0;
    public static final int SEND_AUDIO = 1;
    public static final int RECEIVED_TEXT = 2;
    public static final int RECEIVED_AUDIO = 3;

    public static final int TYPE_ADD_MEMBER = 4003;
    public static final int TYPE_REMOVE_MEMBER = 4004;
    public static final int TYPE_GROUP_DISMISS = 4005;
    /**
     * getAudioCachePath compares a message's msg_type with this value before decoding any audio.
     */
    public static final int TYPE_AUDIO = 4001;
    public static final int TYPE_TEXT = 4002;
}
