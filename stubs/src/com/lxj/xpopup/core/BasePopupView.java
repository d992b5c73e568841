// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView), shown through an android.app.Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A popup backed by a Dialog that a subclass builds on first show().
 */
public abstract class BasePopupView {

    protected final Context context;
    protected boolean dismissOnTouchOutside = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    protected BasePopupView(Context context) {
        this.context = context;
    }

    protected abstract Dialog createDialog();

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = createDialog();
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        }
        dialog.show();
        return this;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses, then runs the task on the main thread.
     */
    public void dismissWith(final Runnable runnable) {
        dismiss();
        if (runnable != null) {
            // The task is posted as soon as the dialog closes, with no animation to wait for;
            // XPopup runs it only after its dismiss animation has finished.
            handler.post(runnable);
        }
    }

    public void delayDismiss(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }

    public void delayDismissWith(long delay, final Runnable runnable) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissWith(runnable);
            }
        }, delay);
    }

    public void smartDismiss() {
        dismiss();
    }
}
