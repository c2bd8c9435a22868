/*
 * Stand-in for the gallery common plug-in's SearchResults, which can't be had here: gathers the
 * hits of one search in a gallery plug-in, up to maxHits.
 */
package com.ibm.gallery.common.internal.search;

import com.ibm.gallery.common.internal.GalleryPlugin;
import com.ibm.help.internal.workingset.WorkingSet;

import java.util.ArrayList;
import java.util.List;

public class SearchResults {
    private final int maxHits;
    final GalleryPlugin plugin;
    private final List<SearchHit> hits = new ArrayList<>();

    public SearchResults(WorkingSet[] workingSets, int maxHits, String locale, GalleryPlugin plugin) {
        this.maxHits = maxHits;
        this.plugin = plugin;
    }

    void add(SearchHit hit) {
        if (hits.size() < maxHits)
            hits.add(hit);
    }

    public SearchHit[] getSearchHits() {
        return hits.toArray(new SearchHit[0]);
    }
}
