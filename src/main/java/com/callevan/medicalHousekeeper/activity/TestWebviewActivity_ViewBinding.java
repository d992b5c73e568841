/*
 * Binds and clears TestWebviewActivity's webView field. The one-argument constructor looks up the
 * view in the activity's decor view, and the two-argument one looks it up in any given root.
 * unbind() sets the field to null and throws IllegalStateException if called again.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class TestWebviewActivity_ViewBinding implements Unbinder {
  private TestWebviewActivity target;

  public TestWebviewActivity_ViewBinding(TestWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestWebviewActivity_ViewBinding(TestWebviewActivity target, View source) {
    this.target = target;

    // Fails at once with an exception naming webView if the layout has no web_view of type
    // WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    TestWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
