/*
 * Connects ChatsFragment's five view fields to the inflated layout and releases them again. The
 * constructor looks up each view by id and assigns the matching field, and the lookup fails if a
 * view is absent or of another type. unbind clears those fields and the stored fragment, so the
 * fields are null afterwards.
 */
package com.callevan.medicalHousekeeper.moudle.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class ChatsFragment_ViewBinding implements Unbinder {
  private ChatsFragment target;

  @UiThread
  public ChatsFragment_ViewBinding(ChatsFragment target, View source) {
    this.target = target;

    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivCloseOpenNoticeTips = Utils.findRequiredViewAsType(source, R.id.iv_close_open_notice_tips, "field 'ivCloseOpenNoticeTips'", ImageView.class);
    target.llOpenNotice = Utils.findRequiredViewAsType(source, R.id.ll_open_notice, "field 'llOpenNotice'", LinearLayout.class);
    target.tvNoticeTips = Utils.findRequiredViewAsType(source, R.id.tv_notice_tips, "field 'tvNoticeTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatsFragment target = this.target;
    // A null target means unbind has already run, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.recyclerView = null;
    target.ivCloseOpenNoticeTips = null;
    target.llOpenNotice = null;
    target.tvNoticeTips = null;
  }
}
