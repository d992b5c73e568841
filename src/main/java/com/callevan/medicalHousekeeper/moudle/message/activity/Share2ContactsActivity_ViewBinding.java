/*
 * Binds the views of Share2ContactsActivity's layout to its fields and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, and the other
 * searches a root passed in by the caller.
 */
package com.callevan.medicalHousekeeper.moudle.message.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class Share2ContactsActivity_ViewBinding implements Unbinder {
  private Share2ContactsActivity target;

  public Share2ContactsActivity_ViewBinding(Share2ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Share2ContactsActivity_ViewBinding(Share2ContactsActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, makes Utils raise an
    // error that names the quoted field.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewSelectedContacts = Utils.findRequiredViewAsType(source, R.id.recycler_view_selected_contacts, "field 'recyclerViewSelectedContacts'", RecyclerView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.llSelectedContacts = Utils.findRequiredViewAsType(source, R.id.ll_selected_contacts, "field 'llSelectedContacts'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Share2ContactsActivity target = this.target;
    // target is nulled first, so calling unbind a second time throws here and touches no fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.recyclerView = null;
    target.recyclerViewSelectedContacts = null;
    target.tvShare = null;
    target.llSelectedContacts = null;
  }
}
