// Stand-in for ConvenientBanner 2.0.x (com.bigkoo.convenientbanner), not served by any registry: only the members this app calls.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /**
     * position is the index in the list given to setPages.
     */
    void onItemClick(int position);
}
