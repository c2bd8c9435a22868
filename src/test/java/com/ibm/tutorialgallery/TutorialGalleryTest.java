/*
 * Starts the Eclipse platform once for the class through GalleryHost, starts one shared
 * TutorialGalleryPlugin on it, and then checks the gallery from outside: pages the help browser
 * fetched (GalleryHost.show reads what curl wrote), statuses reported to the platform log, and
 * hits from the federated search. All tests share the static plugin and the help browser
 * preference. A test that changes either one puts it back before it ends, so later tests, which
 * can run in any order, still see a started plug-in and the curl browser.
 */
package com.ibm.tutorialgallery;

import static org.junit.Assert.*;

import com.ibm.gallery.common.internal.TutorialGalleryWebappManager;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.help.browser.IBrowser;
import org.eclipse.help.search.ISearchEngineResult;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.BundleContext;

public class TutorialGalleryTest {
    static final TutorialGalleryPlugin plugin = new TutorialGalleryPlugin();
    static BundleContext context;

    @BeforeClass
    public static void start() throws Exception {
        // startPlatform also sets the curl browser that GalleryHost.show waits on.
        context = GalleryHost.startPlatform();
        plugin.start(context);
    }

    static String gallery() {
        return "http://" + TutorialGalleryWebappManager.getHost() + ":" + TutorialGalleryWebappManager.getPort() + "/TutorialGallery/";
    }

    /**
     * Collects every status the platform log reports while action runs. The listener is removed
     * afterwards, so statuses from other tests do not leak in.
     */
    static List<IStatus> logged(Runnable action) {
        List<IStatus> logged = new ArrayList<>();
        ILogListener listener = (status, pluginId) -> logged.add(status);
        Platform.addLogListener(listener);
        action.run();
        Platform.removeLogListener(listener);
        return logged;
    }

    @Test
    public void menuActionShowsStartPageWithoutEarlierSample() throws Exception {
        TutorialGalleryAction action = new TutorialGalleryAction();
        // The id set here must not reach the page: run(null) is the menu path, and the page must
        // list both tutorials with none marked selected.
        action.setInitializationString("help-search");
        String page = GalleryHost.show(() -> action.run(null));
        assertTrue(page, page.contains(">Create your first plug-in<") && page.contains(">Search the help<") && !page.contains("selected"));
    }

    @Test
    public void liveHelpShowsSampleSelected() throws Exception {
        TutorialGalleryAction action = new TutorialGalleryAction();
        action.setInitializationString("help-search");
        // run() with no argument is the live help path, as in GalleryHost.main. An empty id must
        // then give a page with nothing selected.
        String page = GalleryHost.show(action::run);
        assertTrue(page, page.contains("<li class=\"selected\"><a href=\"topic/com.ibm.tutorialgallery/tutorials/help-search.html\">"));
        action.setInitializationString("");
        assertFalse(GalleryHost.show(action::run).contains("selected"));
    }

    @Test
    public void displayFailureIsLoggedWithUrl() {
        // A program that cannot be run makes the display fail. The curl browser is restored before
        // the assertion, so a failure here does not break later tests.
        GalleryHost.setBrowser("no-such-browser-program %1");
        List<IStatus> logged = logged(() -> new TutorialGalleryAction().run(null));
        GalleryHost.setBrowser(GalleryHost.CURL);
        String message = MessageFormat.format(WebappResources.getString("_ERROR_GALLERY_FAILED_DISPLAY_URL"), gallery());
        assertTrue(logged.stream().anyMatch(s -> s.getSeverity() == IStatus.ERROR && s.getMessage().equals(message)));
    }

    @Test
    public void searchHandsRewrittenHitsToCollector() throws Exception {
        // The word is upper case and still gives one hit. Its href must be the absolute gallery
        // URL with "nw:" in front. Dropping those three characters must leave a URL that serves
        // the tutorial page.
        ISearchEngineResult[] hits = GalleryHost.search("WIZARD");
        assertEquals(1, hits.length);
        assertEquals("", hits[0].getDescription());
        assertEquals("nw:" + gallery() + "topic/com.ibm.tutorialgallery/tutorials/first-plugin.html", hits[0].getHref());
        assertTrue(new String(new URL(hits[0].getHref().substring(3)).openStream().readAllBytes()).contains("New Project wizard"));
        assertEquals(0, GalleryHost.search("zebra").length);
    }

    @Test
    public void pluginLifeCycleAndLog() throws Exception {
        List<IStatus> logged = logged(() -> {
            // Only the error and the warning logged while DEBUG is true should be reported, which
            // makes two statuses. DEBUG is reset so other tests log as before.
            TutorialGalleryPlugin.logError(null, new Exception());
            TutorialGalleryPlugin.logWarning("dropped");
            TutorialGalleryPlugin.DEBUG = true;
            TutorialGalleryPlugin.logWarning("kept");
            TutorialGalleryPlugin.DEBUG = false;
        });
        assertEquals(2, logged.size());
        assertEquals("", logged.get(0).getMessage());
        assertEquals(IStatus.ERROR, logged.get(0).getSeverity());
        assertEquals("kept", logged.get(1).getMessage());
        assertSame(plugin, TutorialGalleryPlugin.getDefault());
        plugin.stop(context);
        assertNull(TutorialGalleryPlugin.getDefault());
        // The plug-in is restarted so that tests running after this one still find it started.
        plugin.start(context);
    }

    @Test
    public void browserIsCreatedOnce() {
        // Both calls with true must return the same browser, which shows it is created once and
        // then reused.
        IBrowser external = TutorialGalleryAction.getBrowser(true);
        assertNotNull(external);
        assertSame(external, TutorialGalleryAction.getBrowser(true));
        // With no embedded browser here, the help system always uses the external one.
        assertSame(external, TutorialGalleryAction.getBrowser(false));
        assertFalse(TutorialGalleryAction.useExternalBrowser());
    }
}
