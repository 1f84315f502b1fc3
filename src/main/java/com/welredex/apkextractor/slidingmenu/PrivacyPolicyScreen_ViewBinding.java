/*
 * Copies the views of PrivacyPolicyScreen's layout into its @BindView fields and clears them again
 * on unbind. The one-argument constructor searches the Activity's decor view; the two-argument
 * form looks up each id under the given root. Every view must exist with the expected type, or
 * binding fails with an exception that names the field.
 */
package com.welredex.apkextractor.slidingmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.welredex.apkextractor.R;
import com.welredex.apkextractor.customviews.CustomTextView;

public class PrivacyPolicyScreen_ViewBinding implements Unbinder {
  private PrivacyPolicyScreen target;

  @UiThread
  public PrivacyPolicyScreen_ViewBinding(PrivacyPolicyScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyScreen_ViewBinding(PrivacyPolicyScreen target, View source) {
    this.target = target;

    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageViewLeft, "field 'imageViewLeft'", ImageView.class);
    target.textViewLeft1 = Utils.findRequiredViewAsType(source, R.id.textViewLeft1, "field 'textViewLeft1'", CustomTextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.adViewPrivacyPolicyScreen = Utils.findRequiredViewAsType(source, R.id.adViewPrivacyPolicyScreen, "field 'adViewPrivacyPolicyScreen'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyScreen target = this.target;
    // A second unbind call throws, because the first call has already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null leaves the Activity without references to these views after
    // unbind.
    target.imageViewLeft = null;
    target.textViewLeft1 = null;
    target.webView = null;
    target.adViewPrivacyPolicyScreen = null;
  }
}
