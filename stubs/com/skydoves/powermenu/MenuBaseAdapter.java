// Stand-in for the PowerMenu library (see CustomPowerMenu): a list adapter holding the menu's
// items; subclasses draw the rows in getView.
package com.skydoves.powermenu;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuBaseAdapter<T> extends BaseAdapter {
    private final List<T> items = new ArrayList<>();

    void addItem(T item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
