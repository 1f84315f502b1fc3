/*
 * Connects the card, icon and name views of a saved-APK row to its holder, and clears them again
 * in unbind.
 */
package com.welredex.apkextractor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welredex.apkextractor.R;
import com.welredex.apkextractor.customviews.CustomTextView;

public class SavedApksAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SavedApksAdapter.ItemViewHolder target;

  @UiThread
  public SavedApksAdapter$ItemViewHolder_ViewBinding(SavedApksAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks a view with that id and class.
    target.cardViewContainer = Utils.findRequiredViewAsType(source, R.id.cardViewContainer, "field 'cardViewContainer'", CardView.class);
    target.imageViewAppIcon = Utils.findRequiredViewAsType(source, R.id.imageViewAppIcon, "field 'imageViewAppIcon'", ImageView.class);
    target.textViewAppName = Utils.findRequiredViewAsType(source, R.id.textViewAppName, "field 'textViewAppName'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedApksAdapter.ItemViewHolder target = this.target;
    // unbind may run only once: it nulls target first, so a repeat call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewContainer = null;
    target.imageViewAppIcon = null;
    target.textViewAppName = null;
  }
}
