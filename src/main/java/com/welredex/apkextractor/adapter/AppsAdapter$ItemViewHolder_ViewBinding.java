/*
 * Connects the row views of one app item in the installed-apps list to the fields of its holder,
 * and later releases them. The constructor looks up each view by id in the inflated row and stores
 * it on the holder. unbind then nulls those same fields so the holder stops pointing at the views.
 */
package com.welredex.apkextractor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welredex.apkextractor.R;
import com.welredex.apkextractor.customviews.CustomTextView;

public class AppsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null, which marks the binding as cleared.
   */
  private AppsAdapter.ItemViewHolder target;

  @UiThread
  public AppsAdapter$ItemViewHolder_ViewBinding(AppsAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the row
    // layout or the view is not of the given class, so the layout must contain all eight views.
    target.cardViewContainer = Utils.findRequiredViewAsType(source, R.id.cardViewContainer, "field 'cardViewContainer'", CardView.class);
    target.radioButtonSelect = Utils.findRequiredViewAsType(source, R.id.radioButtonSelect, "field 'radioButtonSelect'", RadioButton.class);
    target.linearLayoutActionButtons = Utils.findRequiredViewAsType(source, R.id.linearLayoutActionButtons, "field 'linearLayoutActionButtons'", LinearLayout.class);
    target.imageViewShare = Utils.findRequiredViewAsType(source, R.id.imageViewShare, "field 'imageViewShare'", ImageView.class);
    target.imageViewInfo = Utils.findRequiredViewAsType(source, R.id.imageViewInfo, "field 'imageViewInfo'", ImageView.class);
    target.imageViewAppIcon = Utils.findRequiredViewAsType(source, R.id.imageViewAppIcon, "field 'imageViewAppIcon'", ImageView.class);
    target.textViewAppName = Utils.findRequiredViewAsType(source, R.id.textViewAppName, "field 'textViewAppName'", CustomTextView.class);
    target.textViewAppPackageName = Utils.findRequiredViewAsType(source, R.id.textViewAppPackageName, "field 'textViewAppPackageName'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppsAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardViewContainer = null;
    target.radioButtonSelect = null;
    target.linearLayoutActionButtons = null;
    target.imageViewShare = null;
    target.imageViewInfo = null;
    target.imageViewAppIcon = null;
    target.textViewAppName = null;
    target.textViewAppPackageName = null;
  }
}
