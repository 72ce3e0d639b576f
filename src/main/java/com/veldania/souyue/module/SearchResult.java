/*
 * A holder that pairs one page of items with the hasMore flag. The list is stored as given, not
 * copied, so later changes to it by the caller show through items().
 */
package com.veldania.souyue.module;

import java.util.List;

/** A page of search results, and whether more follow. */
public class SearchResult {
    private final List<SearchResultItem> items;
    private final boolean hasMore;

    public SearchResult(List<SearchResultItem> items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public List<SearchResultItem> items() {
        return items;
    }
}
