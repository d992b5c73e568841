/*
 * Runs one chat conversation screen. It loads stored messages for the Chat carried in the intent
 * and lets the user send text (with @-mentions in group chats), photos and short voice clips. It
 * keeps the list in step with send, receive and error events delivered through EventBus. Every
 * outgoing message goes through sendMessage, which hands it to MessageManager and marks it failed
 * if it is still pending after 30 seconds. Photos go through a queue handled one at a time, and
 * voice input is driven by the touch listener on the record button together with
 * showRecordAudioDialog and recordFinish. For group chats, init fetches the group settings to
 * decide whether the input bar and the settings button are shown.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.callevan.common.EasyPhotosGlideEngine;
import com.callevan.common.bean.UserInfo;
import com.callevan.gbp.permission.PermissionHelper;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.UserInfoManager;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.moudle.message.AudioManager;
import com.callevan.medicalHousekeeper.moudle.message.ChatManager;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.moudle.message.adapter.ChatMessageAdapter;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;
import com.callevan.message.bean.GroupChatSetting;
import com.callevan.message.bean.Message;
import com.callevan.message.bean.chat.Chat;
import com.callevan.message.bean.chat.ChatInfo;
import com.callevan.message.bean.chat.ChatMessage;
import com.callevan.message.bean.chat.SendingChatMessage;
import com.callevan.message.enums.ChatMessageStatus;
import com.callevan.message.enums.ChatType;
import com.callevan.message.enums.GroupChatIdentity;
import com.callevan.message.enums.MessageType;
import com.callevan.message.event.ErrorMessageEvent;
import com.callevan.message.event.ReceiveMessageEvent;
import com.callevan.message.event.SendMessageEvent;
import com.google.gson.internal.LinkedTreeMap;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * onCreate wires every listener and the adapter, then hands the launch intent to onNewIntent, so
 * the chat field is only set from that point on and a later intent reuses the same path.
 */
public class ChatMessageActivity extends BaseActivityImpl {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.ll_operate)
    LinearLayout llOperate;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_group_chat_notice)
    TextView tvGroupChatNotice;

    @BindView(R.id.ll_options)
    LinearLayout llOptions;
    @BindView(R.id.tv_album)
    TextView tvAlbum;
    @BindView(R.id.tv_take_photo)
    TextView tvTakePhoto;
    @BindView(R.id.tv_vote)
    TextView tvVote;
    @BindView(R.id.tv_launch_activity)
    TextView tvLaunchActivity;

    @BindView(R.id.tv_record_audio)
    TextView tvRecordAudio;

    /**
     * Read from the "chat" extra in onNewIntent; the click handlers, refresh, init and sendMessage
     * all dereference it, and sendMessage may switch its type from stranger to private chat.
     */
    public Chat chat;

    private ChatMessageAdapter adapter;

    private ActivityResultLauncher<Intent> atLauncher;
    /**
     * Members picked in the @ picker; each picker result replaces the list instead of adding to
     * it, and it is read and then cleared when a text message is sent with Enter.
     */
    private ArrayList<ContactGroup.Member> atMembers = new ArrayList<>();
    /**
     * Snapshot of the input taken in beforeTextChanged, so afterTextChanged can tell whether the
     * edit made the text longer (typing) or not (deleting).
     */
    private String contentBeforeEdit = "";
    /**
     * Raised around each setText made by this class, so afterTextChanged does not treat the
     * inserted or removed mention text as a fresh '@' typed by the user.
     */
    private boolean at = false;

    /**
     * Cap on the input length; used both by the InputFilter and when inserted mention names have
     * to be cut short.
     */
    private int maxInput = 300;

    /**
     * Photos waiting to be compressed, uploaded and sent; executeDealPhoto takes one at a time and
     * only moves to the next after the current one finishes or fails.
     */
    private LinkedList<Photo> photoQueue = new LinkedList<>();

    private MediaRecorder mediaRecorder;
    private Timer voiceTimer;
    /**
     * Set while the finger has slid above the record button; recordFinish then sends nothing and
     * the level timer stops updating bars.
     */
    private boolean cancelRecordAudio = false;
    /**
     * Number of level bars in the record dialog; also the divisor used to size them.
     */
    private int voiceLevel = 7;
    /**
     * Decibel step per lit bar; levels are clamped to between minVoice and seven times minVoice
     * before being divided by it.
     */
    private int minVoice = 5;

    private AlertDialog recordAudioDialog;
    private AlertDialog recordAudioTipsDialog;

    /**
     * A ContactUser produces a Chat built with the contact's role id as well; any other Contact
     * produces the two-argument Chat with just the login user id and contact id.
     */
    public static void show(Context context, Contact contact) {
        if (contact instanceof ContactUser) {
            show(context, new Chat(UserInfoManager.getInstance().getLoginUserId(), contact.getId(), contact.getRole_id()));
        } else {
            show(context, new Chat(UserInfoManager.getInstance().getLoginUserId(), contact.getId()));
        }
    }

    /**
     * The activity is only started once ChatManager hands a Chat to the callback, and it is the
     * Chat passed to the callback, not the argument, that goes into the "chat" extra.
     */
    public static void show(Context context, Chat chat) {
        ChatManager.getChat(context, chat, new Consumer<Chat>() {
            @Override
            public void accept(Chat chat) {
                Intent intent = new Intent(context, ChatMessageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("chat", chat);
                context.startActivity(intent);
            }
        });
    }

    /**
     * registerForActivityResult must be called before the activity starts, which is why both
     * launchers are created here; onNewIntent is called last because refresh needs the adapter set
     * and the views bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initEditText();
        initOptions(true);

        // The icon's tag holds which mode a click switches to: true hides the text box and shows
        // the hold-to-talk button, false goes back to text, and the tag is flipped on each click.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean audio = (boolean) v.getTag();
                if (audio) {
                    iv.setImageResource(R.mipmap.icon_chat_keyboard);
                    et.setVisibility(View.GONE);
                    tvRecordAudio.setVisibility(View.VISIBLE);
                } else {
                    iv.setImageResource(R.mipmap.icon_chat_audio);
                    et.setVisibility(View.VISIBLE);
                    tvRecordAudio.setVisibility(View.GONE);
                }
                iv.setTag(!audio);
            }
        });

        // Asks for storage permission before opening the album picker, which allows up to nine
        // photos; the chosen photos are queued through dealPhotos.
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
                    @Override
                    public String[] permissions() {
                        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    }

                    @Override
                    public void granted(HashSet<String> result) {
                        EasyPhotos.createAlbum(mContext, false, false, EasyPhotosGlideEngine.getInstance())
                                .setPuzzleMenu(false).setCount(9).start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                dealPhotos(photos);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }

                    @Override
                    public void denied(HashSet<String> result) {
                        DialogHelper.showTipsDialog(mContext, "请手动打开读写内存权限");
                    }
                });
            }
        });

        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera capture uses the app's FileProvider authority so the captured file can be
                // shared with the camera; its result goes through the same dealPhotos queue as
                // album picks.
                EasyPhotos.createCamera(mContext, true).setFileProviderAuthority("com.callevan.medicalHousekeeper.fileprovider")
                        .start(new SelectCallback() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                dealPhotos(photos);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });

        // Vote and group activity screens receive the chat's recipient id.
        tvVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupChatVotesActivity.show(mContext, chat.getRecipientId());
            }
        });

        tvLaunchActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupChatActivitiesActivity.show(mContext, chat.getRecipientId());
            }
        });

        // Toggles the extra options row; gaining or losing focus on the text box hides it again.
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llOptions.getVisibility() == View.VISIBLE) {
                    llOptions.setVisibility(View.GONE);
                } else {
                    llOptions.setVisibility(View.VISIBLE);
                }
            }
        });

        // Drives a press-and-hold voice recording: press starts it, sliding above the button arms
        // cancelling, and release finishes it.
        tvRecordAudio.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Recording only starts when both storage and microphone permissions are
                        // already held; otherwise the press just triggers a permission request.
                        if (PermissionHelper.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {

                            cancelRecordAudio = false;
                            tvRecordAudio.setText("松开结束");
                            showRecordAudioDialog();

                            // Each clip gets its own file, named by the current time in
                            // milliseconds, under an "audio" folder of the external cache
                            // directory; its path is stored in the button's tag for recordFinish
                            // to pick up.
                            File file = new File(getExternalCacheDir(), "/audio");
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            file = new File(file, System.currentTimeMillis() + ".amr");
                            tvRecordAudio.setTag(file.getAbsolutePath());
                            mediaRecorder = new MediaRecorder();
                            // 这里录入系统自带的麦克风 MediaRecorder.AudioSource.MIC
                            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                            // 输出格式 AMR_NB
                            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                            // 音频编码方式： 不同的编码录制出来的文件大小也不同，这里使用内置编码
                            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                            // 录制时长上限 15s
                            mediaRecorder.setMaxDuration(15 * 1000);
                            mediaRecorder.setOutputFile(file);
                            // When the 15 second cap is hit, the recording is finished here; the
                            // later ACTION_UP then finds the recorder and tag already cleared and
                            // sends nothing a second time.
                            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                                @Override
                                public void onInfo(MediaRecorder mr, int what, int extra) {
                                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                                        recordFinish();
                                    }
                                }
                            });
                            // If prepare or start throws, the recorder is released and nulled so
                            // recordFinish skips stop, but the dialog is still showing and the tag
                            // still holds the path.
                            try {
                                mediaRecorder.prepare();
                                mediaRecorder.start();
                            } catch (Exception e) {
                                e.printStackTrace();
                                mediaRecorder.release();
                                mediaRecorder = null;
                            }
                        } else {
                            // Without permission only a request is made and both callbacks do
                            // nothing, so the user has to press again once permission is granted.
                            PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
                                @Override
                                public String[] permissions() {
                                    return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                                }

                                @Override
                                public void granted(HashSet<String> result) {

                                }

                                @Override
                                public void denied(HashSet<String> result) {

                                }
                            });
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        recordFinish();
                        break;
                    // Only acts while the record dialog is visible; each branch changes the dialog
                    // only when the cancel state actually flips, so repeated move events do not
                    // restyle it every time.
                    case MotionEvent.ACTION_MOVE:
                        if (recordAudioDialog != null && recordAudioDialog.isShowing()) {
                            // A negative y means the finger is above the top edge of the button,
                            // which switches the dialog to its red cancel look and hides the level
                            // bars.
                            if (event.getY() < 0) {
                                if (!cancelRecordAudio) {
                                    if (recordAudioDialog != null) {
                                        Window window = recordAudioDialog.getWindow();
                                        if (window != null) {
                                            View root = window.getDecorView().findViewById(R.id.ll_root);
                                            GradientDrawable gradientDrawable = (GradientDrawable) root.getBackground();
                                            gradientDrawable.setColor(Color.parseColor("#FF6E73"));
                                            ((ImageView) root.findViewById(R.id.iv)).setImageResource(R.mipmap.icon_chat_audio_withdraw_big);
                                            root.findViewById(R.id.ll_voice).setVisibility(View.GONE);
                                            TextView tv = root.findViewById(R.id.tv_tips);
                                            tv.setCompoundDrawables(null, null, null, null);
                                            tv.setText("松开手指，取消发送");
                                        }
                                    }
                                    cancelRecordAudio = true;
                                }
                            } else {
                                // Finger back over the button: restores the normal dark look, the
                                // bars and the swipe-up hint, and clears the cancel flag.
                                if (cancelRecordAudio) {
                                    if (recordAudioDialog != null) {
                                        Window window = recordAudioDialog.getWindow();
                                        if (window != null) {
                                            View root = window.getDecorView().findViewById(R.id.ll_root);
                                            GradientDrawable gradientDrawable = (GradientDrawable) root.getBackground();
                                            gradientDrawable.setColor(Color.parseColor("#80000000"));
                                            ((ImageView) root.findViewById(R.id.iv)).setImageResource(R.mipmap.icon_chat_mic);
                                            root.findViewById(R.id.ll_voice).setVisibility(View.VISIBLE);
                                            TextView tv = root.findViewById(R.id.tv_tips);
                                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_chat_audio_withdraw);
                                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                            tv.setCompoundDrawables(drawable, null, null, null);
                                            tv.setText("手指上划，取消发送");
                                        }
                                    }
                                    cancelRecordAudio = false;
                                }
                            }
                        }
                        break;
                }
                // Returning true for every event, including ACTION_DOWN, is what keeps the later
                // MOVE and UP events coming to this listener.
                return true;
            }
        });

        // Pulling down is used only to page in older messages; loading more at the bottom is
        // turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Loads messages older than the first shown one and puts them in front; when none
                // come back, or the list is empty, pulling is disabled for the rest of this
                // screen's life.
                if (adapter.getItemCount() > 0) {
                    ChatMessage chatMessage = adapter.getDatas().get(0);
                    ArrayList<ChatMessage> chatMessages = MessageManager.loadMoreChatMessages(chat.getChatId(), chatMessage.getTime());
                    if (chatMessages.size() > 0) {
                        adapter.getDatas().addAll(0, chatMessages);
                        adapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.setEnableRefresh(false);
                    }
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.setEnableRefresh(false);
                }
            }
        });
        // Runs once after the first layout and removes itself at once, so the refresh header is
        // hidden only that one time.
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                refreshLayout.getRefreshHeader().getView().setVisibility(View.INVISIBLE);
            }
        });

        // With no item animator, notifyItemChanged on status updates redraws the row without a
        // change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // Receives contacts picked in the add-member screen and sends {"id": recipient id,
        // "users": [{"id", "role_id"}, ...]}; on success init reloads the group settings so the
        // title count and input bar follow.
        ActivityResultLauncher<Intent> addGroupChatMemberLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    ArrayList<Contact> arrayList = (ArrayList<Contact>) data.getSerializableExtra("selectedContacts");
                    // No result data or an empty selection sends no request.
                    if (arrayList != null && arrayList.size() > 0) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("id", chat.getRecipientId());

                        ArrayList<Object> users = new ArrayList<>();
                        arrayList.forEach(new Consumer<Contact>() {
                            @Override
                            public void accept(Contact contact) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", contact.getId());
                                map.put("role_id", contact.getRole_id());
                                users.add(map);
                            }
                        });
                        hashMap.put("users", users);
                        requestManager.request(requestManager.mMessageRetrofitService.addGroupChatMember(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<Object>(mContext) {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                init();
                            }
                        });
                    }
                }
            }
        });

        adapter = new ChatMessageAdapter(mContext, new ChatMessageAdapter.Callback() {
            @Override
            public void resendMessage(ChatMessage chatMessage) {
                // The same ChatMessage object is sent again, so its msgId is kept and update()
                // replaces the existing row instead of adding another.
                sendMessage(chatMessage);
            }

            @Override
            public void editGroupChatName() {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id", chat.getRecipientId());
                // The current group settings are fetched first so the rename screen gets the
                // group's id and current name.
                requestManager.request(requestManager.mMessageRetrofitService.getGroupChatSetting(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<GroupChatSetting>(mContext) {
                    @Override
                    public void onSuccess(GroupChatSetting setting) {
                        super.onSuccess(setting);
                        EditGroupChatNameActivity.show(mContext, setting.getId(), setting.getGroup_name());
                    }
                });
            }

            @Override
            public void addMember() {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id", chat.getRecipientId());
                // Fetches the group members, then the friend list, and offers only friends whose
                // id is not already in the group.
                requestManager.request(requestManager.mMessageRetrofitService.getGroupChatSetting(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<GroupChatSetting>(mContext) {
                    @Override
                    public void onSuccess(GroupChatSetting groupChatSetting) {
                        super.onSuccess(groupChatSetting);
                        requestManager.request(requestManager.mMessageRetrofitService.getFriendList(), new BaseObserverImpl<ArrayList<ContactUser>>(mContext) {
                            @Override
                            public void onSuccess(ArrayList<ContactUser> arrayValue) {
                                super.onSuccess(arrayValue);
                                HashSet<Integer> users = new HashSet<>();
                                ArrayList<ContactUser> arrayList = new ArrayList<>();
                                // If the friend list is null or empty, the member loop is skipped
                                // and the selection screen is still opened with an empty list.
                                if (arrayValue != null && arrayValue.size() > 0) {
                                    for (ContactGroup.Member member : groupChatSetting.getUser_list()) {
                                        users.add(member.getId());
                                    }
                                    for (ContactUser contactUser : arrayValue) {
                                        if (!users.contains(contactUser.getId())) {
                                            arrayList.add(contactUser);
                                        }
                                    }
                                }
                                SelectContactActivity.show(mContext, "添加群成员", "确认要添加选中的好友吗", false, true, null, arrayList, addGroupChatMemberLauncher);
                            }
                        });
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        // Initial setup reuses the onNewIntent path with the launch intent.
        onNewIntent(getIntent());
    }

    /**
     * Caps the input length and adds the @-mention behaviour: typing '@' opens a member picker,
     * picked names are inserted at the cursor, a delete next to a mention removes it whole, and
     * Enter sends.
     */
    private void initEditText() {
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInput)});
        // Inserts the picked names at the cursor; the '@' the user typed stays in place, so only
        // the later names get their own '@'. Example: text "ab" with the cursor after "a" and
        // picks Tom and Ann gives "aTom @Ann b", with the cursor just before "b".
        atLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    atMembers = (ArrayList<ContactGroup.Member>) data.getSerializableExtra("atMembers");
                    if (atMembers != null && atMembers.size() > 0) {
                        char[] chars = et.getText().toString().toCharArray();
                        int selectionEnd = et.getSelectionEnd();
                        // Number of characters after the cursor, kept so the cursor can be put
                        // back just in front of them once the text is rebuilt.
                        int endEditLength = chars.length - selectionEnd;
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < atMembers.size(); i++) {
                            if (i != 0) {
                                stringBuilder.append("@");
                            }
                            stringBuilder.append(atMembers.get(i).getUsername()).append(" ");
                        }
                        // 限制不能超过最大输入数（超过部分截取）
                        if (stringBuilder.length() + chars.length > maxInput) {
                            // Cuts the inserted names so the total is exactly maxInput. Example:
                            // 290 existing characters and a 15-character insert keeps only the
                            // first 10 inserted characters.
                            stringBuilder.delete(maxInput - chars.length, stringBuilder.length());
                        }
                        StringBuilder formatStringBuilder = new StringBuilder();
                        for (int i = 0; i < selectionEnd; i++) {
                            formatStringBuilder.append(chars[i]);
                        }
                        formatStringBuilder.append(stringBuilder);
                        if (chars.length > selectionEnd) {
                            for (int i = selectionEnd; i < chars.length; i++) {
                                formatStringBuilder.append(chars[i]);
                            }
                        }
                        // The flag is set before setText and cleared after it, so the text watcher
                        // sees it while the new text is applied.
                        at = true;
                        et.setText(formatStringBuilder.toString());
                        if (endEditLength > 0) {
                            et.setSelection(formatStringBuilder.length() - endEditLength);
                        } else {
                            et.setSelection(formatStringBuilder.length());
                        }
                        at = false;
                    }
                }
            }
        });
        // Any focus change on the text box hides the extra options row.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                llOptions.setVisibility(View.GONE);
            }
        });
        // Handles two keys on key-down: delete, which removes a whole mention in group chats, and
        // Enter, which sends the text; every other key is left to the default handling.
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Editable text = et.getText();
                    if (TextUtils.isEmpty(text)) {
                        return false;
                    }
                    if (chat != null && chat.getChatType() == ChatType.GROUP_CHAT) {
                        String string = text.toString();
                        if (string.contains("@")) {
                            char[] chars = string.toCharArray();
                            int selectionEnd = et.getSelectionEnd();
                            int endEditLength = chars.length - selectionEnd;
                            // When the character before the cursor is a space, the key is
                            // consumed, and the span from the nearest '@' before it up to the
                            // cursor is removed. Example: "hi @Tom " with the cursor at the end
                            // becomes "hi ".
                            if (selectionEnd > 0 && chars[selectionEnd - 1] == ' ') {
                                for (int i = selectionEnd - 2; i >= 0; i--) {
                                    if (chars[i] == '@') {
                                        StringBuilder formatStringBuilder = new StringBuilder();
                                        for (int j = 0; j < i; j++) {
                                            formatStringBuilder.append(chars[j]);
                                        }
                                        for (int j = selectionEnd; j < chars.length; j++) {
                                            formatStringBuilder.append(chars[j]);
                                        }
                                        at = true;
                                        et.setText(formatStringBuilder.toString());
                                        if (endEditLength > 0) {
                                            et.setSelection(formatStringBuilder.length() - endEditLength);
                                        } else {
                                            et.setSelection(formatStringBuilder.length());
                                        }
                                        at = false;
                                        break;
                                    }
                                }
                                return true;
                            }
                        }
                    }
                    return false;
                } else {
                    // Enter sends the whole text as one text message and empties the box; an empty
                    // box only shows a toast, and the key is consumed in both cases.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (TextUtils.isEmpty(et.getText())) {
                            Toast.makeText(mContext, "不能发送空消息", Toast.LENGTH_SHORT).show();
                        } else {
                            String content = et.getText().toString();
                            ChatMessage chatMessage = new ChatMessage(chat, userInfoManager.getLoginUserInfo(), MessageType.CHAT_TEXT, content);
                            if (atMembers != null && atMembers.size() > 0) {
                                // Only members whose username still appears in the sent text are
                                // kept as mention ids, with duplicate ids dropped, so names
                                // deleted by hand before sending are not mentioned.
                                chatMessage.setAt_ids(atMembers.stream().filter(new Predicate<ContactGroup.Member>() {
                                    @Override
                                    public boolean test(ContactGroup.Member member) {
                                        return content.contains(member.getUsername());
                                    }
                                }).map(UserInfo::getId).distinct().collect(Collectors.toCollection(ArrayList::new)));
                                // Cleared after use so later messages do not carry the same
                                // mentions.
                                atMembers.clear();
                            }
                            sendMessage(chatMessage);
                            et.setText("");
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (TextUtils.isEmpty(s)) {
                    contentBeforeEdit = "";
                } else {
                    contentBeforeEdit = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Opens the member picker only in group chats, only when the text grew, and only
                // when the character just before the cursor is '@'; programmatic edits are skipped
                // through the at flag.
                if (!at && chat != null && chat.getChatType() == ChatType.GROUP_CHAT) {
                    if (!TextUtils.isEmpty(s)) {
                        if (s.length() > contentBeforeEdit.length()) {
                            if (s.toString().toCharArray()[et.getSelectionStart() - 1] == '@') {
                                AtGroupChatMemberActivity.show(mContext, chat.getRecipientId(), atLauncher);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the title bar's right-hand options: with true a settings button that opens private or
     * group chat settings by chat type, with false no options.
     */
    private void initOptions(boolean showChatSetting) {
        if (showChatSetting) {
            TextView tvSetting = new TextView(mContext);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_options);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSetting.setCompoundDrawables(drawable, null, null, null);
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Private and stranger chats share the private settings screen; other chat
                    // types do nothing on click.
                    switch (chat.getChatType()) {
                        case PRIVATE_CHAT:
                        case STRANGER:
                            PrivateChatSettingActivity.show(mContext, chat.getRecipientId(), chat.getRecipientRoleId());
                            break;
                        case GROUP_CHAT:
                            GroupChatSettingActivity.show(mContext, chat);
                            break;
                    }
                }
            });
            setOptions(tvSetting);
        } else {
            setOptions();
        }
    }

    /**
     * Also runs from onCreate. It resets input to text mode, empties the list, sets the title from
     * the chat info and reloads messages for the chat found in the intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.chat = (Chat) intent.getSerializableExtra("chat");
        // Tag true means the next click on the icon switches to voice input, matching the text
        // mode restored just below.
        iv.setTag(true);
        iv.setImageResource(R.mipmap.icon_chat_audio);
        tvRecordAudio.setVisibility(View.GONE);
        et.setVisibility(View.VISIBLE);
        et.setText("");
        // The list is emptied before refresh fills it, so rows from a previous chat do not stay in
        // view.
        if (adapter != null) {
            adapter.refresh(new ArrayList<>());
        }
        if (chat != null) {
            ChatInfo chatInfo = chat.getChatInfo();
            if (chatInfo != null) {
                setTitleStr(chatInfo.getChatName());
            }
            // A group chat with no contact users is treated as dissolved: input is hidden, options
            // are removed and a toast is shown.
            switch (chat.getChatType()) {
                case GROUP_CHAT:
                    tvVote.setVisibility(View.VISIBLE);
                    if (chat.getContactUsers().size() == 0) {
                        llOperate.setVisibility(View.GONE);
                        initOptions(false);
                        Toast.makeText(mContext, "群聊已解散", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Nothing is loaded when the intent carries no chat.
            refresh();
        }
    }

    /**
     * Reloads the list if the first shown message can no longer be found by its id in
     * MessageManager, and always re-fetches settings for group chats so membership and bans are
     * current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<ChatMessage> chatMessages = adapter.getDatas();
        if (chatMessages.size() > 0) {
            ChatMessage chatMessage = MessageManager.getChatMessage(chatMessages.get(0).getMsgId());
            if (chatMessage == null) {
                refresh();
            }
        }
        if (chat.getChatType() == ChatType.GROUP_CHAT) {
            init();
        }
    }

    /**
     * Clears the unread count, shows any unread group notice, loads the latest messages, and posts
     * a scroll to the last row 100 ms later.
     */
    private void refresh() {
        MessageManager.clearUnreadCount(chat);
        showGroupChatNotice(MessageManager.getGroupChatNotice(chat.getChatId()));
        ArrayList<ChatMessage> chatMessages = MessageManager.getLatestChatMessages(chat.getChatId());
        adapter.refresh(chatMessages);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }, 100);
    }

    /**
     * Fetches group settings and sets the title to the name followed by the member count in
     * full-width brackets, then decides what the input bar shows.
     */
    private void init() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", chat.getRecipientId());
        requestManager.request(requestManager.mMessageRetrofitService.getGroupChatSetting(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<GroupChatSetting>() {
            @Override
            public void onSuccess(GroupChatSetting setting) {
                super.onSuccess(setting);
                if (setting != null && setting.getUser_list().size() > 0) {
                    // A group_type of 2 shows the launch-activity option; any other value leaves
                    // its visibility unchanged.
                    if (setting.getGroup_type() == 2) {
                        tvLaunchActivity.setVisibility(View.VISIBLE);
                    }
                    ArrayList<ContactGroup.Member> members = setting.getUser_list();
                    setTitleStr(setting.getGroup_name() + "（" + members.size() + "）");
                    // The login user counts as having left unless their id is in the member list;
                    // having left hides the input bar and removes the options.
                    boolean hasQuit = true;
                    for (ContactGroup.Member member : members) {
                        if (member.getId() == userInfoManager.getLoginUserId()) {
                            hasQuit = false;
                        }
                    }
                    if (hasQuit) {
                        llOperate.setVisibility(View.GONE);
                        initOptions(false);
                    } else {
                        // When chatting is prohibited, only a plain MEMBER loses the input bar;
                        // other identities keep whatever state it had, and the options are not
                        // touched.
                        if (setting.getGroup_admin().isProhibit_chat()) {
                            if (setting.getGroupChatIdentity() == GroupChatIdentity.MEMBER) {
                                llOperate.setVisibility(View.GONE);
                            }
                        } else {
                            llOperate.setVisibility(View.VISIBLE);
                            initOptions(true);
                        }
                    }
                } else {
                    // An empty member list is treated as a dissolved group.
                    llOperate.setVisibility(View.GONE);
                    initOptions(false);
                    DialogHelper.showTipsDialog(mContext, "发送失败", "发送失败,群聊已被解散");
                }
            }
        });
    }

    /**
     * Adds the photos to the queue and starts processing; a null or empty list does nothing.
     */
    private void dealPhotos(ArrayList<Photo> photos) {
        if (photos != null && photos.size() > 0) {
            photoQueue.addAll(photos);
            executeDealPhoto();
        }
    }

    /**
     * Handles the head of the queue: shows a loading popup, compresses the photo (skipped below
     * 2048 KB), uploads it, compresses it again (skipped below 100 KB) for the message body, and
     * sends. Every success or failure path dismisses the popup after 100 ms and then recurses to
     * the next photo, so photos go out in order and one failure does not stop the rest.
     */
    private void executeDealPhoto() {
        if (photoQueue.size() > 0) {
            Photo photo = photoQueue.poll();
            // LinkedList allows null entries; a null is skipped straight away.
            if (photo == null) {
                executeDealPhoto();
            } else {
                BasePopupView loadingPopup = new XPopup.Builder(mContext)
                        .asLoading().show();
                compressImage(photo.path, 2048, new OnCompressFinishListener() {
                    @Override
                    public void onSuccess(File file) {
                        uploadImage(file, new OnUploadFinishListener() {
                            @Override
                            public void onSuccess(String url) {
                                compressImage(file.getAbsolutePath(), 100, new OnCompressFinishListener() {
                                    @Override
                                    public void onSuccess(File file) {
                                        // The small copy's bytes, Base64 encoded, become the
                                        // message content.
                                        String content = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(file), Base64.DEFAULT);
                                        ChatMessage chatMessage = new ChatMessage(chat, userInfoManager.getLoginUserInfo(), MessageType.CHAT_IMAGE, content);

                                        // Width and height come from the original photo path with
                                        // bounds-only decoding, so the message carries the full
                                        // image size rather than the small copy's.
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(photo.path, options);
                                        options.inSampleSize = 1;
                                        options.inJustDecodeBounds = false;
                                        chatMessage.setW(options.outWidth);
                                        chatMessage.setH(options.outHeight);

                                        // The small copy is also written to a cache path derived
                                        // from the content, alongside the uploaded URL of the
                                        // larger copy.
                                        String path = MessageManager.getImageCachePath(content);
                                        FileUtils.copy(file, new File(path));
                                        chatMessage.setImageCachePath(path);
                                        chatMessage.setOriginalImageUrl(url);

                                        sendMessage(chatMessage);

                                        loadingPopup.delayDismissWith(100, new Runnable() {
                                            @Override
                                            public void run() {
                                                executeDealPhoto();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        loadingPopup.delayDismissWith(100, new Runnable() {
                                            @Override
                                            public void run() {
                                                executeDealPhoto();
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onError(Throwable e) {
                                loadingPopup.delayDismissWith(100, new Runnable() {
                                    @Override
                                    public void run() {
                                        executeDealPhoto();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingPopup.delayDismissWith(100, new Runnable() {
                            @Override
                            public void run() {
                                executeDealPhoto();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Compresses one image with Luban and reports the resulting file to the listener; files no
     * larger than ignoreKb kilobytes are skipped by Luban.
     */
    public void compressImage(String string, int ignoreKb, OnCompressFinishListener l) {
        Luban.with(this)
                .load(string)
                .ignoreBy(ignoreKb)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths for which this returns false (empty or ending in .gif, in any
                        // case) are not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        l.onSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure shows a toast before being handed on, so callers
                        // only need to move on.
                        Toast.makeText(mContext, "图片压缩失败，请重试", Toast.LENGTH_SHORT).show();
                        l.onError(e);
                    }
                }).launch();
    }

    /**
     * Uploads one file as a multipart form part named "files", with the file name URL-encoded as
     * UTF-8, and hands the first URL in the response to the listener.
     */
    public void uploadImage(File file, OnUploadFinishListener l) {
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                file);
        try {
            requestBody.addFormDataPart("files", URLEncoder.encode(file.getName(), "UTF-8"), requestFile);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        List<MultipartBody.Part> parts = requestBody.build().parts();
        requestManager.request(requestManager.mRetrofitServiceServer.uploadFiles(parts), new BaseObserverImpl<LinkedTreeMap<String, String[]>>() {
            @Override
            public void onSuccess(LinkedTreeMap<String, String[]> resultInfo) {
                super.onSuccess(resultInfo);
                // The URL is read from the first entry of the string array under the "fiels" key;
                // a missing or empty array is reported as an error.
                String[] value = resultInfo.get("fiels");
                if (value != null && value.length > 0) {
                    l.onSuccess(value[0]);
                } else {
                    l.onError(new Exception());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Toast.makeText(mContext, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                l.onError(e);
            }
        });
    }

    /**
     * Sends through MessageManager and, 30 seconds later, marks the message failed in the list if
     * MessageManager still holds it as sending.
     */
    private void sendMessage(ChatMessage chatMessage) {
        // A stranger chat is turned into a private chat before the first message goes out: its
        // stranger record is deleted and the type changed on this chat object.
        if (chat.isStrangerChat()) {
            MessageManager.deleteStrangerChat(chat.getChatId());
            chat.setType(ChatType.PRIVATE_CHAT.getType());
        }
        MessageManager.sendChatMessage(chatMessage);

        // 30 秒后仍在发送中则标记为发送失败
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own background thread, so the list change is posted to the
                // main looper; the row is found by msgId, and only the first match is updated.
                final SendingChatMessage sendingChatMessage = MessageManager.getSendingChatMessage(chatMessage.getMsgId());
                if (sendingChatMessage != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<ChatMessage> chatMessages = adapter.getDatas();
                            int size = chatMessages.size();
                            for (int i = 0; i < size; i++) {
                                ChatMessage message = chatMessages.get(i);
                                if (message.getMsgId().equals(sendingChatMessage.getMsgId())) {
                                    message.setChatMessageStatus(ChatMessageStatus.FAILURE);
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        }, 30 * 1000);
    }

    /**
     * Any audio that is playing stops when the screen goes into the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AudioManager.getInstance().stop();
    }

    /**
     * Shows the recording dialog, building it only once, and starts a 200 ms timer that lights
     * level bars from the recorder's peak amplitude.
     */
    private void showRecordAudioDialog() {
        if (recordAudioDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = inflater.inflate(R.layout.dialog_chat_record_audio, null);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#80000000"));
            gradientDrawable.setCornerRadius(20);
            view.setBackground(gradientDrawable);

            LinearLayout llVoice = view.findViewById(R.id.ll_voice);
            // Bar sizes come from the screen width. Example at 1080 px: w = 154, h = 154 / 3 * 2 /
            // 7 = 14, m = 15, so the seven bars are 15 px high and 154, 140, 126 down to 70 px
            // wide.
            int w = ScreenUtils.getScreenWidth() / voiceLevel;
            int h = w / 3 * 2 / voiceLevel;
            int m = w / 10;
            for (int i = 0; i < voiceLevel; i++) {
                View voiceView = new View(mContext);
                voiceView.setId(i);
                ViewGroup.MarginLayoutParams voiceLayoutParams = new ViewGroup.MarginLayoutParams(w - h * i, m);
                // The last, narrowest bar is white and has no bottom margin; the reset on each
                // show and the level updates never fade it, so it always shows at least one lit
                // bar.
                if (i == voiceLevel - 1) {
                    voiceView.setBackgroundColor(Color.WHITE);
                } else {
                    voiceLayoutParams.bottomMargin = m;
                    voiceView.setBackgroundColor(Color.parseColor("#80FAFAFA"));
                }
                llVoice.addView(voiceView, voiceLayoutParams);
            }

            builder.setView(view);
            recordAudioDialog = builder.create();
            // Dismissing the dialog cancels the level timer, so no bar updates run while it is
            // hidden.
            recordAudioDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (voiceTimer != null) {
                        voiceTimer.cancel();
                        voiceTimer = null;
                    }
                }
            });
        }
        // The dialog is reused, so its look is reset on every show; a previous drag may have left
        // it in the red cancel state.
        recordAudioDialog.show();
        Window window = recordAudioDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams attributesLayoutParams = window.getAttributes();
            // The dialog takes three quarters of the screen width with no background dimming, for
            // example 810 px on a 1080 px screen.
            attributesLayoutParams.width = ScreenUtils.getScreenWidth() / 4 * 3;
            attributesLayoutParams.dimAmount = 0;
            window.setAttributes(attributesLayoutParams);

            View root = window.getDecorView().findViewById(R.id.ll_root);
            GradientDrawable gradientDrawable = (GradientDrawable) root.getBackground();
            gradientDrawable.setColor(Color.parseColor("#80000000"));
            ((ImageView) root.findViewById(R.id.iv)).setImageResource(R.mipmap.icon_chat_mic);

            LinearLayout llVoice = root.findViewById(R.id.ll_voice);
            llVoice.setVisibility(View.VISIBLE);
            for (int i = 0; i < voiceLevel; i++) {
                if (i != voiceLevel - 1) {
                    llVoice.getChildAt(i).setBackgroundColor(Color.parseColor("#80FAFAFA"));
                }
            }

            TextView tv = root.findViewById(R.id.tv_tips);
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_chat_audio_withdraw);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setText("手指上划，取消发送");
        }

        // The first tick and every later tick come 200 ms apart; each tick moves to the UI thread
        // before reading the recorder and touching views.
        voiceTimer = new Timer();
        voiceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelRecordAudio && mediaRecorder != null) {
                            // Peak amplitude divided by 600 is turned into decibels, clamped to
                            // 5..35 and divided by 5, giving 1..7 lit bars. Example: a peak of
                            // 6000 gives 10, 20 dB and four lit bars; a peak of 0 gives log10(0) =
                            // -Infinity, which clamps to the minimum of one bar.
                            int maxAmplitude = mediaRecorder.getMaxAmplitude() / 600;
                            if (recordAudioDialog != null && recordAudioDialog.isShowing()) {
                                int db = (int) (20 * Math.log10(maxAmplitude));
                                if (db < minVoice) {
                                    db = minVoice;
                                } else if (db > minVoice * 7) {
                                    db = minVoice * 7;
                                }
                                db /= minVoice;
                                Window window = recordAudioDialog.getWindow();
                                if (window != null) {
                                    LinearLayout llVoice = window.getDecorView().findViewById(R.id.ll_root).findViewById(R.id.ll_voice);
                                    if (llVoice.getVisibility() == View.VISIBLE) {
                                        for (int i = 0; i < voiceLevel; i++) {
                                            // Bars are lit from the bottom up: bar i stays faded
                                            // while voiceLevel - i is greater than the level, so
                                            // level 4 lights bars 3 to 6.
                                            llVoice.getChildAt(i).setBackgroundColor(voiceLevel - i > db ? Color.parseColor("#80FAFAFA") : Color.WHITE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }, 200, 200);
    }

    /**
     * Ends recording, whether from lifting the finger or from the 15 second cap; it closes the
     * dialog, stops and releases the recorder, then sends the clip unless it was cancelled or is
     * too short. The tag is cleared at the end so a second call sends nothing.
     */
    private void recordFinish() {
        if (recordAudioDialog != null && recordAudioDialog.isShowing()) {
            recordAudioDialog.dismiss();
        }
        tvRecordAudio.setText("按住说话");
        if (mediaRecorder != null) {
            try {
                // stop can throw, for example when recording stopped almost at once; it is caught
                // so release still runs.
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        Object object = tvRecordAudio.getTag();
        if (object != null) {
            try {
                String path = String.valueOf(object);
                File file = new File(path);
                // A cancelled clip is not sent, though its file stays in the cache folder.
                if (file.exists() && !cancelRecordAudio) {
                    int duration = AudioManager.getInstance().getDuration(path);
                    // Clips under one second are not sent; a short tips dialog is shown instead.
                    if (duration < 1000) {
                        showRecordAudioTipsDialog();
                    } else {
                        String content = Base64.encodeToString(FileIOUtils.readFile2BytesByStream(file), Base64.DEFAULT);
                        ChatMessage chatMessage = new ChatMessage(chat, userInfoManager.getLoginUserInfo(), MessageType.CHAT_AUDIO, content);
                        chatMessage.setPlayed(true);
                        // Duration in whole seconds, rounded up: 1500 ms becomes 2.
                        chatMessage.setDuration((int) Math.ceil(duration / 1000f));
                        chatMessage.setAudioCachePath(path);
                        sendMessage(chatMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvRecordAudio.setTag(null);
        }
    }

    /**
     * Shows the reused tips dialog at three quarters of the screen width and closes it on the UI
     * thread after 500 ms.
     */
    private void showRecordAudioTipsDialog() {
        if (recordAudioTipsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = inflater.inflate(R.layout.dialog_chat_record_audio_tips, null);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor("#80000000"));
            gradientDrawable.setCornerRadius(20);
            view.setBackground(gradientDrawable);
            builder.setView(view);
            recordAudioTipsDialog = builder.create();
        }
        recordAudioTipsDialog.show();
        Window window = recordAudioTipsDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams attributesLayoutParams = window.getAttributes();
            attributesLayoutParams.width = ScreenUtils.getScreenWidth() / 4 * 3;
            attributesLayoutParams.dimAmount = 0;
            window.setAttributes(attributesLayoutParams);
        }

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (recordAudioTipsDialog != null && recordAudioTipsDialog.isShowing()) {
                            recordAudioTipsDialog.dismiss();
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * Only error code 11000 is handled: the matching message row is marked failed, and certain
     * server texts are also shown in a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorMessageEvent event) {
        Message ms = event.getMessage();
        int errorCode = event.getErrorCode();
        if (errorCode == 11000) {
            if (ms != null) {
                String msgId = ms.getMsgId();
                ArrayList<ChatMessage> chatMessages = adapter.getDatas();
                int size = chatMessages.size();
                for (int i = 0; i < size; i++) {
                    ChatMessage chatMessage = chatMessages.get(i);
                    if (chatMessage.getMsgId().equals(msgId)) {
                        chatMessage.setChatMessageStatus(ChatMessageStatus.FAILURE);
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
            // The error text is checked for two fixed phrases; each gets a tips dialog with its
            // own title, and any other text shows no dialog.
            String message = event.getErrorMsg();
            if (message.contains("群聊已被解散")) {
                DialogHelper.showTipsDialog(mContext, "发送失败", message);
            } else if (message.contains("对方账号存在违规行为")) {
                DialogHelper.showTipsDialog(mContext, "温馨提示", message);
            }
        }
    }


    /**
     * Received and sent messages take the same path into the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveMessageEvent event) {
        update(event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendMessageEvent event) {
        update(event.getMessage());
    }

    /**
     * A group notice updates the banner. A chat message already in the list replaces its row in
     * place; otherwise it is appended only when it belongs to this chat, and messages of other
     * chats are ignored here.
     */
    private void update(Message message) {
        if (message != null) {
            MessageType messageType = message.getMessageType();
            if (messageType == MessageType.GROUP_CHAT_NOTICE) {
                showGroupChatNotice(((ChatMessage) message));
            }
            if (messageType.isChatMessage()) {
                ChatMessage chatMessage = (ChatMessage) message;
                ArrayList<ChatMessage> chatMessages = adapter.getDatas();
                int pos = -1;
                // The whole list is scanned with no early exit, so if the same msgId appears twice
                // the last match is the one replaced.
                for (int i = 0; i < chatMessages.size(); i++) {
                    if (chatMessages.get(i).getMsgId().equals(chatMessage.getMsgId())) {
                        pos = i;
                    }
                }
                if (pos != -1) {
                    chatMessages.set(pos, chatMessage);
                    adapter.notifyItemChanged(pos);
                } else {
                    if (chatMessage.getChatId().equals(chat.getChatId())) {
                        // A new message for the open chat counts as read at once and is appended
                        // and scrolled into view.
                        chatMessage.setRead(true);
                        // Only the read flag: writing the whole row put back the SENDING status
                        // of a message whose echo had already marked it sent.
                        MessageManager.updateMessage(chatMessage, "read");
                        adapter.loadMore(chatMessage);
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        // Membership and ban events reload the group settings, lifting a ban shows
                        // the input bar again, and dissolving the group hides input and options.
                        switch (messageType) {
                            case GROUP_CHAT_MEMER_ADD:
                            case GROUP_CHAT_MEMER_REMOVE:
                            case GROUP_CHAT_TABOO:
                                ChatMessageActivity.this.init();
                                break;
                            case GROUP_CHAT_TABOO_RELIEVE:
                                llOperate.setVisibility(View.VISIBLE);
                                break;
                            case GROUP_CHAT_DISMISS:
                                llOperate.setVisibility(View.GONE);
                                initOptions(false);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The banner is only shown for an unread notice. Tapping it marks the notice read and saves
     * it, fetches group settings, then hides the banner and opens the notice screen with them.
     */
    private void showGroupChatNotice(ChatMessage chatMessage) {
        if (chatMessage != null && !chatMessage.isRead()) {
            tvGroupChatNotice.setVisibility(View.VISIBLE);
            tvGroupChatNotice.setText("群公告：" + chatMessage.getContent());
            tvGroupChatNotice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chatMessage.setRead(true);
                    MessageManager.update(chatMessage);

                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("id", chat.getRecipientId());
                    requestManager.request(requestManager.mMessageRetrofitService.getGroupChatSetting(RequestManager.getJsonRequestBody(hashMap)), new BaseObserverImpl<GroupChatSetting>() {
                        @Override
                        public void onSuccess(GroupChatSetting setting) {
                            super.onSuccess(setting);
                            tvGroupChatNotice.setVisibility(View.GONE);
                            GroupChatNoticeActivity.show(mContext, setting);
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_message;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }
}
