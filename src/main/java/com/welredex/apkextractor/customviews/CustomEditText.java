/*
 * Edit text that draws in a font resource: the constructors that take attributes first let init
 * read a font from XML, and every constructor then applies the font field through the private
 * setFont. The public setFont overload applies any font id at runtime.
 */
package com.welredex.apkextractor.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.welredex.apkextractor.R;

public class CustomEditText extends AppCompatEditText {
    /**
     * Default font id; only init replaces it, and only when the XML supplies the first
     * CustomEditText styleable attribute.
     */
    private int font = R.font.cabin;

    public CustomEditText(Context context) {
        super(context);
        setFont();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        setFont();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        setFont();
    }

    private void init(Context context, AttributeSet attrs) {
        // Read the font from the XML attributes, keeping the default if none is set
        TypedArray defStyle = context.obtainStyledAttributes(attrs,
                R.styleable.CustomEditText);
        // Index 0 is the first attribute in the CustomEditText styleable; a value that is not a
        // resource reference falls back to cabin.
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
     * Applies the given font directly without storing it in the font field, so the field still
     * holds the font chosen at construction.
     */
    public void setFont(int fontId) {
        Typeface typeFace = ResourcesCompat.getFont(getContext(), fontId);
        setTypeface(typeFace);
    }
}
