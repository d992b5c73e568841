/*
 * Assigns the fragment's five view fields from the given root view by id, failing when a view is
 * missing or has the wrong type, and nulls them again on unbind.
 */
package com.callevan.medicalHousekeeper.pyq.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class PyqReportFragment_ViewBinding implements Unbinder {
  private PyqReportFragment target;

  public PyqReportFragment_ViewBinding(PyqReportFragment target, View source) {
    this.target = target;

    target.recyclerViewOptions = Utils.findRequiredViewAsType(source, R.id.recycler_view_options, "field 'recyclerViewOptions'", RecyclerView.class);
    target.etSuggestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion, "field 'etSuggestion'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.recyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recycler_view_images, "field 'recyclerViewImages'", RecyclerView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  public void unbind() {
    PyqReportFragment target = this.target;
    // Unbinding works only once, because target is cleared on the first call and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewOptions = null;
    target.etSuggestion = null;
    target.tvCount = null;
    target.recyclerViewImages = null;
    target.tvCommit = null;
  }
}
