/*
 * Adds page tracking to the list adapter: it keeps the count from the first page loaded, derives
 * the pages already held from the item count in pages of 30, and getNextPage gives the page number
 * to request.
 */
package cn.brasato.common.adapter;

import cn.brasato.common.entity.PagingData;

public abstract class BasePagingDataAdapter<T> extends BaseDataAdapter<T> {

    private int pageCount = 30;
    private long count;

    public void addPage(PagingData<T> pagingData) {
        // count is taken only while the list is empty, so later pages leave it unchanged until
        // clear resets it to 0.
        if (getRealItemCount() <= 0) {
            count = pagingData.getCount();
        }
        addDataRange(pagingData.getList());
    }

    @Override
    public void clear() {
        super.clear();
        count = 0;
    }

    public boolean hasNext() {
        return getCurrentPage() < count || count == 0;
    }

    public long getCurrentPage() {
        // Rounds up: 45 items give 45 / 30 = 1, plus one for the remainder, so page 2.
        long page = getRealItemCount() / pageCount;
        if (getRealItemCount() % pageCount != 0)
            page++;
        return page;
    }

    public long getNextPage() {
        long page = 1;
        // When hasNext is false, the result falls back to 1.
        if (hasNext()) {
            page += getCurrentPage();
        }
        return page;
    }
}
