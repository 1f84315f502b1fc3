// Stand-in for the FastScroll library, which no registry serves: the section indexer that an
// adapter implements for FastScrollRecyclerView.
package com.l4digital.fastscroll;

public class FastScroller {
    public interface SectionIndexer {
        String getSectionText(int position);
    }
}
