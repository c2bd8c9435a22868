/*
 * Stand-in for the gallery common plug-in's GalleryPlugin, which can't be had here: the base of a
 * gallery plug-in, with the members the tutorial gallery calls. A started gallery plug-in is
 * known by its id to the gallery web app.
 */
package com.ibm.gallery.common.internal;

import com.ibm.gallery.common.internal.search.SearchManager;
import com.ibm.gallery.common.internal.toc.TocManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public abstract class GalleryPlugin extends Plugin {
    public static boolean DEBUG = false;

    static final Map<String, GalleryPlugin> started = new ConcurrentHashMap<>();

    private TocManager tocManager;

    private final SearchManager searchManager = new SearchManager();

    public abstract String getPluginID();

    public void start(BundleContext context) throws Exception {
        super.start(context);
        started.put(getPluginID(), this);
    }

    public void stop(BundleContext context) throws Exception {
        started.remove(getPluginID());
        super.stop(context);
    }

    public synchronized TocManager getTocManager() {
        if (tocManager == null)
            tocManager = new TocManager(this);
        return tocManager;
    }

    public SearchManager getSearchManager() {
        return searchManager;
    }
}
