/*
 * Attaches the spinner of a loading row in the installed-apps list to its holder, and detaches it
 * again in unbind, which may run only once.
 */
package com.welredex.apkextractor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welredex.apkextractor.R;

public class AppsAdapter$LoadingItemViewHolder_ViewBinding implements Unbinder {
  private AppsAdapter.LoadingItemViewHolder target;

  @UiThread
  public AppsAdapter$LoadingItemViewHolder_ViewBinding(AppsAdapter.LoadingItemViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the row layout lacks a ProgressBar with this id.
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppsAdapter.LoadingItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarLoading = null;
  }
}
