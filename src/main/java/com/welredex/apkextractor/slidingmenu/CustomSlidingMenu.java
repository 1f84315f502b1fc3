/*
 * Builds a left-side sliding drawer on an Activity, hides the rows the caller switched off, and
 * sends taps on the remaining rows to the invite, rate, settings and privacy-policy actions. The
 * constructor stores the flags and the no-ads listener and only then runs initSlidingMenu, which
 * attaches the drawer and inflates its layout before setSlidingMenuClickListeners looks up the
 * rows. This object is the click listener for four rows, while the no-ads row goes to the caller's
 * listener. getSlidingMenu hands the attached drawer back to the host.
 */
package com.welredex.apkextractor.slidingmenu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.welredex.apkextractor.R;

public class CustomSlidingMenu implements View.OnClickListener{

    private Context context;
    private SlidingMenu slidingMenu;
    /**
     * The four show flags are read only while the rows are set up, so changing them afterwards has
     * no effect on the drawer.
     */
    private boolean showInvite;
    private boolean showRate;
    private boolean showPrivacyPolicy;
    private boolean showSettings;
    private RelativeLayout relativeLayoutNoAds;
    private View.OnClickListener noAdsClickListener;


    /**
     * The context must be an Activity, because initSlidingMenu casts it to attach the drawer; any
     * other Context throws ClassCastException. A null noAdsClickListener leaves the no-ads row
     * with no click handler.
     */
    public CustomSlidingMenu(Context context, boolean showInviteBool, boolean showRateBool,
                             boolean showPrivacyPolicyBool, boolean showSettingsBool,
                             View.OnClickListener noAdsClickListener) {
        this.context = context;
        showInvite = showInviteBool;
        showRate = showRateBool;
        showPrivacyPolicy = showPrivacyPolicyBool;
        showSettings = showSettingsBool;
        this.noAdsClickListener = noAdsClickListener;

        // Runs last so that the flags and the listener are already stored when the rows are
        // configured.
        initSlidingMenu();
    }

    private void initSlidingMenu()
    {
        slidingMenu = new SlidingMenu(context);
        slidingMenu.setBehindOffsetRes(R.dimen.sliding_menu_offset);
        slidingMenu.setFadeEnabled(true);
        slidingMenu.setFadeDegree(0.0f);
        // TOUCHMODE_MARGIN lets the drawer be dragged open only from the screen edge, leaving
        // swipes over the rest of the content to the Activity.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.attachToActivity((Activity)context, SlidingMenu.SLIDING_CONTENT);
        // The layout must be set before setSlidingMenuClickListeners runs, because every row it
        // looks up lives inside this inflated menu.
        slidingMenu.setMenu(R.layout.sliding_menu_layout);
        slidingMenu.setMode(SlidingMenu.LEFT);

        setSlidingMenuClickListeners();
    }

    private void setSlidingMenuClickListeners()
    {
        RelativeLayout relativeLayoutInvite, relativeLayoutRate, relativeLayoutPrivacyPolicy,
                relativeLayoutSettings;

        // Each lookup searches the drawer's view tree; if the layout lacks any of the five ids,
        // the setOnClickListener calls below throw NullPointerException.
        relativeLayoutInvite = slidingMenu.findViewById(R.id.relativeLayoutInvite);
        relativeLayoutRate = slidingMenu.findViewById(R.id.relativeLayoutRate);
        relativeLayoutPrivacyPolicy =
                slidingMenu.findViewById(R.id.relativeLayoutPrivacyPolicy);
        relativeLayoutSettings = slidingMenu.findViewById(R.id.relativeLayoutSettings);
        relativeLayoutNoAds = slidingMenu.findViewById(R.id.relativeLayoutNoAds);

        // GONE removes a row from layout so the rows below close up; hidden rows still receive
        // listeners but cannot be tapped while gone.
        if(!showInvite)
        {
            relativeLayoutInvite.setVisibility(View.GONE);
        }

        if(!showRate)
        {
            relativeLayoutRate.setVisibility(View.GONE);
        }

        if(!showPrivacyPolicy)
        {
            relativeLayoutPrivacyPolicy.setVisibility(View.GONE);
        }

        if(!showSettings)
        {
            relativeLayoutSettings.setVisibility(View.GONE);
        }

        // All four rows share this object as their listener, and onClick tells them apart by view
        // id.
        relativeLayoutInvite.setOnClickListener(this);
        relativeLayoutRate.setOnClickListener(this);
        relativeLayoutPrivacyPolicy.setOnClickListener(this);
        relativeLayoutSettings.setOnClickListener(this);

        relativeLayoutNoAds.setOnClickListener(noAdsClickListener);
    }

    private void openRateScreen()
    {
        // Tries the market scheme first, which an installed store app handles; when no Activity
        // can take it, startActivity throws ActivityNotFoundException and the catch retries with
        // the store's web page. A failure of that second launch is not caught.
        String appPackageName = context.getApplicationInfo().packageName;

        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void openSettingsScreen()
    {
        Intent intent = new Intent(context, SettingsScreen.class);
        context.startActivity(intent);
    }

    private void openPrivacyPolicyScreen()
    {
        Intent intent = new Intent(context, PrivacyPolicyScreen.class);
        context.startActivity(intent);
    }

    private void openInviteScreen()
    {
        // The share text is the invite description, a newline, then an "Android : " label followed
        // by the store web link built from this package name.
        String appPackageName = context.getApplicationInfo().packageName;
        String sharedPlayStoreText = context.getString(R.string.invite_desc_text);
        String shareAppText = sharedPlayStoreText
                + "\n" + "Android : " + "https://play.google.com/store/apps/details?id=" + appPackageName;

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareAppText);
        shareIntent.setType("text/*");
        // The chooser, titled with invite_text, lets the user pick which app receives the text.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.invite_text)));
    }


    /**
     * Ids not listed, including the no-ads row, which has its own listener, fall through the
     * switch and do nothing.
     */
    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        switch (viewId)
        {
            case R.id.relativeLayoutInvite:
                openInviteScreen();
                break;

            case R.id.relativeLayoutPrivacyPolicy:
                openPrivacyPolicyScreen();
                break;

            case R.id.relativeLayoutRate:
                openRateScreen();
                break;

            case R.id.relativeLayoutSettings:
                openSettingsScreen();
                break;
        }

    }

    /**
     * Returns the drawer created in the constructor, so it is non-null once construction has
     * finished.
     */
    public SlidingMenu getSlidingMenu()
    {
        return slidingMenu;
    }
}
