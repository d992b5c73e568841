/*
 * Fills the chat screen's fields: the message list with its refresh layout, the input row, the
 * group notice text and the entries of the options panel. The binding holds the activity until
 * unbind, which nulls every field it set so the views are no longer reachable from the activity.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the chat screen's views (layout activity_chat_message); every id must be present in the
 * layout with the given view type.
 */
public class ChatMessageActivity_ViewBinding implements Unbinder {
  private ChatMessageActivity target;

  /**
   * Searches the window's decor view, so it works only once the activity's content view is set.
   */
  @UiThread
  public ChatMessageActivity_ViewBinding(ChatMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMessageActivity_ViewBinding(ChatMessageActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes findRequiredViewAsType throw here with the
    // field named in its message, so a layout change shows up as soon as the screen opens.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvGroupChatNotice = Utils.findRequiredViewAsType(source, R.id.tv_group_chat_notice, "field 'tvGroupChatNotice'", TextView.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
    target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tvAlbum'", TextView.class);
    target.tvTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'tvTakePhoto'", TextView.class);
    target.tvVote = Utils.findRequiredViewAsType(source, R.id.tv_vote, "field 'tvVote'", TextView.class);
    target.tvLaunchActivity = Utils.findRequiredViewAsType(source, R.id.tv_launch_activity, "field 'tvLaunchActivity'", TextView.class);
    target.tvRecordAudio = Utils.findRequiredViewAsType(source, R.id.tv_record_audio, "field 'tvRecordAudio'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so a second call
    // throws IllegalStateException instead of clearing twice.
    ChatMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added above needs a matching
    // line below.
    target.refreshLayout = null;
    target.iv = null;
    target.et = null;
    target.ivEmoji = null;
    target.ivAdd = null;
    target.llOperate = null;
    target.recyclerView = null;
    target.tvGroupChatNotice = null;
    target.llOptions = null;
    target.tvAlbum = null;
    target.tvTakePhoto = null;
    target.tvVote = null;
    target.tvLaunchActivity = null;
    target.tvRecordAudio = null;
  }
}
