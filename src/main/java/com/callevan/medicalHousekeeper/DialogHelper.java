/*
 * Builds two kinds of modal dialogs from inflated layouts: a two-button dialog with an optional
 * close icon, reporting clicks through OnButtonClickListener, and a single-button tips dialog
 * reporting through a plain View.OnClickListener. The short overloads only fill in defaults and
 * pass them to the full showNormalDialog or showTipsDialog. An empty string argument keeps
 * whatever text the layout already shows. Each dialog cannot be cancelled by back press or outside
 * touch, is dismissed before any listener runs, and is sized to four fifths of the screen width
 * once shown.
 */
package com.callevan.medicalHousekeeper;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ScreenUtils;

import java.util.function.Consumer;

public class DialogHelper {
    /**
     * Each callback gets the dialog it came from, and the dialog has already been dismissed by
     * then.
     */
    public interface OnButtonClickListener {
        void onCancelClick(AlertDialog alertDialog);

        void onLeftClick(AlertDialog alertDialog);

        void onRightClick(AlertDialog alertDialog);
    }

    /**
     * Listener with empty defaults, so callers only override the buttons they need.
     */
    public static abstract class Callback implements OnButtonClickListener {
        @Override
        public void onCancelClick(AlertDialog alertDialog) {
        }

        @Override
        public void onLeftClick(AlertDialog alertDialog) {
        }

        @Override
        public void onRightClick(AlertDialog alertDialog) {
        }
    }

    /**
     * Empty title and button labels keep the layout's own texts, and the close icon is shown.
     */
    public static void showNormalDialog(Context context, CharSequence content, OnButtonClickListener listener) {
        showNormalDialog(context, "", content, "", "", true, listener);
    }

    public static void showNormalDialog(Context context, String title, CharSequence content, String rightText, OnButtonClickListener listener) {
        showNormalDialog(context, title, content, "", rightText, true, listener);
    }

    /**
     * Only the right label is replaced; the left keeps the layout text.
     */
    public static void showNormalDialog(Context context, CharSequence content, String rightText, OnButtonClickListener listener) {
        showNormalDialog(context, "", content, "", rightText, true, listener);
    }

    public static void showNormalDialog(Context context, String title, CharSequence content, String leftText, String rightText, OnButtonClickListener listener) {
        showNormalDialog(context, title, content, leftText, rightText, true, listener);
    }

    /**
     * A null listener is allowed; the buttons then only dismiss the dialog.
     */
    public static void showNormalDialog(Context context, String title, CharSequence content, String leftText, String rightText, boolean showCancel, OnButtonClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        TextView tv_left = inflate.findViewById(R.id.tv_left);
        TextView tv_right = inflate.findViewById(R.id.tv_right);
        ImageView iv_cancel = inflate.findViewById(R.id.iv_cancel);
        // An empty or null label leaves the layout's default button text in place.
        if (!TextUtils.isEmpty(leftText)) {
            tv_left.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            tv_right.setText(rightText);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_content.setText(Html.fromHtml(""));
        }
        tv_content.setText(content);
        // Not cancelable, so the close icon and the two buttons are the only ways out.
        AlertDialog build = builder.setCancelable(false).setView(inflate).create();
        // With showCancel false the icon is removed from the layout (GONE), not just disabled.
        if (showCancel) {
            iv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    build.dismiss();
                    if (listener != null) {
                        listener.onCancelClick(build);
                    }
                }
            });
        } else {
            iv_cancel.setVisibility(View.GONE);
        }
        // Dismissing first means the listener sees a closed dialog and may safely show another
        // one.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
                if (listener != null) {
                    listener.onLeftClick(build);
                }
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
                if (listener != null) {
                    listener.onRightClick(build);
                }
            }
        });
        // The window is styled only after show(), because the framework sizes the dialog window
        // while showing it and could override earlier values.
        build.show();
        Window window = build.getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division runs first, so a 1080 px wide screen gives 1080 / 5 * 4 = 864 px.
        lp.width = ScreenUtils.getScreenWidth() / 5 * 4;
        window.setAttributes(lp);
    }


    /**
     * The returned dialog is already showing; callers keep it to dismiss it later.
     */
    public static AlertDialog getTipsDialog(Context context, CharSequence content) {
        return getTipsDialog(context, content, null);
    }

    public static AlertDialog getTipsDialog(Context context, CharSequence content, View.OnClickListener listener) {
        return showTipsDialog(context, "", content, "", 0, listener);
    }

    public static void showTipsDialog(Context context, CharSequence content) {
        showTipsDialog(context, "", content, null);
    }

    public static void showTipsDialog(Context context, CharSequence title, CharSequence content) {
        showTipsDialog(context, title, content, null);
    }

    /**
     * Only the button background changes; the button keeps the layout's text.
     */
    public static void showTipsDialog(Context context, CharSequence content, int backIconId) {
        showTipsDialog(context, "", content, "", backIconId, null);
    }
    public static void showTipsDialog(Context context, CharSequence content,View.OnClickListener listener) {
        showTipsDialog(context, "", content, listener);
    }

    public static void showTipsDialog(Context context, CharSequence title, CharSequence content, View.OnClickListener listener) {
        showTipsDialog(context, title, content, "", 0, listener);
    }
    public static void showTipsDialog(Context context, CharSequence title, CharSequence content,String btnStr, View.OnClickListener listener) {
        showTipsDialog(context, title, content, btnStr, 0, listener);
    }
    /**
     * backIconId 0 keeps the layout's button background; any other value is loaded as a drawable.
     */
    public static AlertDialog showTipsDialog(Context context, CharSequence title, CharSequence content,String btnStr, int backIconId, View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        AlertDialog build = builder.setCancelable(false).setView(inflate).create();
        View iv_cancel = inflate.findViewById(R.id.iv_cancel);
        // The close icon only dismisses and never calls the listener; only the confirm button
        // does.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
            }
        });
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_message = inflate.findViewById(R.id.tv_message);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        tv_message.setText(content);
        TextView btn_submit = inflate.findViewById(R.id.tv_confirm);
        if (!TextUtils.isEmpty(btnStr)) {
            btn_submit.setText(btnStr);
        }
        if (backIconId != 0) {
            btn_submit.setBackground(context.getDrawable(backIconId));
        }
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                build.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        build.show();
        Window window = build.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth() / 5 * 4;
        window.setAttributes(lp);
        // The dialog is returned already visible, so callers can dismiss it from code.
        return build;
    }

    public static void showEditDialog(Context context, Consumer<String> onYesListener){

    }
}
