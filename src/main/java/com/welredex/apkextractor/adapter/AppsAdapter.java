/*
 * Feeds the installed-apps list to a RecyclerView, with search filtering, fast-scroll section
 * letters and a multi-select mode. Two lists are kept: data is the full list given by the caller,
 * and tempData is the one shown, which every position-based method reads. The filter builds a new
 * tempData from data, and refresh resets both. A null entry stands for a loading row and gets its
 * own view type and a spinner. Selection lives on each App through setChecked. When the context is
 * a HomeScreen, the adapter reads its select mode and calls back into it for counts and sharing.
 */
package com.welredex.apkextractor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.l4digital.fastscroll.FastScroller;
import com.welredex.apkextractor.R;
import com.welredex.apkextractor.backthread.AsyncJob;
import com.welredex.apkextractor.customviews.CustomTextView;
import com.welredex.apkextractor.model.App;
import com.welredex.apkextractor.screens.HomeScreen;
import com.welredex.apkextractor.util.Utils;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScroller.SectionIndexer, Filterable {

    private Context context;
    /**
     * data is the unfiltered list; tempData is the list on screen, and it is the same object as
     * data until a non-empty query is published.
     */
    private ArrayList<App> data, tempData;
    private PackageManager packageManager;
    private ItemClick itemClickListener;
    private final static int LOADING_VIEW_TYPE = 0;
    private final static int ITEM_VIEW_TYPE = 1;
    /**
     * When true, each row shows its radio button instead of the share and info buttons, and taps
     * toggle selection.
     */
    private boolean isSelectMode = false;

    public AppsAdapter(Context context, ArrayList<App> data) {
        this.context = context;
        this.data = data;
        this.tempData = this.data;
        this.packageManager = context.getPackageManager();
        // Only a HomeScreen context supplies the starting mode; any other context starts with
        // select mode off.
        if (context instanceof HomeScreen) {
            isSelectMode = ((HomeScreen) context).isSelectMode();
        }
    }

    /**
     * Swapping in a new list also drops any filter result, since tempData is pointed back at the
     * full list.
     */
    public void refresh(ArrayList<App> data) {
        this.data = data;
        tempData = this.data;
        notifyDataSetChanged();
        if (context instanceof HomeScreen) {
            isSelectMode = ((HomeScreen) context).isSelectMode();
        }
    }

    /**
     * Changes only the apps in the visible list and skips loading placeholders. It does not call
     * notifyDataSetChanged, so rows on screen show the new state once they are rebound.
     */
    public void toggleSelectAll(boolean isChecked) {
        for (App app : tempData) {
            if (app != null) {
                app.setChecked(isChecked);
            }
        }
    }

    /**
     * Rebinds every row so each one switches between its radio button and its action buttons.
     */
    public void toggleSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: a null entry gets the loading layout and an
        // App gets the item layout.
        if (viewType == LOADING_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_loading_item, parent, false);
            return new LoadingItemViewHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The position is read once here and captured by the click listeners below, which
            // report it to itemClickListener.
            final int pos = holder.getAdapterPosition();
            final App app = tempData.get(pos);
            if (app != null) {

                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                if (isSelectMode) {
                    itemViewHolder.radioButtonSelect.setVisibility(View.VISIBLE);
                    itemViewHolder.linearLayoutActionButtons.setVisibility(View.GONE);
                } else {
                    itemViewHolder.radioButtonSelect.setVisibility(View.GONE);
                    itemViewHolder.linearLayoutActionButtons.setVisibility(View.VISIBLE);
                }
                itemViewHolder.radioButtonSelect.setOnClickListener(null);
                // The button shows this app's stored flag, because a recycled holder may have
                // shown another app before.
                itemViewHolder.radioButtonSelect.setChecked(app.isChecked());
                // The checked flag on the App, not the button, decides the state: a RadioButton
                // tap can only check it, so the listener flips the flag and then forces the button
                // to match. For example, tapping a checked row turns the flag from true to false
                // and sets the button unchecked. HomeScreen then recounts the selection.
                itemViewHolder.radioButtonSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        app.setChecked(!app.isChecked());
                        itemViewHolder.radioButtonSelect.setChecked(app.isChecked());
                        if (context instanceof HomeScreen) {
                            ((HomeScreen) context).updateSelectCount();
                        }
                    }
                });

                // The icon is looked up and resized off the main thread, and set once the job
                // finishes, unless the holder has been bound to another app by then. An unknown
                // package gives a null icon, which clears the image.
                itemViewHolder.imageViewAppIcon.setTag(app);
                new AsyncJob.AsyncJobBuilder<Drawable>(context, false, "").doInBackground(new AsyncJob.AsyncAction<Drawable>() {
                    @Override
                    public Drawable doAsync() {
                        Drawable icon = null;
                        try {
                            icon = packageManager.getApplicationIcon(app.getPackageName());
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (icon != null) {
                            icon = Utils.resize(context, icon);
                        }
                        return icon;
                    }
                }).doWhenFinished(new AsyncJob.AsyncResultAction<Drawable>() {
                    @Override
                    public void onResult(Drawable drawable) {
                        if (itemViewHolder.imageViewAppIcon.getTag() == app) {
                            itemViewHolder.imageViewAppIcon.setImageDrawable(drawable);
                        }
                    }
                }).create().start();
                itemViewHolder.textViewAppName.setText(app.getName());
                itemViewHolder.textViewAppPackageName.setText(app.getPackageName());

                itemViewHolder.imageViewShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing is handled by HomeScreen; with any other context the button does
                        // nothing.
                        if (context instanceof HomeScreen)
                            ((HomeScreen) context).extractAndShareApp(app);
                    }
                });

                itemViewHolder.imageViewInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens the system settings page for this package, with a URI such as
                        // package:com.example.app.
                        intent.setData(Uri.parse("package:" + app.getPackageName()));
                        context.startActivity(intent);
                    }
                });

                itemViewHolder.cardViewContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Outside select mode, a long press reports the row and then ticks its
                        // radio button as if tapped, so the pressed app starts out selected; in
                        // select mode it does nothing. Returning true consumes the press so no
                        // plain click follows.
                        if (!isSelectMode) {
                            if (itemClickListener != null) {
                                itemClickListener.onRowLongClick(pos);
                            }
                            itemViewHolder.radioButtonSelect.performClick();
                        }
                        return true;
                    }
                });

                itemViewHolder.cardViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In normal mode a tap reports the row through the listener. In select
                        // mode it toggles the app's selection, going through the radio button's
                        // listener so the count is updated too.
                        if (!isSelectMode) {
                            if (itemClickListener != null) {
                                itemClickListener.onRowClick(pos);
                            }
                        } else {
                            itemViewHolder.radioButtonSelect.performClick();
                        }
                    }
                });
            }
        } else if (holder instanceof LoadingItemViewHolder) {
            LoadingItemViewHolder loadingItemViewHolder = (LoadingItemViewHolder) holder;
            // Placeholder rows only show an endless spinner.
            loadingItemViewHolder.progressBarLoading.setIndeterminate(true);
        }
    }

    /**
     * Returns the visible list, not the full one: after a search it holds only matching apps, and
     * with no query active it may contain null loading entries.
     */
    public ArrayList<App> getData() {
        return tempData;
    }

    @Override
    public int getItemCount() {
        return tempData.size();
    }

    /**
     * Counts checked apps in the visible list only. With five checked apps of which two match the
     * current query, this returns 2.
     */
    public int getSelectedAppsCount() {
        int count = 0;
        for (App app : tempData) {
            if (app != null && app.isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Follows the same rule as getSelectedAppsCount. The returned list is new, so changing it does
     * not change the adapter.
     */
    public ArrayList<App> getSelectedApps() {
        ArrayList<App> selectedList = new ArrayList<>();
        for (App app : tempData) {
            if (app != null && app.isChecked()) {
                selectedList.add(app);
            }
        }
        return selectedList;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row; any App gives an item row.
        return tempData.get(position) == null ? LOADING_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    @Override
    public String getSectionText(int position) {
        // Supplies the letter shown by the fast scroller: the first character of the app name,
        // such as "C" for "Chrome". Loading rows get an empty string.
        return tempData.get(position) == null ? "" : tempData.get(position).getName().substring(0, 1);
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter over the current data list. Android runs performFiltering
        // on a worker thread and publishResults on the main thread, so tempData is only replaced
        // on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query shows the full list object itself. Any other query keeps apps
                // whose lowercased name contains the lowercased query, so "chr" matches "Chrome".
                // Loading placeholders and apps with a null name never match.
                ArrayList<App> filteredList;
                if (charSequence.length() == 0)
                    filteredList = data;
                else {
                    // Lowercasing uses the default locale, for both the query and the names.
                    charSequence = charSequence.toString().toLowerCase();
                    filteredList = new ArrayList<>();
                    for (App app : data) {
                        if (app != null && app.getName() != null && app.getName().toLowerCase().contains(charSequence)) {
                            filteredList.add(app);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing tempData changes what every position-based method returns; with an
                // empty query it becomes the data list itself again.
                tempData = (ArrayList<App>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the views of an app row; ButterKnife.bind fills the fields through the matching
     * ViewBinding class.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardViewContainer)
        CardView cardViewContainer;

        @BindView(R.id.radioButtonSelect)
        RadioButton radioButtonSelect;

        @BindView(R.id.linearLayoutActionButtons)
        LinearLayout linearLayoutActionButtons;

        @BindView(R.id.imageViewShare)
        ImageView imageViewShare;

        @BindView(R.id.imageViewInfo)
        ImageView imageViewInfo;

        @BindView(R.id.imageViewAppIcon)
        ImageView imageViewAppIcon;

        @BindView(R.id.textViewAppName)
        CustomTextView textViewAppName;

        @BindView(R.id.textViewAppPackageName)
        CustomTextView textViewAppPackageName;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class LoadingItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progressBarLoading)
        ProgressBar progressBarLoading;

        LoadingItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for row taps; pos is the adapter position captured when the row was bound.
     */
    public interface ItemClick {
        void onRowClick(int pos);

        void onRowLongClick(int pos);
    }
}
