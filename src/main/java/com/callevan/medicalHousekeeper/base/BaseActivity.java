/*
 * Base screen that wraps each subclass layout in a shared frame of title bar, back button and
 * options area, optionally inside a SmartRefreshLayout. onCreate asks the subclass, through
 * abstract hooks, for its layout, title, self reference, refresh and load-more listeners and
 * whether to use EventBus, then inflates the child view and binds it with ButterKnife. The
 * setOptions variants fill the options area; the first turns extra options into a drop-down popup.
 * Helpers keep the screen on with an optional screen on/off listener, and static show methods
 * start activities, one of them the most recently created subclass.
 */
package com.callevan.medicalHousekeeper.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.callevan.gbp.ScreenHelper;
import com.callevan.gbp.StatusBarUtils;
import com.callevan.medicalHousekeeper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    public LayoutInflater inflater;

    public AppCompatActivity mContext;

    public LinearLayout rootContainer;
    View titleBar;
    TextView tvBaseTitle;
    public LinearLayout optionsContainer;
    /**
     * Null when unuseRefreshLayout returns true; otherwise it holds the inflated child view.
     */
    public SmartRefreshLayout mRefreshLayout;
    PopupWindow optionsPopupWindow;
    public EventBus mEventBus;
    View baseBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mEventBus = EventBus.getDefault();
        // registerEventBus is asked again in onDestroy, so it must return the same value both
        // times or registration and unregistration go out of step.
        if (registerEventBus()) {
            mEventBus.register(this);
        }

        setContentView(R.layout.layout_base);
        // Static field overwritten by each new subclass instance, so show(Context) launches
        // whichever activity class was created most recently; the instance is released in onDestroy.
        activity = getSelfActivity();
        activityClass = getSelfActivity().getClass();
        mContext = getSelfActivity();
        rootContainer = findViewById(R.id.container);
        titleBar = findViewById(R.id.title_bar);
        optionsContainer = findViewById(R.id.options_container);
        baseBack = findViewById(R.id.back);
        // Default back action; setOnBackClickListener replaces it.
        baseBack.setOnClickListener(v -> onBackPressed());

        // With an empty title the bar is hidden and tvBaseTitle stays null until setTitleStr is
        // called.
        if (TextUtils.isEmpty(getTitleStr())) {
            titleBar.setVisibility(View.GONE);
        } else {
            tvBaseTitle = findViewById(R.id.tv_title);
            tvBaseTitle.setText(getTitleStr());
        }
        inflater = LayoutInflater.from(this);
        // Inflated against rootContainer for its layout params but not attached, because it goes
        // either straight into rootContainer or inside the refresh layout below.
        View childView = inflater.inflate(getLayoutId(),
                rootContainer, false);

        // Binds the subclass's annotated fields to views in the child layout, so a subclass can
        // use its bound views once super.onCreate returns.
        ButterKnife.bind(getSelfActivity(), childView);

        if (unuseRefreshLayout()) {
            rootContainer.addView(childView);
        } else {
            mRefreshLayout = new SmartRefreshLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 lets the refresh layout take the space left over in rootContainer.
            params.weight = 1;
            mRefreshLayout.setLayoutParams(params);
            // Pull-to-refresh and load-more are each enabled only when the subclass returns a
            // non-null listener; each register method is called twice here.
            mRefreshLayout.setEnableRefresh(registerOnRefreshListener() != null);
            mRefreshLayout.setEnableLoadMore(registerOnLoadMoreListener() != null);
            mRefreshLayout.setOnRefreshListener(registerOnRefreshListener());
            mRefreshLayout.setOnLoadMoreListener(registerOnLoadMoreListener());
            mRefreshLayout.setEnableOverScrollDrag(true);
            // With a rate of 0.15, a 200 px finger drag moves the content 30 px.
            mRefreshLayout.setDragRate(0.15f);//显示下拉高度/手指真实下拉高度=阻尼效果
            mRefreshLayout.addView(childView);
            rootContainer.addView(mRefreshLayout);
        }
        // White status bar by default; a subclass can call setStatusBarColor afterwards to change
        // it.
        setStatusBarColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * options[0] becomes the visible field in the options area. With more options it gets a ▼
     * suffix and opens a popup listing options[1] onward; with one it is styled as a single-line
     * label whose click goes straight to the listener. Earlier contents of the area are removed
     * first, and an empty array changes nothing.
     */
    public void setOptions(BaseActivity.OnOptionClickListener listener, TextView... options) {
        if (options.length <= 0) {
            return;
        }
        if (optionsContainer.getChildCount() > 0) {
            optionsContainer.removeAllViews();
        }
        TextView field = options[0];
        // The popup is built on first click and cached until the next call to this method.
        optionsPopupWindow = null;
        if (options.length > 1) {
            field.append(" ▼");
            field.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dims the activity before showing the popup; an option click and the dismiss
                    // listener both restore full alpha.
                    ScreenHelper.setBackgroundAlpha(BaseActivity.this.getSelfActivity(), 0.5f);
                    if (optionsPopupWindow == null) {
                        //初始化并设置背景
                        LinearLayout optionContainer = new LinearLayout(mContext);
                        optionContainer.setPadding(10, 10, 10, 10);
                        optionContainer.setOrientation(LinearLayout.VERTICAL);
                        optionContainer.setBackgroundResource(R.drawable.shape_bg_options);
                        TextView option;
                        LinearLayout.LayoutParams lineParams;
                        View line;
                        // Separators go between items only: for four options, items 1, 2 and 3 are
                        // added, with lines after 1 and 2.
                        for (int i = 1; i < options.length; i++) {
                            option = options[i];
                            option.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ScreenHelper.setBackgroundAlpha(BaseActivity.this.getSelfActivity(), 1f);
                                    optionsPopupWindow.dismiss();
                                    listener.onClick((TextView) v);
                                }
                            });
                            optionContainer.addView(option);
                            if (i != (options.length - 1)) {
                                lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                                line = new View(mContext);
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(Color.parseColor("#eeeeee"));
                                optionContainer.addView(line);
                            }
                        }
                        //设置窗口大小
                        optionsPopupWindow = new PopupWindow(ScreenUtils.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                        optionsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                ScreenHelper.setBackgroundAlpha(BaseActivity.this.getSelfActivity(), 1f);
                            }
                        });
                        // The later setOutsideTouchable(true) takes effect; with a background
                        // drawable and focus set, a touch outside dismisses the popup.
                        optionsPopupWindow.setOutsideTouchable(false);
                        optionsPopupWindow.setBackgroundDrawable(new ColorDrawable());
                        optionsPopupWindow.setFocusable(true);     //设置弹出窗口可获得焦点
                        optionsPopupWindow.setOutsideTouchable(true);

                        optionsPopupWindow.setContentView(optionContainer); //为PopupWindow填充显示视图

                    }
                    // Hides any open soft keyboard before the popup is shown below the options
                    // area.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                    optionsPopupWindow.showAsDropDown(optionsContainer, 0, 0);
                }
            });
        } else {
            // This one-argument setTextSize is in sp.
            field.setTextSize(14);
            field.setTextColor(Color.parseColor("#333333"));
            field.setEllipsize(TextUtils.TruncateAt.END);
            field.setMaxLines(1);
            field.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick((TextView) v);
                }
            });
        }
        optionsContainer.addView(field);
    }

    /**
     * Makes the area visible and adds up to two fields at 14 dip; with three or more fields the
     * area is cleared and left empty.
     */
    public void setOptions(TextView... options) {
        if (optionsContainer.getChildCount() > 0) {
            optionsContainer.removeAllViews();
        }
        optionsContainer.setVisibility(View.VISIBLE);
        if (options.length <= 2) {
            for (TextView field : options) {
                field.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                optionsContainer.addView(field);
            }
        }
    }

    /**
     * Replaces the area's contents with one view without changing its visibility or style.
     */
    public void setOptions(TextView options) {
        if (optionsContainer.getChildCount() > 0) {
            optionsContainer.removeAllViews();
        }
        optionsContainer.addView(options);
    }

    public void setOnBackClickListener(View.OnClickListener onClickListener) {
        baseBack.setOnClickListener(onClickListener);
    }

    /**
     * Shows the bar even if onCreate hid it, and looks up tvBaseTitle because it is still null
     * when the initial title was empty.
     */
    public void setTitleStr(String titleStr) {
        titleBar.setVisibility(View.VISIBLE);
        tvBaseTitle = findViewById(R.id.tv_title);
        tvBaseTitle.setText(titleStr);
    }

    /**
     * Returns an empty string when the bar is hidden or the title is empty, never null.
     */
    public String getTitleText() {
        if (titleBar.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(tvBaseTitle.getText())) {
                return "";
            }
            return tvBaseTitle.getText().toString();
        }
        return "";
    }

    public abstract int getLayoutId();

    public abstract String getTitleStr();

    /**
     * The returned activity serves as the ButterKnife target, mContext, the static activity and
     * the window dimmed by the options popup.
     */
    public abstract AppCompatActivity getSelfActivity();

    public abstract OnRefreshListener registerOnRefreshListener();

    public abstract OnLoadMoreListener registerOnLoadMoreListener();

    /**
     * @return false 表示使用smartRefreshLayout
     */
    public abstract boolean unuseRefreshLayout();

    public interface OnOptionClickListener {
        void onClick(TextView option);
    }

    /*---------------------screen--------------------*/
    public void setStatusBarColor(int color) {
        StatusBarUtils.setStatusBarColor(this, color);
    }

    private ScreenStatusListener screenStatusListener;

    public interface ScreenStatusListener {
        void onScreenStatusChange(boolean statusOn);
    }

    //屏幕窗口工具
    public void keepScreenOn() {
        keepScreenOn(null);
    }

    /**
     * Keeps the screen on; with a non-null listener it also stores that listener and, on first
     * use, registers one receiver for screen on/off broadcasts. Later calls only swap the
     * listener, and a null listener leaves any earlier one in place.
     */
    public void keepScreenOn(ScreenStatusListener screenStatusListener) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (screenStatusListener != null) {
            this.screenStatusListener = screenStatusListener;
            if (screenStatusReceiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                screenStatusReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent != null) {
                            String action = intent.getAction();
                            // Reads the field at delivery time, so the latest listener is called
                            // and a cleared one is skipped.
                            ScreenStatusListener listener = BaseActivity.this.screenStatusListener;
                            if (action != null && listener != null) {
                                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                                    listener.onScreenStatusChange(false);
                                } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                                    listener.onScreenStatusChange(true);
                                }
                            }

                        }
                    }
                };
                registerReceiver(screenStatusReceiver, filter);
            }
        }

    }

    /**
     * Clearing the listener does not unregister the receiver; cancelFullWakeLock must be called
     * for that, and a screen broadcast received in between is ignored.
     */
    public void cancelKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (screenStatusListener != null) {
            screenStatusListener = null;
        }
    }

    private BroadcastReceiver screenStatusReceiver;

    /**
     * Unregisters the receiver and nulls it, so a later keepScreenOn with a listener registers a
     * fresh one; a second call does nothing.
     */
    public void cancelFullWakeLock() {
        if (screenStatusReceiver != null) {
            unregisterReceiver(screenStatusReceiver);
            screenStatusReceiver = null;
        }
    }

    private static AppCompatActivity activity;
    private static Class<? extends AppCompatActivity> activityClass;

    public static <T extends BaseActivity> void show(Context context) {
        // activityClass is set by the most recently created BaseActivity, so that subclass is the
        // one started.
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
    }

    public static <T extends BaseActivity> void show(Context context, Class<T> clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points at this instance, so destroying
        // an older activity keeps a newer one's reference.
        if (activity == this) {
            activity = null;
        }
        // Same check as in onCreate, so a subclass that registered is unregistered here.
        if (registerEventBus() && mEventBus != null) {
            mEventBus.unregister(this);
        }
    }

    public abstract boolean registerEventBus();

    private LocationPermissionIsGrantListener locationPermissionIsGrantListener;

    public abstract LocationPermissionIsGrantListener registerLocationPermissionIsGrantListener();

    public interface LocationPermissionIsGrantListener {
        void isGrant(boolean isGrant);
    }


}
