/*
 * Stand-in for the gallery common plug-in's SearchHit, which can't be had here: one tutorial
 * found by a gallery search, handed to the help system's federated search as it is.
 */
package com.ibm.gallery.common.internal.search;

import org.eclipse.help.IHelpResource;
import org.eclipse.help.search.ISearchEngineResult;

public class SearchHit implements ISearchEngineResult {
    private final String label;
    private String href;
    private String summary;

    public SearchHit(String label, String href, String summary) {
        this.label = label;
        this.href = href;
        this.summary = summary;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return summary;
    }

    public IHelpResource getCategory() {
        return null;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public float getScore() {
        return 1;
    }

    public boolean getForceExternalWindow() {
        return false;
    }

    public String toAbsoluteHref(String href, boolean frames) {
        return href;
    }
}
