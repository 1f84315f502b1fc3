// Stand-in for the FastScroll library, which no registry serves. While the list scrolls, it shows
// the section text of the top visible row at its right edge.
package com.l4digital.fastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class FastScrollRecyclerView extends RecyclerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String sectionText;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(getResources().getDisplayMetrics().density * 32);
        paint.setTextAlign(Paint.Align.RIGHT);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    sectionText = null;
                    invalidate();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                if (getScrollState() != SCROLL_STATE_IDLE && getAdapter() instanceof FastScroller.SectionIndexer
                        && position != NO_POSITION) {
                    sectionText = ((FastScroller.SectionIndexer) getAdapter()).getSectionText(position);
                    invalidate();
                }
            }
        });
    }

    /**
     * Only the section text is drawn, near the top right; unlike the FastScroll library there is
     * no handle or bar to drag, so the list cannot be fast-scrolled.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (sectionText != null) {
            canvas.drawText(sectionText, getWidth() - paint.getTextSize(), paint.getTextSize() * 2, paint);
        }
    }
}
