/*
 * Ties the article detail screen to its title, author and time text views and its WebView, and
 * releases them once. The constructor fills the four activity fields from the layout; unbind nulls
 * them and throws if called again.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevan.medicalHousekeeper.R;

public class TweetActivity_ViewBinding implements Unbinder {
  private TweetActivity target;

  @UiThread
  public TweetActivity_ViewBinding(TweetActivity target) {
    // Searches the whole window, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TweetActivity_ViewBinding(TweetActivity target, View source) {
    this.target = target;

    // The field tvTitle is bound to the id tv_article_title; renaming either side breaks the
    // lookup.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TweetActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.webView = null;
  }
}
