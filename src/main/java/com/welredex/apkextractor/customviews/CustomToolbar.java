/*
 * Header bar built as a RelativeLayout: each constructor inflates header_layout and caches its
 * left, center and right image and text views in fields, and callers then fill those slots through
 * the init and listener methods. Each slot is chosen by a positional argument, and a null argument
 * leaves that slot untouched. The getters and setters expose the cached references, so a replaced
 * reference changes which view later init and listener calls act on.
 */
package com.welredex.apkextractor.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welredex.apkextractor.R;

public class CustomToolbar extends RelativeLayout {

    /**
     * View references cached by setUpViews from the inflated header; they stay null if no inflater
     * was available.
     */
    ImageView imageViewLeft,imageViewLeft1;
    ImageView  imageViewRight,imageViewRight1;
    CustomTextView textViewLeft,textViewLeft1;
    CustomTextView textViewCenter, textViewRight, textViewRight1;
    ImageView imageViewCenter;
    /**
     * The currency layout, icon and two currency text views are never looked up by setUpViews, so
     * they hold only what their setters assign and are null otherwise.
     */
    LinearLayout linearLayoutCurrencyDetailView;
    ImageView imageViewCurrencyIcon;
    CustomTextView textViewCurrencyName,textViewCurrencySymbol;


    public CustomToolbar(Context context) {
        super(context);
        setUpViews();
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews();
    }

    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, so the lint check for
     * newer API calls is suppressed here.
     */
    @SuppressLint("NewApi")
    public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUpViews();
    }

    /**
     * Inflates the header and caches its children; every constructor calls it exactly once, so a
     * new instance gets one header child when the inflater is found.
     */
    private void setUpViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // getSystemService can return null; then nothing is inflated or added and every view field
        // keeps its null value.
        if (layoutInflater != null) {
            // Inflated with attachToRoot false so this layout supplies layout params for the
            // header root, which addView attaches below; the lookups search the inflated view
            // before it is added.
            View view = layoutInflater.inflate(R.layout.header_layout, this, false);
            imageViewLeft = view.findViewById(R.id.imageViewLeft);
            imageViewLeft1= view.findViewById(R.id.imageViewLeft1);

            imageViewCenter= view.findViewById(R.id.imageViewCenter);

            // header_layout must declare the text ids as CustomTextView; any other view type
            // throws ClassCastException.
            textViewLeft = view.findViewById(R.id.textViewLeft);
            textViewLeft1 = view.findViewById(R.id.textViewLeft1);
            textViewCenter = view.findViewById(R.id.textViewCenter);
            imageViewRight = view.findViewById(R.id.imageViewRight);
            imageViewRight1 = view.findViewById(R.id.imageViewRight1);
            textViewRight = view.findViewById(R.id.textViewRight);
            textViewRight1 = view.findViewById(R.id.textViewRight1);


            // Adds the header as a child of this RelativeLayout; without it the views found above
            // would exist but never be drawn.
            addView(view);


        }
    }

    /**
     * Takes drawable resource ids as boxed Integers so null can mean skip that slot; a non-null id
     * both shows the image view and sets its image, while null never hides a slot that is already
     * visible. Example: initHeaderImages(id, null, null, null, null) changes only the left image.
     */
    public void initHeaderImages(Integer imageSrcLeft,Integer imageSrcLeft1,Integer imageSrcRight, Integer imageSrcRight1,Integer imageSrcCenter) {
        if (imageSrcLeft!=null) {
            imageViewLeft.setVisibility(VISIBLE);
            imageViewLeft.setImageResource(imageSrcLeft);
        }
        if (imageSrcLeft1!=null) {
            imageViewLeft1.setVisibility(VISIBLE);
            imageViewLeft1.setImageResource(imageSrcLeft1);
        }
        if (imageSrcRight!=null) {
            imageViewRight.setVisibility(VISIBLE);
            imageViewRight.setImageResource(imageSrcRight);
        }
        if (imageSrcRight1!=null) {
            imageViewRight1.setVisibility(VISIBLE);
            imageViewRight1.setImageResource(imageSrcRight1);

        }
        if (imageSrcCenter!=null){
            imageViewCenter.setVisibility(VISIBLE);
            imageViewCenter.setImageResource(imageSrcCenter);
        }
    }

    /**
     * Same skip-on-null rule as the image slots: each non-null string makes its text view visible
     * and sets it, and an empty string still counts as non-null and shows an empty slot.
     */
    public void initHeaderText(String leftText,
                               String leftText1,
                               String rightText,
                               String rightText1,
                               String centerText){
        if (leftText!=null){
            textViewLeft.setVisibility(VISIBLE);
            textViewLeft.setText(leftText);
        }
        if (leftText1!=null) {
            textViewLeft1.setVisibility(VISIBLE);
            textViewLeft1.setText(leftText1);
        }
        if (rightText!=null){
            textViewRight.setVisibility(VISIBLE);
            textViewRight.setText(rightText);
        }
        if (rightText1!=null){
            textViewRight1.setVisibility(VISIBLE);
            textViewRight1.setText(rightText1);

        }
        if (centerText!=null){
            textViewCenter.setVisibility(VISIBLE);
            textViewCenter.setText(centerText);

        }
    }

    /**
     * Attaches click listeners to the image slots; a null argument keeps whatever listener the
     * slot already has rather than clearing it, so listeners cannot be removed through this
     * method.
     */
    public void setHeaderImageListener(
            View.OnClickListener listenerLeft,
            View.OnClickListener listenerLeft1,
            View.OnClickListener listenerRight,
            View.OnClickListener listenerRight1,
            View.OnClickListener listenerCenter){

        if (listenerLeft!=null){

            imageViewLeft.setOnClickListener(listenerLeft);
        }
        if (listenerLeft1!=null){
            imageViewLeft1.setOnClickListener(listenerLeft1);
        }
        if (listenerRight!=null){
            imageViewRight.setOnClickListener(listenerRight);
        }
        if (listenerRight1!=null){
            imageViewRight1.setOnClickListener(listenerRight1);
        }
        if (listenerCenter!=null){
            imageViewCenter.setOnClickListener(listenerCenter);
        }
    }

    /**
     * Mirrors setHeaderImageListener for the text slots, with the same rule that null leaves an
     * existing listener in place.
     */
    public void setHeaderTextListener(
            View.OnClickListener listenerLeft,
            View.OnClickListener listenerLeft1,
            View.OnClickListener listenerRight,
            View.OnClickListener listenerRight1,
            View.OnClickListener listenerCenter ){
        if (listenerLeft!=null){
            textViewLeft.setOnClickListener(listenerLeft);
        }
        if (listenerLeft1!=null){
            textViewLeft1.setOnClickListener(listenerLeft1);
        }
        if (listenerRight!=null){
            textViewRight.setOnClickListener(listenerRight);
        }
        if (listenerRight1!=null){
            textViewRight1.setOnClickListener(listenerRight1);
        }
        if (listenerCenter!=null){
            textViewCenter.setOnClickListener(listenerCenter);
        }
    }

    /**
     * Accessors return the cached references; the view fields change only in setUpViews and in the
     * setters below.
     */
    public ImageView getImageViewLeft() {
        return imageViewLeft;
    }

    /**
     * Replacing a reference does not add the new view to the layout or remove the old one; it only
     * redirects later init and listener calls to the given view.
     */
    public void setImageViewLeft(ImageView imageViewLeft) {
        this.imageViewLeft = imageViewLeft;
    }

    public ImageView getImageViewLeft1() {
        return imageViewLeft1;
    }

    public void setImageViewLeft1(ImageView imageViewLeft1) {
        this.imageViewLeft1 = imageViewLeft1;
    }

    public CustomTextView getTextViewLeft() {
        return textViewLeft;
    }

    public void setTextViewLeft(CustomTextView textViewLeft) {
        this.textViewLeft = textViewLeft;
    }

    public CustomTextView getTextViewLeft1() {
        return textViewLeft1;
    }

    public void setTextViewLeft1(CustomTextView textViewLeft1) {
        this.textViewLeft1 = textViewLeft1;
    }

    public ImageView getImageViewRight() {
        return imageViewRight;
    }

    public void setImageViewRight(ImageView imageViewRight) {
        this.imageViewRight = imageViewRight;
    }

    public ImageView getImageViewRight1() {
        return imageViewRight1;
    }

    public void setImageViewRight1(ImageView imageViewRight1) {
        this.imageViewRight1 = imageViewRight1;
    }

    public CustomTextView getTextViewRight() {
        return textViewRight;
    }

    public void setTextViewRight(CustomTextView textViewRight) {
        this.textViewRight = textViewRight;
    }

    public CustomTextView getTextViewRight1() {
        return textViewRight1;
    }

    public void setTextViewRight1(CustomTextView textViewRight1) {
        this.textViewRight1 = textViewRight1;
    }

    public ImageView getImageViewCenter() {
        return imageViewCenter;
    }

    public void setImageViewCenter(ImageView imageViewCenter) {
        this.imageViewCenter = imageViewCenter;
    }

    public CustomTextView getTextViewCenter() {
        return textViewCenter;
    }

    public void setTextViewCenter(CustomTextView textViewCenter) {
        this.textViewCenter = textViewCenter;
    }

    public LinearLayout getLinearLayoutCurrencyDetailView() {
        return linearLayoutCurrencyDetailView;
    }

    public void setLinearLayoutCurrencyDetailView(LinearLayout linearLayoutCurrencyDetailView) {
        this.linearLayoutCurrencyDetailView = linearLayoutCurrencyDetailView;
    }

    public ImageView getImageViewCurrencyIcon() {
        return imageViewCurrencyIcon;
    }

    public void setImageViewCurrencyIcon(ImageView imageViewCurrencyIcon) {
        this.imageViewCurrencyIcon = imageViewCurrencyIcon;
    }

    public CustomTextView getTextViewCurrencyName() {
        return textViewCurrencyName;
    }

    public void setTextViewCurrencyName(CustomTextView textViewCurrencyName) {
        this.textViewCurrencyName = textViewCurrencyName;
    }

    public CustomTextView getTextViewCurrencySymbol() {
        return textViewCurrencySymbol;
    }

    public void setTextViewCurrencySymbol(CustomTextView textViewCurrencySymbol) {
        this.textViewCurrencySymbol = textViewCurrencySymbol;
    }
}
