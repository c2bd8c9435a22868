package com.ibm.tutorialgallery;

import com.ibm.gallery.common.internal.GalleryPlugin;
import com.ibm.gallery.common.internal.search.SearchManager;
import com.ibm.gallery.common.internal.toc.TocManager;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator for the tutorial gallery. The static plugin field holds the running instance
 * between start and stop.
 */
public class TutorialGalleryPlugin extends GalleryPlugin {
    public static final String ID = "com.ibm.tutorialgallery";  //$NON-NLS-1$

    protected static TutorialGalleryPlugin plugin;

    /**
     * A null message is replaced by empty text before the error is logged.
     */
    public synchronized static void logError(String message, Throwable ex) {
        if (message == null)
            message = ""; //$NON-NLS-1$
        Status errorStatus = new Status(IStatus.ERROR, ID, IStatus.OK, message, ex);
        getDefault().getLog().log(errorStatus);
    }

    public synchronized static void logWarning(String message) {
        // Warnings are logged only when DEBUG is set. Otherwise they are dropped.
        if (DEBUG) {
            if (message == null)
                message = ""; //$NON-NLS-1$
            Status warningStatus = new Status(IStatus.WARNING, ID, IStatus.OK, message, null);
            getDefault().getLog().log(warningStatus);
        }
    }

    /**
      * Constructor for TutorialGalleryPlugin
      */
    public TutorialGalleryPlugin() {
        super();
    }

    /**
      * Returns the shared instance.
      */
    public static GalleryPlugin getDefault() {
        return plugin;
    }

    /**
      * This method is called upon plug-in activation
      */
    public void start(BundleContext context) throws Exception {
        super.start(context);

        // Set only after the superclass start completes, so getDefault returns null until then.
        plugin = this;
    }

    /**
      * This method is called when the plug-in is stopped
      */
    public void stop(BundleContext context) throws Exception {
        // Cleared before the superclass stop runs, so getDefault returns null during and after
        // shutdown.
        plugin = null;
        super.stop(context);
    }

    public String getPluginID() {
        return ID;
    }

    /**
      * This method returns the TocManager of the shared instance.
      */
    public static TocManager getStaticTocManager() {
        // Needs a started plug-in, because getDefault is null before start and after stop.
        return getDefault().getTocManager();
    }

    /**
      * This method returns the SearchManager of the shared instance.
      */
    public static SearchManager getStaticSearchManager() {
        return getDefault().getSearchManager();
    }

}
