/*
 * Keeps one WebSocket to the chat server open while the service lives and links it to the rest of
 * the app through EventBus. Outgoing requests arrive as SendMessageEvent and are turned into JSON
 * frames for sendMessage, which queues a frame when no socket takes it. Incoming text is parsed,
 * acknowledged, saved through MessageManager and reposted as ReceiveMessageEvent or
 * ErrorMessageEvent. Each open sends a login frame, starts a heartbeat that repeats it, and
 * flushes the queue. Network loss, socket closure, failure and bad frames lead to disconnect or to
 * a single delayed reconnect, which is scheduled only while a user is logged in.
 */
package com.callevan.medicalHousekeeper.moudle.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.callevan.medicalHousekeeper.UserInfoManager;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.Message;
import com.callevan.message.bean.chat.ChatMessage;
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
import com.callevan.message.bean.chat.message_data.TipsMessageList;
import com.callevan.message.bean.chat.message_data.UserHomePageMessage;
import com.callevan.message.bean.chat.message_data.VerificationMessage;
import com.callevan.message.enums.ChatMessageStatus;
import com.callevan.message.enums.MessageType;
import com.callevan.message.event.ErrorMessageEvent;
import com.callevan.message.event.ReceiveMessageEvent;
import com.callevan.message.event.SendMessageEvent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息推送的服务
 */
public class MessageService extends Service {

    private static final String TAG = "MessageService";

    private Context context;

    /**
     * Only the socket held here counts as current. Close and failure callbacks compare against it,
     * so a replaced or cancelled socket does not trigger a reconnect.
     */
    private WebSocket webSocket;
    /**
     * Each timer is null when idle. A non-null reconnectTimer means an attempt is already pending,
     * which merges repeated reconnect requests into one.
     */
    private Timer heartBeatTimer, reconnectTimer;
    //连接状态标识 true 为正常 false 为断开
    private boolean connected = false;
    private Gson gson;
    /**
     * Frames that could not be sent, in send order; they are drained on the next open.
     */
    private LinkedList<String> unsendMessages = new LinkedList<>();
    /**
     * Kept so onDestroy unregisters the same listener instance that onCreate registered.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                // Dropping the socket leaves the queue intact, so frames sent while offline go out
                // after onConnected opens a new socket.
                disconnect();
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                connect();
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        gson = new Gson();
        connect();
    }

    /**
     * Without a network this returns and schedules no retry; the network listener's onConnected
     * starts the next attempt.
     */
    private void connect(){
        if(NetworkUtils.isConnected()) {
            // In formal mode a fixed secure endpoint is used. Otherwise only the host and port of
            // the REST base URL are kept, over plain ws, and the REST path is dropped.
            String baseUrl = RequestManager.getInstance().isFormal() ? "wss://www.chat-service.example" : "ws://" + java.net.URI.create(RequestManager.getInstance().getBaseUrl()).getAuthority();
            String connectUrl = baseUrl + "/order_s2/app/websocket";
            Log.e(TAG, connectUrl);
            Request request = new Request.Builder().get().url(connectUrl).build();
            // The old socket is detached before it is cancelled, so its closing and failure
            // callbacks no longer match the current socket and do not reconnect.
            if (webSocket != null) {
                WebSocket previous = webSocket;
                webSocket = null;
                previous.cancel();
            }
            // Each connect builds a new OkHttpClient with 3-second read, write and connect
            // timeouts.
            webSocket = new OkHttpClient.Builder().readTimeout(3, TimeUnit.SECONDS)
                    .writeTimeout(3, TimeUnit.SECONDS)
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .build().newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    super.onOpen(webSocket, response);
                    Log.e(TAG, "onOpen");
                    connected = true;
                    // Login is sent before the queue is flushed, so the token frame goes first on
                    // the new socket.
                    login();
                    // Counting down from the starting size sends exactly the frames queued before
                    // the open. A frame that fails again is re-queued at the tail by sendMessage
                    // and is not retried in this loop.
                    for (int i = unsendMessages.size(); i > 0; i--) {
                        sendMessage(unsendMessages.poll());
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    Log.e(TAG, "onMessage = " + text);
                    // Frames are ignored while the logged-in user id is 0, and the bare ping text
                    // is skipped.
                    if (UserInfoManager.getInstance().getLoginUserId() != 0 && !text.equals("ping")) {
                        int msgId, code_no;
                        String msg;
                        MessageType messageType;
                        ChatMessage message;
                        JsonElement jsonElement;
                        JsonObject jsonObject;
                        try {
                            jsonObject = new JsonParser().parse(text).getAsJsonObject();
                            msgId = jsonObject.get("msg_type").getAsInt();
                            code_no = jsonObject.get("code").getAsInt();
                            //跳过heart beat
                            if (msgId == 101) return;
                            jsonElement = jsonObject.get("data");
                            if (jsonElement == null) return;
                            messageType = MessageType.getMessageType(msgId);
                            JsonObject data = jsonElement.getAsJsonObject();
                            // Code 0 is handled as a normal message. Any other code goes to the
                            // error branch, which also needs a msg field.
                            if (code_no == 0) {
                                Log.e(TAG, messageType.getType() + " " + gson.toJson(data));
                                //收到的消息类型为聊天或通知
                                if (messageType.isChatMessage() || messageType.isNoticeMessage()) {
                                    message = gson.fromJson(data, ChatMessage.class);
                                    String messageId = message.getMsgId();
                                    boolean isHere = true;
                                    int senderId = message.getSenderId();
                                    long tag = message.getTag();
                                    // When the sender is the logged-in user and the tag is 0, the
                                    // frame only sets that message's send status to SUCCESS. No
                                    // acknowledgement, save or event follows.
                                    if (senderId == UserInfoManager.getInstance().getLoginUserId() && tag == 0){
                                        isHere = false;//不是别人发的消息，而且不是系统消息做个标志
                                        MessageManager.updateSendStatus(messageId, ChatMessageStatus.SUCCESS);
                                    }
                                    if(isHere) {
                                        //返回消息已经收到
                                        HashMap sendMessage = new HashMap();
                                        sendMessage.put("msg_type", messageType.getType());
                                        HashMap hashMap = new HashMap();
                                        hashMap.put("msg_id", messageId);
                                        sendMessage.put("data", hashMap);
                                        sendMessage(gson.toJson(sendMessage));
                                        message.setChatMessageStatus(ChatMessageStatus.SUCCESS);
                                        //处理该消息
                                        jsonElement = data.get("data");
                                        if (jsonElement != null) {
                                            data = jsonElement.getAsJsonObject();
                                            MessageData messageData = null;
                                            switch (messageType) {
                                                case MALL_GOODS:
                                                    messageData = gson.fromJson(data, MallGoodsMessage.class);
                                                    break;
                                                case SERVICE_GOODS:
                                                    messageData = gson.fromJson(data, ServiceGoodsMessage.class);
                                                    break;
                                                case ALARM:
                                                    messageData = gson.fromJson(data, AlarmMessage.class);
                                                    break;
                                                case GROUP_CHAT_VERIFICATION:
                                                    messageData = gson.fromJson(data, VerificationMessage.class);
                                                    break;
                                                case GROUP_CHAT_INVITATION:
                                                    messageData = gson.fromJson(data, InvitationMessage.class);
                                                    break;
                                                case USER_HOMEPAGE:
                                                    messageData = gson.fromJson(data, UserHomePageMessage.class);
                                                    break;
                                                case HEALTH_WEEKLY:
                                                    messageData = gson.fromJson(data, HealthWeeklyMessage.class);
                                                    break;
                                                case GROUP_CHAT_VOTE:
                                                    messageData = gson.fromJson(data, GroupChatVoteMessage.class);
                                                    break;
                                                case GROUP_CHAT_ACTIVITY:
                                                    messageData = gson.fromJson(data, GroupChatActivityMessage.class);
                                                    break;
                                                case NOTICE_ALARM:
                                                    messageData = gson.fromJson(data, NoticeAlarmMessage.class);
                                                    break;
                                                case NOTICE_LOCATION_AUTHORITY:
                                                    messageData = gson.fromJson(data, NoticeLocationAuthorityMessage.class);
                                                    break;
                                                case NOTICE_GOODS:
                                                    NoticeGoodsMessage noticeGoodsMessage = gson.fromJson(data, NoticeGoodsMessage.class);
                                                    messageData = noticeGoodsMessage;
                                                    // The goods list is also kept as a JSON string
                                                    // through setGoodsJson.
                                                    noticeGoodsMessage.setGoodsJson(gson.toJson(noticeGoodsMessage.getGoodsMessages()));
                                                    break;
                                                case CHAT_TIPS:
                                                    // Tips without a keywords field get no MessageData.
                                                    // The keywords element is kept as raw JSON text.
                                                    if(data.has("keywords")){
                                                        messageData = new TipsMessageList(messageId, new Gson().toJson(data.get("keywords")));
                                                    }
                                                    break;
                                                case ARTICLE:
                                                    messageData = gson.fromJson(data, ArticleMessage.class);
                                                    break;
                                                case NORMAL_URL:
                                                    messageData = gson.fromJson(data, NormalUrlMessage.class);
                                                    break;
                                            }
                                            if (messageData != null) {
                                                // The payload is tagged with its parent's message id
                                                // before both are saved.
                                                messageData.setMsgId(messageId);
                                                message.setMessageData(messageData);
                                            }
                                        }
                                        //保存数据
                                        MessageManager.save(message);
                                        //处理消息
                                        EventBus.getDefault().post(new ReceiveMessageEvent(messageType, message));
                                    }
                                } else {//还有其他消息的情况
                                    // For types that are neither chat nor notice, only the two
                                    // authority types are forwarded, decoded as Message; the rest
                                    // are dropped.
                                    switch (messageType) {
                                        case CHECK_AUTH:
                                            //同意/拒绝定位权限申请
                                        case RECEIVE_REQUEST_AUTHORITY:
                                            //用户B收到定位权限申请
                                            EventBus.getDefault().post(new ReceiveMessageEvent(messageType, gson.fromJson(data, Message.class)));
                                            break;
                                    }
                                }
                            } else {
                                msg = jsonObject.get("msg").getAsString();
                                EventBus.getDefault().post(new ErrorMessageEvent(messageType, gson.fromJson(data, Message.class), code_no, msg));
                            }
                        } catch (Exception e) {
                            // Any parse error, missing field or unexpected shape ends here and
                            // schedules a reconnect, rather than just skipping the frame.
                            Log.e(TAG, "Exception = " + Objects.requireNonNull(e.getMessage()));
                            reconnect();
                        }
                    }
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    super.onMessage(webSocket, bytes);
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    super.onClosing(webSocket, code, reason);
                    Log.e(TAG, "onClosing code = " + code + " reason = " + reason);
                    // Reconnects on closing, on closed and on failure of the current socket; the
                    // single timer below merges these into one attempt.
                    if (webSocket == MessageService.this.webSocket) {
                        reconnect();
                    }
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    Log.e(TAG, "onClosed code = " + code + " reason = " + reason);
                    if (webSocket == MessageService.this.webSocket) {
                        reconnect();
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    t.printStackTrace();
                    super.onFailure(webSocket, t, response);
                    Log.e(TAG, "onFailure " + t.getMessage());
                    if (webSocket == MessageService.this.webSocket) {
                        reconnect();
                    }
                }
            });
        }
    }

    /**
     * This only acts while a user is logged in and no attempt is pending. For example, onClosing,
     * onClosed and onFailure on the same socket within three seconds produce one connect.
     */
    private void reconnect(){
        if (UserInfoManager.getInstance().getLoginUser()!=null && reconnectTimer==null) {
            reconnectTimer = new Timer();
            reconnectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The field is cleared before connect, so a failure of the new socket can
                    // schedule a fresh attempt.
                    reconnectTimer = null;
                    connect();
                }
            }, 3000);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; callers reach the service through EventBus
        // events.
        return null;
    }


    /**
     * Sends the token with msg_type 101. The first call also starts a timer that waits 10 seconds
     * and then fires every 30 seconds: it repeats login while a user is logged in, and disconnects
     * once none is.
     */
    private void login(){
        if (UserInfoManager.getInstance().getLoginUser()!=null) {
            HashMap message = new HashMap();
            message.put("token", RequestManager.getToken());
            //登录消息类型
            message.put("msg_type", 101);
            sendMessage(gson.toJson(message));
            // The null check keeps reopened sockets from starting a second heartbeat. disconnect
            // clears the timer, so the next open starts a fresh one.
            if(heartBeatTimer==null) {
                heartBeatTimer = new Timer();
                heartBeatTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.e(TAG, "heartBeatTimer");
                        if (UserInfoManager.getInstance().getLoginUser()==null) {
                            disconnect();
                        }else{
                            login();
                        }
                    }
                }, 10000, 30000);
            }
        }
    }

    /**
     * Cancels the socket and the heartbeat but leaves the queue and any pending reconnect in
     * place.
     */
    public void disconnect(){
        Log.e(TAG, "disconnect");
        connected = false;
        if (webSocket != null) {
            webSocket.cancel();
            webSocket = null;
        }
        if(heartBeatTimer!=null){
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }


    public void sendMessage(String message) {
        //不输出消息内容，避免把token写进日志
        Log.e(TAG, "sendMessage, length = " + (message == null ? 0 : message.length()));
        // With no socket, or when the socket refuses the message, it is queued and a reconnect is
        // requested, so messages sent while offline are delivered on the next open.
        if(webSocket==null || !webSocket.send(message)){
            unsendMessages.add(message);
            reconnect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        // A cancelled timer left in the field keeps the closing socket's callbacks from scheduling
        // another reconnect.
        if (reconnectTimer == null) {
            reconnectTimer = new Timer();
        }
        // The timer is cancelled whether or not an attempt was pending; disconnect then drops the
        // socket and heartbeat.
        reconnectTimer.cancel();
        disconnect();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendMessageEvent sendMessageEvent) {
        HashMap message = new HashMap();
        com.callevan.message.bean.Message message1 = sendMessageEvent.getMessage();
        MessageType messageType = message1.getMessageType();
        message.put("msg_type", messageType.getType());
        switch (messageType){
            case LOGOUT:
                //登出
                message.put("token", RequestManager.getToken());
                // If the socket accepts the logout frame, it is closed with the normal-closure
                // code 1000 and detached, so its close callbacks do not reconnect. If it does not,
                // disconnect runs and the frame falls through to sendMessage, which queues it with
                // no socket and requests a reconnect.
                if (webSocket != null && webSocket.send(gson.toJson(message))) {
                    webSocket.close(1000, null);
                    webSocket = null;
                    disconnect();
                    return;
                }
                disconnect();
                break;
            case REQUEST_AUTHORITY:
                //定位权限申请
                message.put("wear_id", message1.getWear_id());
                break;
            case RECEIVE_REQUEST_AUTHORITY:
                //同意/拒绝定位权限申请
                message.put("wear_id", message1.getWear_id());
                message.put("location_auth", message1.getLocation_auth());
                message.put("user_id", message1.getSenderId());
                break;
            default:
                message.put("data", message1);
                break;
        }
        // Authority requests and the default case go through sendMessage, so they are queued while
        // offline.
        sendMessage(gson.toJson(message));
    }
}
