/*
 * Copies the eight @BindView fields of SettingsScreen from views in its layout and clears them on
 * unbind. The one-argument constructor uses the Activity's decor view as the search root, while
 * the two-argument form accepts any root. Each id must be present with the stated type, so a
 * layout change that drops or retypes one of these views fails at bind time with an exception that
 * names the field. After unbind the fields are null, and a second call throws.
 */
package com.welredex.apkextractor.slidingmenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.welredex.apkextractor.R;
import com.welredex.apkextractor.customviews.CustomTextView;

public class SettingsScreen_ViewBinding implements Unbinder {
  private SettingsScreen target;

  @UiThread
  public SettingsScreen_ViewBinding(SettingsScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsScreen_ViewBinding(SettingsScreen target, View source) {
    this.target = target;

    target.imageViewLeft = Utils.findRequiredViewAsType(source, R.id.imageViewLeft, "field 'imageViewLeft'", ImageView.class);
    // Checked as TextView here because SettingsScreen declares this field as TextView, while
    // PrivacyPolicyScreen binds the same id as CustomTextView; each binding checks only against
    // its own screen's field type.
    target.textViewLeft1 = Utils.findRequiredViewAsType(source, R.id.textViewLeft1, "field 'textViewLeft1'", TextView.class);
    target.linearLayoutApksPath = Utils.findRequiredViewAsType(source, R.id.linearLayoutApksPath, "field 'linearLayoutApksPath'", LinearLayout.class);
    target.textViewPath = Utils.findRequiredViewAsType(source, R.id.textViewPath, "field 'textViewPath'", CustomTextView.class);
    target.linearLayoutSavedApks = Utils.findRequiredViewAsType(source, R.id.linearLayoutSavedApks, "field 'linearLayoutSavedApks'", LinearLayout.class);
    target.linearLayoutFileFormat = Utils.findRequiredViewAsType(source, R.id.linearLayoutFileFormat, "field 'linearLayoutFileFormat'", LinearLayout.class);
    // The view with this id must be a CustomTextView or a subclass of it, otherwise the type check
    // fails at bind time.
    target.textViewVersion = Utils.findRequiredViewAsType(source, R.id.textViewVersion, "field 'textViewVersion'", CustomTextView.class);
    target.adViewSettingsScreen = Utils.findRequiredViewAsType(source, R.id.adViewSettingsScreen, "field 'adViewSettingsScreen'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsScreen target = this.target;
    // unbind may run only once, because the first call sets the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null leaves the Activity without references to these views after
    // unbind.
    target.imageViewLeft = null;
    target.textViewLeft1 = null;
    target.linearLayoutApksPath = null;
    target.textViewPath = null;
    target.linearLayoutSavedApks = null;
    target.linearLayoutFileFormat = null;
    target.textViewVersion = null;
    target.adViewSettingsScreen = null;
  }
}
