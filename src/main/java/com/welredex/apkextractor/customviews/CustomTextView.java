/*
 * Text view that draws in a font resource: init, called only by the constructors that take
 * attributes, may swap the default cabin font for one declared in XML, and every constructor then
 * applies it through the private setFont. The public overload sets another font after
 * construction.
 */
package com.welredex.apkextractor.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.welredex.apkextractor.R;

public class CustomTextView extends AppCompatTextView {
    /**
     * Font id used by the private setFont; init overwrites it only when the first CustomTextView
     * styleable attribute has a value.
     */
    private int font = R.font.cabin;

    public CustomTextView(Context context) {
        super(context);
        setFont();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        setFont();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        setFont();
    }


    private void init(Context context, AttributeSet attrs) {
        // Read the font from the XML attributes, keeping the default if none is set
        TypedArray defStyle = context.obtainStyledAttributes(attrs,
                R.styleable.CustomTextView);
        // Reading index 0 picks the first attribute of the CustomTextView styleable; getResourceId
        // returns cabin if that value is not a resource reference.
        if (defStyle.hasValue(0)) {
            font = defStyle.getResourceId(
                    0, R.font.cabin);
        }
        defStyle.recycle();
    }

    private void setFont() {
        Typeface typeFace = ResourcesCompat.getFont(getContext(), font);
        setTypeface(typeFace);
    }

    /**
     * Sets the typeface straight from fontId and leaves the font field unchanged, so a later call
     * to the private setFont would bring back the construction-time font.
     */
    public void setFont(int fontId) {
        Typeface typeFace = ResourcesCompat.getFont(getContext(), fontId);
        setTypeface(typeFace);
    }

}
