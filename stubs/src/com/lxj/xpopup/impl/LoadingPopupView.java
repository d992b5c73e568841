// Stand-in for XPopup (com.lxj.xpopup.impl.LoadingPopupView), shown as an android.app.ProgressDialog.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Only stores the text; XPopup's setTitle also updates a popup already showing.
 */
public class LoadingPopupView extends BasePopupView {

    private CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    protected Dialog createDialog() {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(title);
        return dialog;
    }
}
