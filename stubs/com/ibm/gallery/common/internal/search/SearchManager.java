/*
 * Stand-in for the gallery common plug-in's SearchManager, which can't be had here: finds the
 * tutorials of the results' plug-in whose label or page text holds the query's word, in any case.
 */
package com.ibm.gallery.common.internal.search;

import com.ibm.gallery.common.internal.toc.TocManager;

import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.help.internal.search.SearchQuery;

public class SearchManager {
    public void search(SearchQuery query, SearchResults results, IProgressMonitor monitor) {
        Pattern word = Pattern.compile("\\b" + Pattern.quote(query.getSearchWord().trim()) + "\\b", Pattern.CASE_INSENSITIVE);
        TocManager toc = results.plugin.getTocManager();
        for (TocManager.Tutorial tutorial : toc.getTutorials()) {
            String text = toc.getPage(tutorial.path()).replaceAll("<[^>]*>", " ");
            if (word.matcher(tutorial.label()).find() || word.matcher(text).find())
                results.add(new SearchHit(tutorial.label(), tutorial.href(), text.strip()));
        }
    }
}
