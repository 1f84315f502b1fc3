/*
 * Connects the home screen's view fields to views in its layout, and later clears them. The
 * one-argument constructor searches the activity's window decor view, while the two-argument one
 * searches any root it is given. Each field is filled by looking up an id and checking the found
 * view's class, then assigning straight into the activity's package-visible field. unbind sets
 * those fields back to null and may be called only once per binding.
 */
package com.welredex.apkextractor.screens;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.google.android.gms.ads.AdView;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.welredex.apkextractor.R;
import com.welredex.apkextractor.customviews.CustomTextView;
import com.welredex.apkextractor.customviews.CustomToolbar;

public class HomeScreen_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private HomeScreen target;

  @UiThread
  public HomeScreen_ViewBinding(HomeScreen target) {
    // The decor view is the window's root, so the layout must already be set with setContentView
    // before this constructor runs, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeScreen_ViewBinding(HomeScreen target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class; the quoted field description is used only in that error message.
    target.linearLayoutLoading = Utils.findRequiredViewAsType(source, R.id.linearLayoutLoading, "field 'linearLayoutLoading'", LinearLayout.class);
    target.textViewLoadingApps = Utils.findRequiredViewAsType(source, R.id.textViewLoadingApps, "field 'textViewLoadingApps'", CustomTextView.class);
    // The layout must declare this id as a CircleProgress or a subclass, or the class check fails
    // here.
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CircleProgress.class);
    target.customToolbar = Utils.findRequiredViewAsType(source, R.id.customToolbar, "field 'customToolbar'", CustomToolbar.class);
    target.relativeLayoutSelectMode = Utils.findRequiredViewAsType(source, R.id.relativeLayoutSelectMode, "field 'relativeLayoutSelectMode'", RelativeLayout.class);
    target.imageViewBack = Utils.findRequiredViewAsType(source, R.id.imageViewBack, "field 'imageViewBack'", ImageView.class);
    target.linearLayoutSelectAll = Utils.findRequiredViewAsType(source, R.id.linearLayoutSelectAll, "field 'linearLayoutSelectAll'", LinearLayout.class);
    target.textViewSelectCount = Utils.findRequiredViewAsType(source, R.id.textViewSelectCount, "field 'textViewSelectCount'", CustomTextView.class);
    target.linearLayoutActionButtonsSelectedApps = Utils.findRequiredViewAsType(source, R.id.linearLayoutActionButtonsSelectedApps, "field 'linearLayoutActionButtonsSelectedApps'", LinearLayout.class);
    target.radioButtonSelectAll = Utils.findRequiredViewAsType(source, R.id.radioButtonSelectAll, "field 'radioButtonSelectAll'", RadioButton.class);
    target.imageViewSaveSelectedApps = Utils.findRequiredViewAsType(source, R.id.imageViewSaveSelectedApps, "field 'imageViewSaveSelectedApps'", ImageView.class);
    target.imageViewShareSelectedApps = Utils.findRequiredViewAsType(source, R.id.imageViewShareSelectedApps, "field 'imageViewShareSelectedApps'", ImageView.class);
    // The recycler must be the fast-scroll subclass in the layout; a plain RecyclerView under this
    // id fails the type check.
    target.recyclerViewApps = Utils.findRequiredViewAsType(source, R.id.recyclerViewApps, "field 'recyclerViewApps'", FastScrollRecyclerView.class);
    target.coordinatorLayoutContentContainer = Utils.findRequiredViewAsType(source, R.id.coordinatorLayoutContentContainer, "field 'coordinatorLayoutContentContainer'", CoordinatorLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    // The banner is bound whether or not ads are later loaded, so the layout must always contain
    // this AdView.
    target.adViewHomeScreen = Utils.findRequiredViewAsType(source, R.id.adViewHomeScreen, "field 'adViewHomeScreen'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first so it can be nulled before the activity's fields are
    // cleared.
    HomeScreen target = this.target;
    // A second unbind throws instead of passing silently, so duplicate teardown shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the activity be collected even if this binder outlives it.
    this.target = null;

    // After this, code that touches any of these activity fields sees null, so nothing may use
    // them once unbind has run.
    target.linearLayoutLoading = null;
    target.textViewLoadingApps = null;
    target.circleProgress = null;
    target.customToolbar = null;
    target.relativeLayoutSelectMode = null;
    target.imageViewBack = null;
    target.linearLayoutSelectAll = null;
    target.textViewSelectCount = null;
    target.linearLayoutActionButtonsSelectedApps = null;
    target.radioButtonSelectAll = null;
    target.imageViewSaveSelectedApps = null;
    target.imageViewShareSelectedApps = null;
    target.recyclerViewApps = null;
    target.coordinatorLayoutContentContainer = null;
    target.searchView = null;
    target.adViewHomeScreen = null;
  }
}
