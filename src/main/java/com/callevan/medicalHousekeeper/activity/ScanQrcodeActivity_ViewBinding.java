/*
 * Binds ScanQrcodeActivity's four views by id and routes clicks on the album and back icons to
 * onViewClicked. The single-argument constructor searches the window's decor view. The two
 * clickable views are also kept in fields of their own, because unbind still needs them after the
 * activity's fields are nulled. A second unbind throws IllegalStateException.
 */
package com.callevan.medicalHousekeeper.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.callevan.medicalHousekeeper.R;

public class ScanQrcodeActivity_ViewBinding implements Unbinder {
  private ScanQrcodeActivity target;

  private View ivAlbumView;

  private View ivBackView;

  public ScanQrcodeActivity_ViewBinding(ScanQrcodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanQrcodeActivity_ViewBinding(final ScanQrcodeActivity target, View source) {
    this.target = target;

    target.cbLight = Utils.findRequiredViewAsType(source, R.id.cb_light, "field 'cbLight'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_album, "field 'ivAlbum' and method 'onViewClicked'");
    target.ivAlbum = Utils.castView(view, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
    ivAlbumView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has run
    // on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ScanQrcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbLight = null;
    target.ivAlbum = null;
    target.mZXingView = null;
    target.ivBack = null;

    // Listeners are cleared through the saved views, since target.ivAlbum and target.ivBack were
    // already nulled above.
    ivAlbumView.setOnClickListener(null);
    ivAlbumView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
