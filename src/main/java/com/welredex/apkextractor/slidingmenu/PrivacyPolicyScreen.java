/*
 * Shows a privacy policy page bundled in the app's assets inside a WebView, beneath a header with
 * a back arrow. onCreate binds the views with ButterKnife before initHeader and setWebView use
 * them, then requests a banner ad unless the stored "noAdPurchased" flag is true. When an ad
 * arrives, the WebView is re-anchored above the banner so the two do not overlap.
 */
package com.welredex.apkextractor.slidingmenu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welredex.apkextractor.R;
import com.welredex.apkextractor.customviews.CustomTextView;
import com.welredex.apkextractor.preferences.AppSharedPreferences;

public class PrivacyPolicyScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * These fields stay null until ButterKnife.bind in onCreate fills them.
     */
    @BindView(R.id.textViewLeft1) CustomTextView textViewLeft1;
    @BindView(R.id.imageViewLeft) ImageView imageViewLeft;
    @BindView(R.id.webView) WebView webView;
    @BindView(R.id.adViewPrivacyPolicyScreen) AdView adViewPrivacyPolicyScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_screen);
        // Must follow setContentView so the ids resolve in the inflated layout, and come before
        // initHeader and setWebView, which use the bound fields.
        ButterKnife.bind(this);
        initHeader();
        setWebView();

        // When the flag is true the ad request is skipped entirely and the WebView keeps its
        // layout position.
        if(!AppSharedPreferences.getSharedBooleanDefaultFalse(this, "noAdPurchased"))
        {
            loadAd();
        }

    }

    private void loadAd()
    {
        // Requests from the listed test devices receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("F74DF552DFD45733F7962A1D908F9C5F")
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("39F93589CFD60C43A84C7B7B952ECE5A")
                .addTestDevice("4F60246F538B1361ACCADF7DB08A6627")
                .addTestDevice("B153897B5F14394DDC4DF400CC1BEE5A")
                .build();

        adViewPrivacyPolicyScreen.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The cast requires the WebView's parent to be a RelativeLayout; adding ABOVE the
                // ad's id keeps the banner from covering the bottom of the page.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ABOVE, adViewPrivacyPolicyScreen.getId());
                webView.setLayoutParams(layoutParams);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

        adViewPrivacyPolicyScreen.loadAd(adRequest);
    }

    private void initHeader()
    {
        textViewLeft1.setVisibility(View.VISIBLE);
        textViewLeft1.setText(R.string.privacy_policy_text);
        imageViewLeft.setVisibility(View.VISIBLE);
        imageViewLeft.setImageResource(R.drawable.back_icon_selector);

        imageViewLeft.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        // The android_asset file URL reads the page from the APK's assets folder, so showing it
        // needs no network.
        webView.loadUrl("file:///android_asset/privacy_policy.html");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered here; any other id is ignored.
        int viewId = view.getId();

        switch (viewId)
        {
            case R.id.imageViewLeft:
                onBackPressed();
                break;
        }
    }
}
