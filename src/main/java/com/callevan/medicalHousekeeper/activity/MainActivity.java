/*
 * Hosts the main screen: five bottom radio buttons that each swap one lazily created tab fragment
 * into a single container by hiding the others rather than replacing them. Every tab click first
 * makes sure a logged-in user is loaded, restoring it from the stored "USER" JSON or sending the
 * user to LoginActivity. onCreate binds MessageService, wires the tab listener and clicks the home
 * tab before registering with the WeChat SDK and checking for updates. EventBus
 * JumpNavigationEvents drive the same tab clicks from elsewhere, and onResume redraws the
 * unread-message badge from MessageManager.
 */
package com.callevan.medicalHousekeeper.activity;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.callevan.medicalHousekeeper.R;
import com.callevan.medicalHousekeeper.base.App;
import com.callevan.medicalHousekeeper.base.BaseActivityImpl;
import com.callevan.medicalHousekeeper.base.BaseFragmentImpl;
import com.callevan.medicalHousekeeper.bean.User;
import com.callevan.medicalHousekeeper.eventbus.JumpNavigationEvent;
import com.callevan.medicalHousekeeper.fragment.ContactFragment;
import com.callevan.medicalHousekeeper.fragment.HealthInfoFragment;
import com.callevan.medicalHousekeeper.fragment.HomeFragment;
import com.callevan.medicalHousekeeper.fragment.MineFragment;
import com.callevan.medicalHousekeeper.moudle.message.MessageManager;
import com.callevan.medicalHousekeeper.moudle.message.MessageService;
import com.callevan.medicalHousekeeper.moudle.message.fragment.MessageHomePageFragment;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.utils.CheckUpdateHelper;
import com.callevan.medicalHousekeeper.utils.MVUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivityImpl {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.rb_index)
    RadioButton rbIndex;
    @BindView(R.id.rb_health)
    RadioButton rbHealth;
    @BindView(R.id.rb_contact)
    RadioButton rbContact;
    @BindView(R.id.rb_message)
    RadioButton rbMessage;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;

    /**
     * Each tab fragment is created on its first click and then kept for the activity's life, so
     * switching tabs only hides and shows it and its state survives.
     */
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private HealthInfoFragment healthInfoFragment;
    private ContactFragment contactFragment;
    private MessageHomePageFragment messageHomePageFragment;

    static String TAG = "AppSigning";
    /**
     * These constants are both the keys getSingInfo compares against and the algorithm names
     * passed on to MessageDigest.getInstance.
     */
    public static final String MD5 = "MD5";
    public static final String SHA1 = "SHA1";
    public static final String SHA256 = "SHA256";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The connection is assigned in onCreate before bindService is called, so once onCreate
        // has run there is a binding to release here.
        if (messageServiceConnection != null) {
            unbindService(messageServiceConnection);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MessageManager is initialised immediately and again in onServiceConnected once the
        // service is bound.
        MessageManager.init(mContext);
        messageServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                MessageManager.init(mContext);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // On disconnect the same connection object is rebound; BIND_AUTO_CREATE lets the
                // service be started again for it.
                bindService(new Intent(mContext, MessageService.class), this, Service.BIND_AUTO_CREATE);
            }
        };
        bindService(new Intent(mContext, MessageService.class), messageServiceConnection, Service.BIND_AUTO_CREATE);
        View.OnClickListener checkedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five buttons are cleared and only the clicked one is checked, which keeps
                // exactly one tab marked.
                rbIndex.setChecked(false);
                rbHealth.setChecked(false);
                rbContact.setChecked(false);
                rbMessage.setChecked(false);
                rbMine.setChecked(false);
                ((RadioButton) v).setChecked(true);
                // When no user is held in App, one is rebuilt from the stored JSON; an empty
                // string, a null parse result or any exception sends the user to LoginActivity and
                // finishes this activity.
                if (App.getUser_2() == null) {
                    Log.e(TAG, "App.getUser() == null:");
                    MVUtils.getInstance();
                    String mUserStr = MVUtils.getString("USER", "");
                    try {
                        if (TextUtils.isEmpty(mUserStr)) {
                            show(mContext, LoginActivity.class);
                            finish();
                            // Returning here skips the fragment switch, because the activity is
                            // already finishing.
                            return;
                        }
                        User mUser = new Gson().fromJson(mUserStr, User.class);
                        if (mUser == null) {
                            show(mContext, LoginActivity.class);
                            finish();
                            return;
                        }
                        App.setUser(mUser);
                        // The restored user's sid becomes the RequestManager token.
                        RequestManager.setToken(mUser.getSid());
                    } catch (Exception e) {
                        e.printStackTrace();
                        show(mContext, LoginActivity.class);
                        finish();
                    }
                }

                // The fragment is chosen by the clicked button's id; an id outside the five cases
                // leaves it null, and switchFragment then does nothing.
                BaseFragmentImpl fragment = null;
                switch (v.getId()) {
                    case R.id.rb_index:
                        if (homeFragment == null) {
                            homeFragment = new HomeFragment();
                        }
                        fragment = homeFragment;
                        break;
                    case R.id.rb_health:
                        if (healthInfoFragment == null) {
                            healthInfoFragment = new HealthInfoFragment();
                        }
                        fragment = healthInfoFragment;
                        break;
                    case R.id.rb_contact:
                        if (contactFragment == null) {
                            contactFragment = new ContactFragment();
                        }
                        fragment = contactFragment;
                        break;
                    case R.id.rb_message:
                        if (messageHomePageFragment == null) {
                            messageHomePageFragment = new MessageHomePageFragment();
                        }
                        fragment = messageHomePageFragment;
                        break;
                    case R.id.rb_mine:
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                        }
                        fragment = mineFragment;
                        break;
                }
                switchFragment(fragment);
            }
        };
        rbIndex.setOnClickListener(checkedListener);
        rbHealth.setOnClickListener(checkedListener);
        rbContact.setOnClickListener(checkedListener);
        rbMessage.setOnClickListener(checkedListener);
        rbMine.setOnClickListener(checkedListener);
        // performClick runs the listener above, so startup also goes through the user check and
        // shows the home tab.
        rbIndex.performClick();
        regToWx();
        CheckUpdateHelper.checkUpdate(this);

    }


    /**
     * Logs the MD5, SHA1 and SHA256 digests of this package's first signing certificate, then
     * registers the app with the WeChat SDK. It registers again each time the refresh broadcast
     * arrives.
     */
    private void regToWx() {
        //获取签名方式 MD5
        String sing = getSingInfo(mContext, "com.callevan.medicalHousekeeper", MD5);
        Log.e("MD5", sing);
        String sing2 = getSingInfo(mContext, "com.callevan.medicalHousekeeper", SHA1);
        Log.e("SHA1", sing2);
        String sing3 = getSingInfo(mContext, "com.callevan.medicalHousekeeper", SHA256);
        Log.e("SHA256", sing3);
        //通过 WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        //将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        //建议动态监听微信启动广播进行注册到微信
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * 获取指定包名应用第一个签名的摘要值，失败时返回 "error!"
     */
    public static String getSingInfo(Context context, String packageName, String algorithm) {
        String resultString = "error!";
        try {
            // If getSignatures returns null or an empty array, this line throws; the catch below
            // turns that into the "error!" result. An algorithm other than the three constants
            // also leaves "error!".
            Signature signature = getSignatures(context, packageName)[0];
            if (MD5.equals(algorithm)) {
                resultString = getSignatureString(signature, MD5);
            } else if (SHA1.equals(algorithm)) {
                resultString = getSignatureString(signature, SHA1);
            } else if (SHA256.equals(algorithm)) {
                resultString = getSignatureString(signature, SHA256);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * Returns the signatures read with GET_SIGNATURES, or null when the package name is not
     * installed.
     */
    public static Signature[] getSignatures(Context context, String packageName) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            final Signature[] arrSignatures = packageInfo.signatures;
            return arrSignatures;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算签名的摘要并转换为小写十六进制字符串
     */
    public static String getSignatureString(Signature sig, String algorithm) {
        // The digest is taken over the raw encoded certificate bytes.
        byte[] hexBytes = sig.toByteArray();
        String fingerprint = "error!";
        try {
            StringBuffer buffer = new StringBuffer();
            MessageDigest mDigest = MessageDigest.getInstance(algorithm);
            if (mDigest != null) {
                mDigest.reset();
                mDigest.update(hexBytes);
                byte[] digest = mDigest.digest();
                for (int i = 0; i < digest.length; i++) {
                    // Masking with 0xFF maps each signed byte to 0..255, and one-digit values get
                    // a leading zero. For example, byte 0x0A gives "a" and is written "0a", while
                    // byte -1 gives "ff".
                    if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                        buffer.append("0").append(Integer.toHexString(0xFF & digest[i]));
                    } else {
                        buffer.append(Integer.toHexString(0xFF & digest[i]));
                    }
                }
                // The result has two hex characters per digest byte, so a 16-byte MD5 digest
                // becomes 32 characters.
                fingerprint = buffer.toString().toLowerCase();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerprint;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is recomputed on every resume, so counts that changed while another screen was
        // in front are shown.
        setUnreadCount();
    }

    private ServiceConnection messageServiceConnection;

    /**
     * Shows the total unread count on the badge: 5 shows "5", 150 shows "99+", and 0 or below
     * makes the badge invisible.
     */
    private void setUnreadCount() {
        int unreadCount = MessageManager.getTotalUnreadCount();
        // The tag keeps the exact count even when the text is capped at "99+".
        tvUnreadCount.setTag(unreadCount);
        if (unreadCount > 0) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            if (unreadCount > 99) {
                tvUnreadCount.setText("99+");
            } else {
                tvUnreadCount.setText(unreadCount + "");
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            tvUnreadCount.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JumpNavigationEvent event) {
        // Positions 0 to 4 map to the five tabs in order; any other position is ignored.
        switch (event.getPosition()) {
            case 0:
                rbIndex.performClick();
                break;
            case 1:
                rbHealth.performClick();
                break;
            case 2:
                // The contacts tab is opened only when a sub-page is given; -1 leaves the current
                // tab as it is.
                if (event.getContactPosition() != -1) {
                    rbContact.performClick();
                    // The click just before creates contactFragment, unless it found no user and
                    // sent the user to LoginActivity instead.
                    if (contactFragment != null) {
                        contactFragment.setCurrentItem(event.getContactPosition());
                    }
                }
                break;
            case 3:
                rbMessage.performClick();
                break;
            case 4:
                rbMine.performClick();
                break;
        }
    }

    @Override
    public boolean unuseRefreshLayout() {
        return true;
    }

    /**
     * Shows the given fragment in flContainer and hides every other visible fragment.
     */
    private void switchFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // An added fragment that is already visible stages nothing, so the commit below is
            // empty.
            if (fragment.isAdded()) {//判断fragment是否已经添加
                if (fragment.isHidden()) {
                    List<Fragment> fList = fm.getFragments();
                    for (Fragment f :
                            fList) {
                        if (!f.isHidden())
                            ft.hide(f);
                    }
                    ft.show(fragment);
                }
            } else {
                List<Fragment> fList = fm.getFragments();
                for (Fragment f :
                        fList) {
                    if (!f.isHidden())
                        ft.hide(f);
                }
                // A fragment added for the first time becomes the only visible one, because all
                // others were hidden just above.
                ft.add(flContainer.getId(), fragment);
            }
            // Runs the transaction immediately, so isAdded and isHidden are already current on the
            // next call. Allowing state loss lets it run after state has been saved.
            ft.commitNowAllowingStateLoss();
        }
    }
}
