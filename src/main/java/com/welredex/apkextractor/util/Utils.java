package com.welredex.apkextractor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welredex.apkextractor.R;

public class Utils {
    /**
     * Side of the square app icons in the list rows.
     */
    private static final int ICON_SIZE_DP = 48;

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Draws the icon into a bitmap of the fixed row icon size, so every row shows it equally large.
     */
    public static Drawable resize(Context context, Drawable image) {
        int size = (int) dpToPx(ICON_SIZE_DP, context);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Drawable icon = image.mutate();
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static int getDialogTheme() {
        return Constants.APP_THEME == Enums.Theme.DARK ? R.style.DialogThemeDark : R.style.DialogThemeLight;
    }
}
