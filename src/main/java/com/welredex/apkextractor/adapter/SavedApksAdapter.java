/*
 * Feeds a list of saved APK files to a RecyclerView, with a null entry standing for a loading row
 * that shows a spinner. Each file row shows the name and icon taken from its SavedFile. A tap
 * reports the row's position to the registered ItemClick listener. The adapter keeps the list it
 * was given rather than a copy, so changes the caller makes to it appear after a notify call.
 */
package com.welredex.apkextractor.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welredex.apkextractor.R;
import com.welredex.apkextractor.customviews.CustomTextView;
import com.welredex.apkextractor.model.SavedFile;

import java.util.ArrayList;

public class SavedApksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * This is the caller's own list; getData hands back the same object.
     */
    private ArrayList<SavedFile> data;
    private ItemClick itemClickListener;
    private final static int LOADING_VIEW_TYPE = 0;
    private final static int ITEM_VIEW_TYPE = 1;

    public SavedApksAdapter(Context context, ArrayList<SavedFile> data) {
        this.context = context;
        this.data = data;
    }

    public void setItemClickListener(ItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: null entries get the loading layout, and files
        // get the saved_apk_item layout.
        if (viewType == LOADING_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_loading_item, parent, false);
            return new LoadingItemViewHolder(view);
        } else if (viewType == ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_apk_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The position is read at bind time and passed to onRowClick when the card is tapped.
            final int pos = holder.getAdapterPosition();
            SavedFile savedFile = data.get(pos);
            if (savedFile != null) {

                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                // A null name leaves the text view unchanged.
                if (savedFile.getName() != null)
                    itemViewHolder.textViewAppName.setText(savedFile.getName());

                // Any exception while reading or setting the drawable is logged, and the row keeps
                // its current image.
                try {
                    if (savedFile.getDrawable() != null)
                        itemViewHolder.imageViewAppIcon.setImageDrawable(savedFile.getDrawable());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                itemViewHolder.cardViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored until a listener is set.
                        if (itemClickListener != null) {
                            itemClickListener.onRowClick(pos);
                        }
                    }
                });
            }
        } else if (holder instanceof LoadingItemViewHolder) {
            LoadingItemViewHolder loadingItemViewHolder = (LoadingItemViewHolder) holder;
            // Loading rows only show an endless spinner.
            loadingItemViewHolder.progressBarLoading.setIndeterminate(true);
        }
    }

    public ArrayList<SavedFile> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null marks a loading row; every other entry is a file row.
        return data.get(position) == null ? LOADING_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    /**
     * Holds the card, icon and name views of a file row, filled by ButterKnife.bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardViewContainer)
        CardView cardViewContainer;

        @BindView(R.id.imageViewAppIcon)
        ImageView imageViewAppIcon;

        @BindView(R.id.textViewAppName)
        CustomTextView textViewAppName;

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
     * Row callbacks; this adapter reports only taps, through onRowClick.
     */
    public interface ItemClick {
        void onRowClick(int pos);

        void onRowLongClick(int pos);
    }
}
