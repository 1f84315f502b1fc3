/*
 * Supplies the rows of a PowerMenu popup, showing each CustomPopupItem's title in a text view of
 * the custom_popup_item layout.
 */
package com.welredex.apkextractor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welredex.apkextractor.R;
import com.welredex.apkextractor.model.CustomPopupItem;
import com.skydoves.powermenu.MenuBaseAdapter;

public class CustomPopupAdapter extends MenuBaseAdapter<CustomPopupItem> {

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        // A recycled row is reused; a new one is inflated only when none is passed in.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null)
                view = inflater.inflate(R.layout.custom_popup_item, viewGroup, false);
        }

        CustomPopupItem item = (CustomPopupItem) getItem(index);
        // If no inflater was available, the view stays null, the text is skipped and null is
        // returned.
        if (view != null)
            ((TextView) view.findViewById(R.id.textView)).setText(item.getTitle());

        return view;
    }
}
