/*
 * Shows and edits the settings of one group chat, which show() passes in as a Chat. onCreate reads
 * the chat, registers six result launchers and waits for the member grid's first layout. It then
 * builds the adapter, fetches the GroupChatSetting from the server, and only after that fetch does
 * init() bind the name, notice, type-specific actions, switches and member grid. The
 * groupChatSetting field is the shared state: server fetches, EventBus events and returning child
 * screens replace or patch it, and refreshMembers() redraws the grid from it. Which actions appear
 * (quit, dismiss, manage, add or remove members) depends on the current user's GroupChatIdentity
 * and on the group type, 1 or 2.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.callevan.common.view.FormInfoItem;
import com.callevan.gbp.permission.PermissionHelper;
import com.callevan.medicalHousekeeper.DialogHelper;
import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.UserInfoManager;
import com.callevan.medicalHousekeeper.activity.MainActivity;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.ShareData;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.moudle.message.adapter.GroupChatMemberAdapter;
import com.callevan.medicalHousekeeper.pyq.activity.PyqReportActivity;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.utils.CustomToastUtils;
import com.callevan.message.bean.Contact;
import com.callevan.message.bean.ContactGroup;
import com.callevan.message.bean.ContactUser;
import com.callevan.message.bean.GroupChatSetting;
import com.callevan.message.bean.chat.Chat;
import com.callevan.message.bean.chat.message_data.InvitationMessage;
import com.callevan.message.enums.GroupChatIdentity;
import com.callevan.message.event.ReceiveMessageEvent;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one group chat's settings. It uses requestManager, userInfoManager, inflater and
 * mContext, which are not declared here and so come from BaseActivityImpl. All server calls go
 * through requestManager with a JSON body built from a HashMap.
 */
public class GroupChatSettingActivity extends BaseActivityImpl {

    @BindView(R.id.tv_group_notice)
    TextView tvGroupNotice;
    @BindView(R.id.tv_group_notice_content)
    TextView tvGroupNoticeContent;
    @BindView(R.id.tv_delete)
    TextView tvDelete;//退出
    @BindView(R.id.tv_dismiss)
    TextView tvDismiss;//解散
    @BindView(R.id.ll_group_type)
    LinearLayout llGroupType;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.form_report)
    FormInfoItem formReport;
    @BindView(R.id.tv_clear_record)
    TextView tvClearRecord;//清空聊天记录
    @BindView(R.id.switch_button_topping)
    SwitchButton switchButtonTopping;//置顶聊天
    @BindView(R.id.switch_button_dont_disturb)
    SwitchButton switchButtonDontDisturb;//消息免打扰
    @BindView(R.id.form_group_name)
    FormInfoItem formGroupName;
    @BindView(R.id.tv_group_chat_manage)
    TextView tvGroupChatManage;
    @BindView(R.id.form_group_type)
    FormInfoItem formGroupType;

    /**
     * Each launcher must be registered in onCreate, before the activity is started, as AndroidX
     * requires. Every one is passed to a child screen so that its result comes back to the
     * matching callback below.
     */
    private ActivityResultLauncher<Intent> addGroupChatMemberLauncher;
    private ActivityResultLauncher<Intent> removeGroupChatMemberLauncher;
    private ActivityResultLauncher<Intent> editGroupChatNameLauncher;
    private ActivityResultLauncher<Intent> editGroupChatNoticeLauncher;
    private ActivityResultLauncher<Intent> groupChatManagerLauncher;
    private ActivityResultLauncher<Intent> relevantInfoLauncher;

    /**
     * Cached server copy of the group settings. It is null until the first getGroupChatSetting
     * call in the layout listener succeeds, and later fetches or child results replace or patch
     * it.
     */
    private GroupChatSetting groupChatSetting;
    /**
     * The chat's recipient id, used as "id" in the fetch, add, remove and quit requests; dismiss,
     * share and the two switches send groupChatSetting.getId() instead.
     */
    private int groupChatId;
    /**
     * Created only once the RecyclerView has been laid out, which is why refreshMembers() returns
     * early while it is still null.
     */
    private GroupChatMemberAdapter adapter;

    private Chat chat;

    /**
     * Entry point. onCreate reads the chat back with getSerializableExtra under the same "chat"
     * key, so the extra must be Serializable and the key must not change.
     */
    public static void show(Context context, Chat chat) {
        Intent intent = new Intent(context, GroupChatSettingActivity.class);
        intent.putExtra("chat", chat);
        context.startActivity(intent);
    }

    /**
     * Any Integer posted on the bus arrives here, but only 10004 is acted on. It refetches the
     * settings and redraws just the member grid through refreshMembers(); labels, visibilities and
     * listeners keep what the last init() set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer cmd) {
        switch (cmd) {
            case 10004://刷新群聊设置
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", groupChatId);
                requestManager.request(requestManager.mMessageRetrofitService.getGroupChatSetting(
                        RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<GroupChatSetting>(mContext) {
                    @Override
                    public void onSuccess(GroupChatSetting data) {
                        super.onSuccess(data);
                        groupChatSetting = data;
                        refreshMembers();
                    }
                });
                break;
        }
    }

    /**
     * When a manager is added or removed, permissions may change, so the fetched settings go
     * through the full init(). That call sets every listener again and applies the new identity's
     * visibilities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveMessageEvent messageEvent) {
        switch (messageEvent.getMessageType()) {
            case GROUP_CHAT_MANAGER_ADD:
            case GROUP_CHAT_MANAGER_REMOVE://群聊管理员添加或删除，刷新
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", groupChatId);
                requestManager.request(requestManager.mMessageRetrofitService.getGroupChatSetting(
                        RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<GroupChatSetting>(mContext) {
                    @Override
                    public void onSuccess(GroupChatSetting data) {
                        super.onSuccess(data);
                        groupChatSetting = data;
                        init();
                    }
                });
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required, since groupChatId is read from it right away; show() is the path
        // that always supplies it.
        chat = (Chat) getIntent().getSerializableExtra("chat");
        groupChatId = chat.getRecipientId();
        // Result of the add-member picker. A cancelled picker gives no data or an empty selection,
        // and then nothing is sent. Otherwise the body is {"id": groupChatId, "users": [{"id",
        // "role_id"}, ...]}, one entry per contact. For example, picking contacts 5 and 9 sends
        // two user maps.
        addGroupChatMemberLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    ArrayList<Contact> users = (ArrayList) data.getSerializableExtra("selectedContacts");
                    if (users != null && users.size() > 0) {//选择了成员 添加到群聊
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", groupChatId);
                        ArrayList<HashMap<String, Object>> temp = new ArrayList<>();
                        users.forEach(new Consumer<Contact>() {
                            @Override
                            public void accept(Contact contact) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", contact.getId());
                                map.put("role_id", contact.getRole_id());
                                temp.add(map);
                            }
                        });
                        map.put("users", temp);
                        // After the add succeeds, the full settings are fetched again instead of
                        // patching the member list locally. The fresh user_list then carries the
                        // new members for refreshMembers().
                        requestManager.request(requestManager.mMessageRetrofitService.addGroupChatMember(RequestManager.getJsonRequestBody(map)),
                                new BaseObserverImpl<Object>(mContext) {
                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("id", groupChatId);
                                        requestManager.request(requestManager.mMessageRetrofitService.getGroupChatSetting(
                                                RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<GroupChatSetting>(mContext) {
                                            @Override
                                            public void onSuccess(GroupChatSetting data) {
                                                super.onSuccess(data);
                                                groupChatSetting = data;
                                                refreshMembers();
                                            }
                                        });

                                    }
                                });
                    }
                }
            }
        });
        // Result of the remove-member picker. The request body is built the same way as for
        // adding, and the local list is pruned of the members whose id and role both match.
        removeGroupChatMemberLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    ArrayList<Contact> users = (ArrayList) data.getSerializableExtra("selectedContacts");
                    if (users != null && users.size() > 0) {//选择了成员 群聊移除选中的成员
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", groupChatId);
                        ArrayList<HashMap<String, Object>> temp = new ArrayList<>();
                        users.forEach(new Consumer<Contact>() {
                            @Override
                            public void accept(Contact contact) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", contact.getId());
                                map.put("role_id", contact.getRole_id());
                                temp.add(map);
                            }
                        });
                        map.put("users", temp);
                        requestManager.request(requestManager.mMessageRetrofitService.removeGroupChatMember(RequestManager.getJsonRequestBody(map)),
                                new BaseObserverImpl<Object>(mContext) {
                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        // Unlike adding, removal edits the cached user_list in
                                        // place with no refetch, then redraws the grid from it.
                                        groupChatSetting.getUser_list().removeIf(new Predicate<ContactGroup.Member>() {
                                            @Override
                                            public boolean test(ContactGroup.Member member) {
                                                for (Contact contact : users) {
                                                    if (contact.getId() == member.getId() && contact.getRole_id() == member.getRole_id()) {
                                                        return true;
                                                    }
                                                }
                                                return false;
                                            }
                                        });
                                        refreshMembers();
                                    }
                                });
                    }
                }
            }
        });
        // Only the shown name and the cached model are updated here; this screen sends no request
        // for the rename.
        editGroupChatNameLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    String groupChatName = data.getStringExtra("groupChatName");
                    formGroupName.setContent(groupChatName);
                    groupChatSetting.setGroup_name(groupChatName);
                }
            }
        });
        // Same pattern as the name: the view and the cached model take the returned notice text,
        // and no request is sent from here.
        editGroupChatNoticeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    String groupChatNotice = data.getStringExtra("groupChatNotice");
                    groupChatSetting.setGroup_board(groupChatNotice);
                    tvGroupNoticeContent.setText(groupChatNotice);
                }
            }
        });
        // Swaps the whole cached model for the one the manage screen returns, with no redraw.
        // Views keep what the last init() or refreshMembers() showed until an event calls one of
        // them again.
        groupChatManagerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    GroupChatSetting groupChatSetting1 = (GroupChatSetting) data.getSerializableExtra("groupChatSetting");
                    groupChatSetting = groupChatSetting1;
                }
            }
        });
        // Stores the returned list on the cached model only; nothing on this screen shows it.
        relevantInfoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if (data != null) {
                    ArrayList relevantInfos = (ArrayList) data.getSerializableExtra("relevantInfos");
                    groupChatSetting.setRelevantInfo(relevantInfos);
                }
            }
        });

        // The column width depends on the measured RecyclerView width, which is only known after
        // layout. Removing the listener first makes this setup run once, even though global layout
        // fires repeatedly.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                // Five columns with six gaps, each gap taken as the start padding. For example, a
                // width of 1080 with paddingStart 30 gives (1080 - 180) / 5 = 180 per item.
                int width = (recyclerView.getWidth() - 6 * recyclerView.getPaddingStart()) / 5;
                adapter = new GroupChatMemberAdapter(mContext, width, new GroupChatMemberAdapter.Operate() {
                    @Override
                    public void onAdd() {//添加群成员
                        if (groupChatSetting.getGroup_type() == 2) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("keyword", "");
                            requestManager.request(requestManager.mMessageRetrofitService.getHousekeeperUsers(
                                    RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<ArrayList<ContactUser>>(mContext) {
                                @Override
                                public void onSuccess(ArrayList<ContactUser> data) {
                                    super.onSuccess(data);
                                    HashSet<Integer> hashSet = new HashSet<>();
                                    ArrayList<ContactUser> contactUsers = new ArrayList<>();
                                    if (data != null && data.size() > 0) {
                                        for (ContactGroup.Member member : groupChatSetting.getUser_list()) {
                                            hashSet.add(member.getId());
                                        }
                                        for (ContactUser contactUser : data) {
                                            if (!hashSet.contains(contactUser.getId())) {
                                                contactUsers.add(contactUser);
                                            }
                                        }
                                    }
                                    // The picker is given addGroupChatMemberLauncher, so its
                                    // selection returns to the add callback in onCreate.
                                    SelectContactActivity.show(mContext, "添加群成员", "确认要添加选中的好友吗", false, true, null, contactUsers, addGroupChatMemberLauncher);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRemove(ArrayList<ContactGroup.Member> selectedMembers) {
                        GroupChatIdentity groupAuthority = GroupChatIdentity.getGroupAuthority(groupChatSetting.getAuth_type());
                        ArrayList<ContactGroup.Member> removes = new ArrayList<>();
                        switch (groupAuthority) {
                            case MANAGER://管理员 普通成员
                                for (ContactGroup.Member member : selectedMembers) {
                                    if (GroupChatIdentity.getGroupAuthority(member.getAuth_type()) == GroupChatIdentity.MEMBER)
                                        removes.add(member);
                                }
                                break;
                            case GROUP_LEADER://群主 不可以删除自己
                                for (ContactGroup.Member member : selectedMembers) {
                                    // For the leader, "self" means matching both the login id and
                                    // the login role id. For example, if the login user is id 12
                                    // with role 2, a member with id 12 and role 3 is another
                                    // account and stays removable.
                                    if (GroupChatIdentity.getGroupAuthority(member.getAuth_type()) != GroupChatIdentity.GROUP_LEADER) {
                                        //不是群主的成员都可以删除 除了自己
                                        if (member.getId() != UserInfoManager.getInstance().getLoginUserId()) {//删除非自己的成员
                                            removes.add(member);
                                        } else {
                                            if (member.getRole_id() != userInfoManager.getLoginUserRoleId()) {//同id不同roleid，不是自己
                                                removes.add(member);
                                            }
                                        }
                                    }
                                }
                                break;
                        }
                        SelectContactActivity.show(mContext, "移除群成员", "确认要移除选中的群成员吗", false, true, null,
                                removes, removeGroupChatMemberLauncher);
                    }

                    @Override
                    public void onClick(ContactGroup.Member member) {
                        // The profile is opened by id plus role id, the same pair the leader
                        // branch treats as one identity.
                        UserHomePageActivity.show(mContext, member.getId(), member.getRole_id());
                    }
                });

                // The first settings fetch runs only after the adapter exists. That guarantees
                // init(), and the refreshMembers() it calls, find a non-null adapter.
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", groupChatId);
                requestManager.request(requestManager.mMessageRetrofitService.getGroupChatSetting(
                                RequestManager.getJsonRequestBody(map)),
                        new BaseObserverImpl<GroupChatSetting>(mContext) {
                            @Override
                            public void onSuccess(GroupChatSetting data) {
                                super.onSuccess(data);
                                groupChatSetting = data;
                                init();
                            }
                        });
            }
        });
    }

    /**
     * Binds every view to the cached groupChatSetting. It runs after the first fetch and again on
     * each manager change. Each call replaces the click listeners, and the listeners read
     * groupChatSetting when clicked, so later patches to the model are seen.
     */
    private void init() {
        formGroupName.setContent(groupChatSetting.getGroup_name());//群聊名称
        // Held in a local that the notice listener captures, so that listener acts on the identity
        // as of this init() call.
        GroupChatIdentity status = GroupChatIdentity.getGroupAuthority(groupChatSetting.getAuth_type());//当前用户就在此群的状态
        // Only ordinary members have the name row's type switched: 0 when the group admin settings
        // allow renaming, 1 otherwise. Managers and the leader keep the layout's default type.
        if (status == GroupChatIdentity.MEMBER) {//普通成员
            if (groupChatSetting.getGroup_admin().isAuth_rename()) {//可以修改群名
                formGroupName.setType(0);
            } else {
                formGroupName.setType(1);
            }
        }
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showNormalDialog(mContext, "确定要退出群聊【" + groupChatSetting.getGroup_name() + "】吗？", new DialogHelper.Callback() {
                    @Override
                    public void onRightClick(AlertDialog alertDialog) {
                        super.onRightClick(alertDialog);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", groupChatId);
                        // Quitting leaves the group on the server. On success, the local chat is
                        // deleted by its chat id and the app returns to MainActivity.
                        requestManager.request(requestManager.mMessageRetrofitService.exiteGroupChat(RequestManager.getJsonRequestBody(map)),
                                new BaseObserverImpl<Object>(mContext) {
                                    @Override
                                    public void onSuccess() {
                                        super.onSuccess();
                                        MessageManager.deleteChat(chat.getChatId());
                                        BaseActivityImpl.show(mContext, MainActivity.class);
                                    }
                                });
                    }
                });
            }
        });
        formGroupName.setOnPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current name is passed so the editor starts from it; the new name comes back
                // through editGroupChatNameLauncher.
                EditGroupChatNameActivity.show(mContext, groupChatId, groupChatSetting.getGroup_name(), editGroupChatNameLauncher);
            }
        });
        formReport.setOnPressListener(new View.OnClickListener() {//举报
            @Override
            public void onClick(View v) {
                // Opens the report screen for this group, with 1 as its second argument.
                PyqReportActivity.show(mContext, groupChatId, 1);
            }
        });

        // Only types 1 and 2 are handled; for any other value the type row keeps its layout title
        // and gets no listener. In type 1 groups, an ordinary member loses the type row and may
        // quit. In type 2 groups, managers and members may quit, and the leader gets manage and
        // dismiss instead.
        switch (groupChatSetting.getGroup_type()) {//按群类型
            case 1:
                if (status == GroupChatIdentity.MEMBER) {
                    llGroupType.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.VISIBLE);//可以退出
                }
                formGroupType.setTitle("动态信息关联");
                formGroupType.setOnPressListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The editor receives the whole model, and its result is stored through
                        // relevantInfoLauncher.
                        RelevantInfoActivity.show(mContext, groupChatSetting, relevantInfoLauncher);
                    }
                });
                break;
            case 2:
                switch (status) {
                    case MANAGER:
                        tvDelete.setVisibility(View.VISIBLE);

                        break;
                    case MEMBER:
                        tvDelete.setVisibility(View.VISIBLE);
                        break;
                    case GROUP_LEADER:
                        tvGroupChatManage.setVisibility(View.VISIBLE);
                        tvGroupChatManage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GroupChatManageActivity.show(mContext, groupChatSetting, groupChatManagerLauncher);
                            }
                        });
                        tvDismiss.setVisibility(View.VISIBLE);
                        tvDismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissing sends the group's own id. On success it shows a toast
                                // and returns to MainActivity. Unlike quitting, it deletes no
                                // local chat here.
                                DialogHelper.showNormalDialog(mContext, "确定要解散群聊吗？", "所有群成员将退出此群,无法收到消息", "取消", "确认", false, new DialogHelper.Callback() {
                                    @Override
                                    public void onRightClick(AlertDialog alertDialog) {
                                        super.onRightClick(alertDialog);
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("id", groupChatSetting.getId());
                                        requestManager.request(requestManager.mMessageRetrofitService.dismissGroupChat(
                                                RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>() {
                                            @Override
                                            public void onSuccess() {
                                                super.onSuccess();
                                                CustomToastUtils.show("已成功解散群聊");
                                                BaseActivityImpl.show(mContext, MainActivity.class);
                                            }
                                        });
                                    }
                                });

                            }
                        });
                        break;
                }
                formGroupType.setTitle("分享群邀请");
                formGroupType.setOnPressListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks the server for share data with type 1 and this group's id. The
                        // returned ShareData supplies the QR code URL and the expiry text shown in
                        // the popup.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("type", 1);
                        map.put("group_id", groupChatSetting.getId());
                        requestManager.request(requestManager.mJavaRetrofitService.share(RequestManager.getJsonRequestBody(map)),
                                new BaseObserverImpl<ShareData>(mContext) {
                                    @Override
                                    public void onSuccess(ShareData shareData) {
                                        super.onSuccess(shareData);
                                        View view = inflater.inflate(R.layout.pop_win_message_share, null);
                                        PopupWindow popupWindow = PopupWindowHelper.getInstance(mContext).show(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                        ((TextView) view.findViewById(R.id.tv_name)).setText(groupChatSetting.getGroup_name());
                                        ((TextView) view.findViewById(R.id.tv_overtime)).setText("该二维码将于" + shareData.getEdt().split(" ")[0] + "到期");
                                        ImageView ivQrcode = view.findViewById(R.id.iv_qrcode);
                                        // QR encoding runs on a background thread so it does not
                                        // block the UI. The bitmap is posted back to ivQrcode so
                                        // that setImageBitmap runs on the main thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The side is two fifths of the screen width, using
                                                // integer division first. For example, a width of
                                                // 1080 gives 1080 / 5 * 2 = 432 pixels.
                                                Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(shareData.getUrl(), ScreenUtils.getScreenWidth() / 5 * 2);
                                                ivQrcode.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ivQrcode.setImageBitmap(bitmap);
                                                    }
                                                });
                                            }
                                        }).start();
                                        view.findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Builds an in-app invitation from the login user's
                                                // name, the group name and the group id. Its image
                                                // is the avatar of the first leader in user_list; if
                                                // none is found, no image is set.
                                                InvitationMessage invitationMessage = new InvitationMessage();
                                                invitationMessage.setContent(userInfoManager.getLoginUserInfo().getUsername() + "邀请你加入" + groupChatSetting.getGroup_name() + "群");
                                                invitationMessage.setId(groupChatSetting.getId());
                                                ArrayList<ContactGroup.Member> user_list = groupChatSetting.getUser_list();
                                                for (ContactGroup.Member member : user_list) {
                                                    if (member.getGroupChatIdentity() == GroupChatIdentity.GROUP_LEADER) {
                                                        invitationMessage.setImg(member.getUser_img());
                                                        break;
                                                    }
                                                }
                                                Share2ContactsActivity.show(mContext, invitationMessage);
                                                popupWindow.dismiss();
                                            }
                                        });
                                        view.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The popup's share area is rendered to a bitmap,
                                                // which is what gets sent, together with the group
                                                // name, the expiry text and the QR code.
                                                Bitmap bitmap = ImageUtils.view2Bitmap(view.findViewById(R.id.ll_share_content));
                                                WXImageObject imageObj = new WXImageObject(bitmap);
                                                WXMediaMessage msg = new WXMediaMessage();
                                                msg.mediaObject = imageObj;
                                                // The thumbnail is a 160 by 320 scaled copy. The
                                                // full bitmap is recycled as soon as that copy
                                                // exists, and the thumbnail is recycled once it has
                                                // been written as quality-100 JPEG bytes into
                                                // thumbData.
                                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 160, 320, true);
                                                bitmap.recycle();

                                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                                thumbBmp.recycle();
                                                msg.thumbData = stream.toByteArray();

                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                // The current time makes each transaction tag
                                                // distinct between sends. WXSceneSession sends the
                                                // image to a chat session rather than a timeline.
                                                req.transaction = "img_" + System.currentTimeMillis();
                                                req.message = msg;
                                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                                                api.sendReq(req);
                                                popupWindow.dismiss();
                                            }
                                        });
                                        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Saving needs WRITE_EXTERNAL_STORAGE. Only when it
                                                // is granted is the share area rendered again and
                                                // saved to the album as JPEG. On denial nothing
                                                // happens and the popup stays open.
                                                PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
                                                    @Override
                                                    public String[] permissions() {
                                                        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                    }

                                                    @Override
                                                    public void granted(HashSet<String> allGrantedPermissions) {
                                                        ImageUtils.save2Album(ImageUtils.view2Bitmap(view.findViewById(R.id.ll_share_content)), Bitmap.CompressFormat.JPEG);
                                                        Toast.makeText(mContext, "已成功保存到相册", Toast.LENGTH_SHORT).show();
                                                        popupWindow.dismiss();
                                                    }

                                                    @Override
                                                    public void denied(HashSet<String> allDeniedPermissions) {

                                                    }
                                                });
                                            }
                                        });
                                    }
                                });

                    }
                });
                break;
        }

        // With no notice, the content view keeps the layout's default text.
        String groupChatNotice = groupChatSetting.getGroup_board();
        if (!TextUtils.isEmpty(groupChatNotice)) {
            tvGroupNoticeContent.setText(groupChatNotice);
        }
        // Taps on the notice text go to the same handler as the notice title.
        tvGroupNoticeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvGroupNotice.performClick();
            }
        });
        // Ordinary members may only read the notice, and only when one exists; otherwise they get
        // a toast. Managers and the leader open the editor with editGroupChatNoticeLauncher, so
        // the edited text comes back. The emptiness check uses the notice as it was when init()
        // ran.
        tvGroupNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == GroupChatIdentity.MEMBER) {
                    if (TextUtils.isEmpty(groupChatNotice)) {
                        Toast.makeText(mContext, "暂无群公告", Toast.LENGTH_SHORT).show();
                    } else {
                        GroupChatNoticeActivity.show(mContext, groupChatSetting);
                    }
                } else {
                    GroupChatNoticeActivity.show(mContext, groupChatSetting, editGroupChatNoticeLauncher);
                }
            }
        });
        tvClearRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing history deletes only the locally stored messages of this chat; no
                // request is sent.
                DialogHelper.showNormalDialog(mContext, "确定要清除聊天记录吗？", new DialogHelper.Callback() {
                    @Override
                    public void onRightClick(AlertDialog alertDialog) {
                        super.onRightClick(alertDialog);
                        MessageManager.deleteChatMessage(chat.getChatId());
                    }
                });

            }
        });
        // The switch has already flipped by the time onClick runs, so isChecked() is the requested
        // new state. Success stores it in the cached model. A non-success code or an error flips
        // the switch back. For example, tapping an off switch sends no_disturb=true, and a network
        // error turns it off again.
        switchButtonDontDisturb.setChecked(groupChatSetting.isNoDisturb());
        switchButtonDontDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", groupChatSetting.getId());
                map.put("no_disturb", switchButtonDontDisturb.isChecked());
                requestManager.request(requestManager.mMessageRetrofitService.editGroupChatSetting(
                        RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        groupChatSetting.setNoDisturb(switchButtonDontDisturb.isChecked());
                    }

                    @Override
                    public void onOtherCode(int code) {
                        super.onOtherCode(code);
                        switchButtonDontDisturb.setChecked(!switchButtonDontDisturb.isChecked());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        switchButtonDontDisturb.setChecked(!switchButtonDontDisturb.isChecked());
                    }
                });
            }
        });
        // Works like the do-not-disturb switch, sending "is_stick". On success it also updates the
        // local chat's topping through MessageManager.
        switchButtonTopping.setChecked(groupChatSetting.isTopping());
        switchButtonTopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", groupChatSetting.getId());
                map.put("is_stick", switchButtonTopping.isChecked());
                requestManager.request(requestManager.mMessageRetrofitService.editGroupChatSetting(
                        RequestManager.getJsonRequestBody(map)), new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        groupChatSetting.setTopping(switchButtonTopping.isChecked());
                        MessageManager.setGroupChatTopping(groupChatId, switchButtonTopping.isChecked());
                        MessageManager.setGroupChatTopping(groupChatId, switchButtonTopping.isChecked());
                    }

                    @Override
                    public void onOtherCode(int code) {
                        super.onOtherCode(code);
                        switchButtonTopping.setChecked(!switchButtonTopping.isChecked());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        switchButtonTopping.setChecked(!switchButtonTopping.isChecked());
                    }
                });
            }
        });
        // The adapter is attached only here, after the first fetch, so the grid stays empty until
        // the settings are known.
        recyclerView.setAdapter(adapter);
        refreshMembers();

    }


    /**
     * Works out whether the grid offers add and remove actions. Managers may always add, but may
     * remove only if at least one ordinary member exists. The leader may do both. Ordinary members
     * may do neither. The adapter's onAdd still ignores taps unless the group type is 2.
     */
    private void refreshMembers() {
        if (adapter == null) return;
        GroupChatIdentity status = GroupChatIdentity.getGroupAuthority(groupChatSetting.getAuth_type());//当前用户就在此群的状态
        boolean canAdd = false;
        boolean canRemove = false;
        ArrayList<ContactGroup.Member> user_list = groupChatSetting.getUser_list();
        switch (status) {
            case MANAGER://管理员 群主-普通成员
            {
                for (ContactGroup.Member member : user_list) {
                    if (GroupChatIdentity.getGroupAuthority(member.getAuth_type()) == GroupChatIdentity.MEMBER) {
                        canRemove = true;
                        break;
                    }

                }
                canAdd = true;

            }
            break;
            case GROUP_LEADER://群主 除自己
                canRemove = true;
                canAdd = true;
                break;
        }
        // A group with one or no members never offers removal, whatever the role. For example, a
        // leader alone in a group gets canAdd true and canRemove false.
        if (user_list.size() <= 1) {//只有自己 则不允许删除
            canRemove = false;
        }
        adapter.refresh(canAdd, canRemove, user_list);
    }

    @Override
    public int getLayoutId() {
        // Layout that supplies every view bound with @BindView above.
        return R.layout.activity_message_group_chat_setting;
    }

    @Override
    public String getTitleStr() {
        return "群聊设置";
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

}
