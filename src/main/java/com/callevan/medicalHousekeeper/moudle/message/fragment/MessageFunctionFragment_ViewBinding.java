/*
 * Connects four buttons in a MessageFunctionFragment's view to its onViewClicked method through
 * ButterKnife. The constructor finds each button by id in the source view and attaches a
 * DebouncingOnClickListener that forwards the clicked view, so the fragment must tell the buttons
 * apart by the view it receives. unbind reverses this and may run only once per binding.
 */
package com.callevan.medicalHousekeeper.moudle.message.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class MessageFunctionFragment_ViewBinding implements Unbinder {
  private MessageFunctionFragment target;

  private View createGroupChatView;

  private View offlineChatMessageView;

  private View printDbView;

  private View deleteDbView;

  public MessageFunctionFragment_ViewBinding(final MessageFunctionFragment target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the method if the layout lacks this id, so
    // all four ids must exist in the bound layout.
    createGroupChatView = Utils.findRequiredView(source, R.id.bt_create_group_chat, "method 'onViewClicked'");
    // The debouncing listener passes on one click and drops further clicks that arrive in quick
    // succession.
    createGroupChatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    offlineChatMessageView = Utils.findRequiredView(source, R.id.bt_get_offline_chat_message, "method 'onViewClicked'");
    offlineChatMessageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    printDbView = Utils.findRequiredView(source, R.id.bt_print_db, "method 'onViewClicked'");
    printDbView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    deleteDbView = Utils.findRequiredView(source, R.id.bt_delete_db, "method 'onViewClicked'");
    deleteDbView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws here, before any button field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Clearing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep it reachable.
    createGroupChatView.setOnClickListener(null);
    createGroupChatView = null;
    offlineChatMessageView.setOnClickListener(null);
    offlineChatMessageView = null;
    printDbView.setOnClickListener(null);
    printDbView = null;
    deleteDbView.setOnClickListener(null);
    deleteDbView = null;
  }
}
