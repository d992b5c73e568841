/*
 * Connects GroupChatActivityJoinedActivity's recycler view and its three empty-state views by
 * resource id, and clears them on unbind. Every id must exist in the layout with the declared
 * type, or binding throws before the activity can use these fields.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class GroupChatActivityJoinedActivity_ViewBinding implements Unbinder {
	private GroupChatActivityJoinedActivity target;

	@UiThread
	public GroupChatActivityJoinedActivity_ViewBinding(GroupChatActivityJoinedActivity target) {
		// Binds against the window's decor view, so the layout must be set first.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public GroupChatActivityJoinedActivity_ViewBinding(GroupChatActivityJoinedActivity target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
		target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
		target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GroupChatActivityJoinedActivity target = this.target;
		// Unbinding twice throws, because target is already null after the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Each field is nulled so the activity no longer holds its views.
		target.recyclerView = null;
		target.ivNoData = null;
		target.tvNoData = null;
		target.llNoData = null;
	}
}
