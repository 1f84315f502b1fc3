/*
 * Button that draws its text in a font resource: the constructors that take attributes first let
 * init replace the default font with one given in XML, and every constructor then applies the font
 * field through setFont.
 */
package com.welredex.apkextractor.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.welredex.apkextractor.R;

public class CustomButton extends AppCompatButton {
    /**
     * Font resource id that setFont applies; it stays cabin unless the XML sets the first
     * CustomButton styleable attribute.
     */
    private int font = R.font.cabin;


    public CustomButton(Context context) {
        super(context);
        setFont();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        setFont();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        setFont();
    }

    private void init(Context context, AttributeSet attrs) {
        // Read the font from the XML attributes, keeping the default if none is set
        TypedArray defStyle = context.obtainStyledAttributes(attrs,
                R.styleable.CustomButton);
        // Index 0 is the first attribute in the CustomButton styleable; the fallback given to
        // getResourceId is used only if the value is not a resource reference.
        if (defStyle.hasValue(0)) {
            font = defStyle.getResourceId(
                    0, R.font.cabin);
        }
        // recycle hands the TypedArray back to the framework, so it must come after the last read.
        defStyle.recycle();
    }

    private void setFont() {
        Typeface typeFace = ResourcesCompat.getFont(getContext(), font);
        setTypeface(typeFace);
    }
}
