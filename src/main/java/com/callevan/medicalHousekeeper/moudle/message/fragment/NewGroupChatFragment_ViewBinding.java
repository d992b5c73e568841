/*
 * Binds NewGroupChatFragment's recycler, refresh layout, search field and clear icon from its
 * inflated view through ButterKnife. Each lookup checks that the view exists and has the expected
 * type. unbind nulls the four fields and refuses a second call.
 */
package com.callevan.medicalHousekeeper.moudle.message.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewGroupChatFragment_ViewBinding implements Unbinder {
  private NewGroupChatFragment target;

  public NewGroupChatFragment_ViewBinding(NewGroupChatFragment target, View source) {
    this.target = target;

    // All four ids must be in fragment_message_new_group_chat, or binding fails before the
    // fragment's listeners are set up.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is held in a local variable so the fields can still be cleared after this.target
    // is set to null.
    NewGroupChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's callbacks that touch these views would fail if they ran.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.etSearch = null;
    target.ivClear = null;
  }
}
