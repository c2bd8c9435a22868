package com.ibm.tutorialgallery.internal.search.federated;

import com.ibm.gallery.common.internal.TutorialGalleryWebappManager;
import com.ibm.gallery.common.internal.search.SearchHit;
import com.ibm.gallery.common.internal.search.SearchResults;
import com.ibm.help.internal.workingset.WorkingSet;
import com.ibm.tutorialgallery.TutorialGalleryPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.help.internal.search.SearchQuery;
import org.eclipse.help.search.ISearchEngine2;
import org.eclipse.help.search.ISearchEngineResultCollector;
import org.eclipse.help.search.ISearchScope;

/**
  * This class is used to make a call to the Gallery's search manager
  * so that search results can be integrated into the Eclipse Help
  * federated search display.
  */
public class LocalHelp implements ISearchEngine2 {
    /**
     * Upper bound on the hits requested from the gallery search manager for each query.
     */
    private static final int MAX_HITS = 500;

    /**
      * Perform a search.
      */
    public void run(String query, ISearchScope scope, ISearchEngineResultCollector collector, IProgressMonitor monitor) throws CoreException {
        SearchQuery searchQuery = new SearchQuery();
        searchQuery.setSearchWord(query);
        // No working sets are passed, and the federated scope argument is not consulted.
        WorkingSet[] workingSets = null;
        SearchResults localResults = new SearchResults(workingSets, MAX_HITS, Platform.getNL(), TutorialGalleryPlugin.getDefault());
        try {
            // Wait for the help indexer job to complete first
            Platform.getJobManager().join("org.eclipse.help.base.indexer", monitor); //$NON-NLS-1$

        }
        catch (InterruptedException e) {
        }
        TutorialGalleryPlugin.getStaticSearchManager().search(searchQuery, localResults, monitor);
        postResults(localResults, collector, false);
    }

    /**
     * Rewrites each hit's href into a gallery URL, then hands all hits to the collector. If
     * activityFiltering is true, or the gallery web app can't start, the hits are withheld.
     */
    private void postResults(SearchResults results, ISearchEngineResultCollector collector, boolean activityFiltering) {
        SearchHit[] searchHits = results.getSearchHits();
        // empty out summary
        if (searchHits.length > 0) {
            for (int i = 0; i < searchHits.length; i++) {
                searchHits[i].setSummary(""); //$NON-NLS-1$
            }
        }

        // Started here so that the host and port read below belong to a running web app;
        // if it can't start, no hits are posted.
        if (!TutorialGalleryWebappManager.ensureWebAppRunning())
            return;
        String host = TutorialGalleryWebappManager.getHost();
        int port = TutorialGalleryWebappManager.getPort();
        for (int i = 0; i < searchHits.length; i++) {
            System.out.println("The href is:" + searchHits[i].getHref());
            String originalHref = searchHits[i].getHref();
            String href = "nw:http://"+host+":"+port+"/TutorialGallery/topic"+originalHref;
            searchHits[i].setHref(href);
        }

        // Hand the hits to the collector unless activity filtering is on.
        if (!activityFiltering)
            collector.accept(searchHits);
    }

    /* (non-Javadoc)
      * @see org.eclipse.help.search.ISearchEngine2#toAbsoluteHref(java.lang.String, boolean)
      */
    public String toAbsoluteHref(String href, boolean frames) {
        return null;
    }

    /* (non-Javadoc)
      * @see org.eclipse.help.search.ISearchEngine2#open(java.lang.String)
      */
    public boolean open(String id) {
        return false;
    }
}
