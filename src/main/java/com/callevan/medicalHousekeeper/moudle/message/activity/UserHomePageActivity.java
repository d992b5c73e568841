/*
 * Shows a user's profile page and lets the viewer follow that user, chat with them or share the
 * page. show() sends role 4 to a separate home page; for any other role it starts this screen with
 * userId and roleId extras. onCreate reads those extras and picks the own-profile entry or the
 * follow and chat controls. It also sets up three tabs, each backed by EmptyFragment. Each
 * onResume re-requests the profile, stores it in mContactUser, fills the header and wires the
 * share button; focusOrNot() reads that stored profile and needs it to be loaded.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.gbp.permission.PermissionHelper;
import com.callevan.medicalHousekeeper.GlideHelper;
import com.callevan.medicalHousekeeper.PopupWindowHelper;
import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.activity.MedicalHousekeeperHomePageActivity;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.bean.ShareData;
import com.callevan.medicalHousekeeper.fragment.EmptyFragment;
import com.callevan.medicalHousekeeper.request.BaseObserverImpl;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.wxapi.WXManager;
import com.callevan.message.bean.ContactUser;
import com.callevan.message.bean.chat.message_data.UserHomePageMessage;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

public class UserHomePageActivity extends BaseActivityImpl {

    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.tv_name) TextView tvName;

    @BindView(R.id.tv_like_count) TextView tvLikeCount;
    @BindView(R.id.tv_fans_count) TextView tvFansCount;
    @BindView(R.id.tv_focus_count) TextView tvFocusCount;
    @BindView(R.id.iv) ScaleImageView iv;
    @BindView(R.id.tv_sign) TextView tvSign;
    @BindView(R.id.tv_user_info) TextView tvUserInfo;
    @BindView(R.id.ll_operate) LinearLayout llOperate;
    @BindView(R.id.tv_operate) TextView tvOperate;

    @BindView(R.id.iv_followed) ImageView ivFollowed;
    @BindView(R.id.iv_chat) ImageView ivChat;

    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.iv_change) ImageView ivChange;
    @BindView(R.id.view_pager) ViewPager2 viewPager;

    /**
     * Read from the launching intent in onCreate, with -1 when an extra is absent, and sent on
     * every profile request in onResume.
     */
    private int userId, roleId;
    /**
     * Holds the latest profile from the server and stays null until the first onResume request
     * succeeds; focusOrNot() reads and toggles its followed flag.
     */
    private ContactUser mContactUser;

    /**
     * Role id 4 goes to MedicalHousekeeperHomePageActivity with only the user id. Any other role
     * starts this activity and puts both ids under the extra keys that onCreate reads back.
     */
    public static void show(Context context, int userId, int roleId) {
        if (roleId == 4)
            MedicalHousekeeperHomePageActivity.show(context, userId);
        else {
            Intent intent = new Intent(context, UserHomePageActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("roleId", roleId);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_home_page;
    }

    /**
     * Supplies no title text to the base activity.
     */
    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra becomes -1, and onResume then sends that -1 to the server unchanged.
        userId = getIntent().getIntExtra("userId", -1);
        roleId = getIntent().getIntExtra("roleId", -1);

        // On the signed-in user's own page only the user-info entry is made visible. For anyone
        // else the operate row and its follow and chat handlers are set up instead.
        if (userInfoManager.getLoginUserId() == userId) {
            tvUserInfo.setVisibility(View.VISIBLE);
            tvUserInfo.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                }
            });
        } else {
            // The operate button acts on the current follow state: once followed it opens the
            // chat, and otherwise it sends a follow request.
            llOperate.setVisibility(View.VISIBLE);
            tvOperate.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // mContactUser is only set once the profile request succeeds, so a tap before
                    // then is ignored.
                    if (mContactUser == null)
                        return;
                    if (mContactUser.isFollowed())
                        ChatMessageActivity.show(mContext, mContactUser);
                    else
                        focusOrNot();
                }
            });

            // Shown only while the profile is followed, so focusOrNot() sends act 2 from here.
            ivFollowed.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    focusOrNot();
                }
            });

            // Opens the conversation with the loaded profile; a tap before the profile arrives
            // does nothing.
            ivChat.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (mContactUser == null)
                        return;
                    ChatMessageActivity.show(mContext, mContactUser);
                }
            });
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        //fragment
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {

            // Every position gets a new EmptyFragment. FragmentStateAdapter calls this when a page
            // is first needed, and may call it again after a page's state has been released.
            @Override
            public Fragment createFragment(int position) {
                return new EmptyFragment();
            }

            // The fixed count of 3 matches the three labelled cases in onConfigureTab; any further
            // page would get a tab with no text.
            @Override
            public int getItemCount() {
                return 3;
            }
        });

        // attach() creates one tab per adapter item and labels it by position. Position 0 is posts
        // ('动态'), 1 is favourites ('收藏') and 2 is liked ('赞过').
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                switch (position) {
                    case 0:
                        tab.setText("动态");
                        break;
                    case 1:
                        tab.setText("收藏");
                        break;
                    case 2:
                        tab.setText("赞过");
                        break;
                }
            }
        }).attach();
    }

    /**
     * Runs every time the screen returns to the foreground, not only the first time. Counts and
     * follow state therefore refresh after the user comes back from the chat or the follow lists.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The request body carries the keys id and role_id, serialized to JSON by
        // getJsonRequestBody.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", userId);
        map.put("role_id", roleId);
        requestManager.request(requestManager.mMessageRetrofitService.getUserHomepage(
                RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<ContactUser>(mContext) {
                    @Override
                    public void onSuccess(ContactUser contactUser) {
                        super.onSuccess(contactUser);

                        // Stored before the views are filled, so the operate, chat and share
                        // handlers act on the newest profile.
                        mContactUser = contactUser;

                        // Draws the avatar as a circle and falls back to the default header image.
                        GlideHelper.setCircleImage(mContext, contactUser.getUser_img(), iv,
                                R.mipmap.icon_default_header_man);
                        tvName.setText(contactUser.getUsername());
                        // Each count is built as two lines: the number in bold, then a size-10
                        // label below it ('获赞', likes received). Appending "" turns the number
                        // into text.
                        SpanUtils.with(tvLikeCount).append(contactUser.getLikes_number() + "")
                                .setBold().appendLine().append("获赞").setFontSize(10, true).create();
                        SpanUtils.with(tvFansCount).append(contactUser.getFans_number() + "")
                                .setBold().appendLine().append("粉丝").setFontSize(10, true).create();
                        // Tapping the fans count opens FocusAndFansActivity with mode 1, and the
                        // follows count below passes 0. Both pass the id and name taken from this
                        // response.
                        tvFansCount.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                FocusAndFansActivity.show(mContext, contactUser.getUsername(), contactUser.getId(), 1);
                            }
                        });

                        SpanUtils.with(tvFocusCount).append(contactUser.getFollows_number() + "")
                                .setBold().appendLine().append("关注").setFontSize(10, true).create();
                        tvFocusCount.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                FocusAndFansActivity.show(mContext, contactUser.getUsername(), contactUser.getId(), 0);
                            }
                        });
                        // An empty or null brief leaves tvSign with whatever text it already had.
                        if (!TextUtils.isEmpty(contactUser.getBrief()))
                            tvSign.setText(contactUser.getBrief());

                        // Both follow states are applied here so a reload reflects the latest
                        // server state.
                        if (contactUser.isFollowed()) {
                            ivFollowed.setVisibility(View.VISIBLE);
                            ivChat.setVisibility(View.GONE);
                            tvOperate.setText("发消息");
                        } else {
                            ivFollowed.setVisibility(View.GONE);
                            ivChat.setVisibility(View.VISIBLE);
                            tvOperate.setText("关注");
                        }

                        // The listener is replaced on each successful load, so it always uses the
                        // latest contactUser. The share request sends type 2 with the page's
                        // userId.
                        ivShare.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                HashMap<String, Object> shareMap = new HashMap<>();
                                shareMap.put("type", 2);
                                shareMap.put("user_id", userId);
                                requestManager.request(requestManager.mJavaRetrofitService.share(
                                        RequestManager.getJsonRequestBody(shareMap)),
                                        new BaseObserverImpl<ShareData>(mContext) {
                                            @Override
                                            public void onSuccess(ShareData shareData) {
                                                super.onSuccess(shareData);
                                                // The popup content is inflated without a parent and
                                                // shown at full screen width and app height.
                                                View view = inflater.inflate(R.layout.pop_win_message_share, null);
                                                PopupWindow popupWindow = PopupWindowHelper.getInstance(mContext)
                                                        .show(view, ScreenUtils.getScreenWidth(), ScreenUtils.getAppScreenHeight());

                                                TextView tvName = view.findViewById(R.id.tv_name);
                                                tvName.setText(contactUser.getUsername());

                                                TextView tvOverTime = view.findViewById(R.id.tv_overtime);
                                                // Keeps only the text before the first space of the
                                                // expiry value, so a date-and-time value shows just
                                                // its date part inside 'this QR code expires on …'.
                                                tvOverTime.setText("该二维码将于" + shareData.getEdt().split(" ")[0] + "到期");


                                                ImageView ivQrCode = view.findViewById(R.id.iv_qrcode);

                                                // Encoding runs off the main thread, and the bitmap
                                                // comes back through ivQrCode.post, because views
                                                // may only be changed on the main thread.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The side length is two fifths of the screen width,
                                                        // with the integer division done first. A width of
                                                        // 1080 gives 1080/5 = 216, times 2 = 432 px, and a
                                                        // width of 1084 also gives 432.
                                                        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(shareData.getUrl(), ScreenUtils.getScreenWidth() / 5 * 2);
                                                        ivQrCode.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ivQrCode.setImageBitmap(bitmap);
                                                            }
                                                        });
                                                    }
                                                }).start();

                                                // Shares in the app: mContactUser is round-tripped
                                                // through Gson JSON so its matching fields are
                                                // copied into a UserHomePageMessage. user_id is then
                                                // set separately from the profile id before the
                                                // contact picker opens.
                                                view.findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Gson gson = new Gson();
                                                        UserHomePageMessage userPageMessage = gson.fromJson(gson.toJson(mContactUser), UserHomePageMessage.class);
                                                        userPageMessage.setUser_id(mContactUser.getId());

                                                        Share2ContactsActivity.show(mContext, userPageMessage);
                                                        popupWindow.dismiss();
                                                    }
                                                });

                                                // Takes a snapshot of ll_share_content and saves it
                                                // as a PNG named by the current millisecond time, so
                                                // each share writes its own file. It then hands the
                                                // file to WXManager.shareImage with 0 and closes the
                                                // popup.
                                                view.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Bitmap bitmap = ImageUtils.view2Bitmap(view.findViewById(R.id.ll_share_content));
                                                        // A leading slash in the child name still resolves
                                                        // inside the external cache directory, giving its
                                                        // image subfolder; mkdir creates only that one
                                                        // level.
                                                        File file = new File(mContext.getExternalCacheDir(), "/image");
                                                        if (!file.exists())
                                                            file.mkdir();
                                                        file = new File(file, System.currentTimeMillis() + ".png");
                                                        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG);
                                                        WXManager.shareImage(mContext, file, 0);
                                                        popupWindow.dismiss();
                                                    }
                                                });

                                                // Asks for WRITE_EXTERNAL_STORAGE before saving. The
                                                // snapshot is taken only in granted, and a denial
                                                // leaves the popup open with no message.
                                                view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        PermissionHelper.getInstance().requestPermission(new PermissionHelper.RequestPermission() {
                                                            @Override
                                                            public String[] permissions() {
                                                                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                            }

                                                            @Override
                                                            public void granted(HashSet<String> permissions) {
                                                                // Saved to the album as JPEG, while the WeChat share
                                                                // path writes PNG.
                                                                Bitmap bitmap = ImageUtils.view2Bitmap(view.findViewById(R.id.ll_share_content));
                                                                ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);

                                                                Toast.makeText(mContext, "已成功保存到相册", Toast.LENGTH_SHORT).show();
                                                                popupWindow.dismiss();
                                                            }

                                                            @Override
                                                            public void denied(HashSet<String> permissions) {

                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    /**
     * Sends act 2 when the profile is currently followed and act 1 otherwise. Only the success
     * path changes anything: it flips the local flag and updates the same three views that
     * onResume sets. mContactUser must be non-null when this is called.
     */
    private void focusOrNot() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mContactUser.getId());
        map.put("act", mContactUser.isFollowed() ? 2 : 1);
        requestManager.request(requestManager.mMessageRetrofitService
                        .focusOrNot(RequestManager.getJsonRequestBody(map)),
                new BaseObserverImpl<Object>(mContext) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();

                        // The flag is toggled locally instead of re-fetching the profile; the next
                        // onResume replaces it with the server's value.
                        mContactUser.setFollowed(!mContactUser.isFollowed());
                        if (mContactUser.isFollowed()) {
                            ivFollowed.setVisibility(View.VISIBLE);
                            ivChat.setVisibility(View.GONE);
                            tvOperate.setText("发消息");
                        } else {
                            ivFollowed.setVisibility(View.GONE);
                            ivChat.setVisibility(View.VISIBLE);
                            tvOperate.setText("关注");
                        }
                    }
                });
    }
}
