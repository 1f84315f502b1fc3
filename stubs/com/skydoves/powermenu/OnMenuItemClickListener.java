// Stand-in for the PowerMenu library (see CustomPowerMenu): told of a tap on a row.
package com.skydoves.powermenu;

public interface OnMenuItemClickListener<T> {
    void onItemClick(int position, T item);
}
