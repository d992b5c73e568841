/*
 * Connects the eight view fields of GroupChatActivityDetailActivity to their views by resource id,
 * and clears them again on unbind. Each lookup throws, naming the field, if the id is absent or
 * the view has another type, so the layout and these fields must stay in step.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.gbp.customsView.ScaleImageView;
import com.callevan.medicalHousekeeper.R;

public class GroupChatActivityDetailActivity_ViewBinding implements Unbinder {
	private GroupChatActivityDetailActivity target;

	@UiThread
	public GroupChatActivityDetailActivity_ViewBinding(GroupChatActivityDetailActivity target) {
		// Uses the window's decor view as the search root, so the content layout must already be
		// set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public GroupChatActivityDetailActivity_ViewBinding(GroupChatActivityDetailActivity target, View source) {
		this.target = target;

		// Lookups run in field order, and the first failing one stops the binding.
		target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
		target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ScaleImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
		target.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'tvCheckAll'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GroupChatActivityDetailActivity target = this.target;
		// A second unbind throws. target is cleared first, so any later call fails the same way.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Each field is nulled so the activity no longer holds its views.
		target.tvSubject = null;
		target.iv = null;
		target.tvName = null;
		target.tvTime = null;
		target.tvCount = null;
		target.tvCheckAll = null;
		target.recyclerView = null;
		target.tvOperate = null;
	}
}
