// Stand-in for the PowerMenu library: its served versions need AndroidX and material, whose
// resources clash with support 28. A popup window lists the adapter's rows on a rounded card; a
// tap on a row calls the listener with its position and item. It shows without animation.
package com.skydoves.powermenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

public class CustomPowerMenu<T> {
    private final PopupWindow popupWindow;
    private final MenuBaseAdapter<T> adapter;

    private CustomPowerMenu(final Builder<T> builder) {
        adapter = builder.adapter;
        ListView listView = new ListView(builder.context);
        listView.setAdapter(adapter);
        if (builder.divider != null) listView.setDivider(builder.divider);
        listView.setDividerHeight(builder.dividerHeight);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.listener != null) builder.listener.onItemClick(position, (T) adapter.getItem(position));
            }
        });
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(builder.menuRadius);
        popupWindow = new PopupWindow(listView, builder.width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setElevation(builder.menuShadow);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public MenuBaseAdapter<T> getAdapter() {
        return adapter;
    }

    public static class Builder<T> {
        private final Context context;
        private final MenuBaseAdapter<T> adapter;
        private OnMenuItemClickListener<T> listener;
        private float menuRadius, menuShadow;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT, dividerHeight;
        private Drawable divider;

        public Builder(Context context, MenuBaseAdapter<T> adapter) {
            this.context = context;
            this.adapter = adapter;
        }

        public Builder<T> addItem(T item) {
            adapter.addItem(item);
            return this;
        }

        /**
         * The animation argument is ignored in this stub, unlike PowerMenu, whose builder applies
         * the chosen animation when the popup shows.
         */
        public Builder<T> setAnimation(MenuAnimation animation) {
            return this;
        }

        public Builder<T> setMenuRadius(float menuRadius) {
            this.menuRadius = menuRadius;
            return this;
        }

        public Builder<T> setMenuShadow(float menuShadow) {
            this.menuShadow = menuShadow;
            return this;
        }

        public Builder<T> setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder<T> setDivider(Drawable divider) {
            this.divider = divider;
            return this;
        }

        public Builder<T> setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder<T> setOnMenuItemClickListener(OnMenuItemClickListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public CustomPowerMenu<T> build() {
            return new CustomPowerMenu<>(this);
        }
    }
}
