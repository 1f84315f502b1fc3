/*
 * Connects the saved-APK screen's four view fields to views in its layout, found by id and checked
 * by class, and sets them back to null on unbind. The layout must be set before construction, and
 * unbind may run only once.
 */
package com.welredex.apkextractor.screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.welredex.apkextractor.R;

public class SavedApksScreen_ViewBinding implements Unbinder {
  private SavedApksScreen target;

  @UiThread
  public SavedApksScreen_ViewBinding(SavedApksScreen target) {
    // Searches from the window's root view, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavedApksScreen_ViewBinding(SavedApksScreen target, View source) {
    this.target = target;

    // Throws, naming the field in its message, if the id is missing or the view has another class.
    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageViewLeft, "field 'imageViewLeft'", ImageView.class);
    target.textViewLeft1 = Utils.findRequiredViewAsType(source, R.id.textViewLeft1, "field 'textViewLeft1'", TextView.class);
    target.recyclerViewSavedApks = Utils.findRequiredViewAsType(source, R.id.recyclerViewSavedApks, "field 'recyclerViewSavedApks'", RecyclerView.class);
    target.adViewSavedApksScreen = Utils.findRequiredViewAsType(source, R.id.adViewSavedApksScreen, "field 'adViewSavedApksScreen'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedApksScreen target = this.target;
    // A repeated unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null and must not be used.
    target.imageViewLeft = null;
    target.textViewLeft1 = null;
    target.recyclerViewSavedApks = null;
    target.adViewSavedApksScreen = null;
  }
}
