package com.ibm.tutorialgallery;

import com.ibm.tutorialgallery.internal.search.federated.LocalHelp;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.help.search.ISearchEngineResult;
import org.eclipse.help.search.ISearchEngineResultCollector;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;

/**
 * Plays the tutorial gallery's host: starts the Eclipse platform and help system headless under
 * Equinox and the plug-in, then runs it as the workbench and help system do. Arguments:
 * "open" (the menu action), "open ID" (live help for sample ID) or "search WORD" (federated search).
 */
public class GalleryHost {
    /** The help browser: curl, fetching the page it is given to show into PAGE. */
    public static final File PAGE = new File("target/browser-page.html");
    public static final String CURL = "curl -s -o " + PAGE.getAbsolutePath() + " %1";

    private static BundleContext context;

    public static synchronized BundleContext startPlatform() throws Exception {
        if (context != null)
            return context;
        StringBuilder bundles = new StringBuilder();
        for (URL url : Collections.list(GalleryHost.class.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
            String jar = url.getPath();
            if (url.getProtocol().equals("jar") && jar.contains("/org/eclipse/platform/") && !jar.contains("/org.eclipse.osgi/"))
                bundles.append("reference:").append(jar, 0, jar.indexOf("!/")).append(',');
        }
        for (String lucene : new String[] {"core", "analyzers-common", "analyzers-smartcn"})
            bundles.append("reference:").append(new File("stubs/org.apache.lucene." + lucene).toURI()).append(',');
        EclipseStarter.setInitialProperties(Map.of("osgi.parentClassloader", "fwk", "org.osgi.framework.bootdelegation", "*",
                "osgi.configuration.area", new File("target/eclipse/configuration").getAbsolutePath(),
                "osgi.instance.area", new File("target/eclipse/workspace").getAbsolutePath(), "osgi.clean", "true",
                "eclipse.ignoreApp", "true", "osgi.noShutdown", "true", "osgi.bundles", bundles.toString()));
        context = EclipseStarter.startup(new String[0], null);
        // With boot delegation lazy activation never fires: start every bundle that can start.
        for (Bundle bundle : context.getBundles()) {
            try {
                if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null)
                    bundle.start();
            }
            catch (BundleException e) {
                // jface and the workbench need the e4 workbench, which is not here.
            }
        }
        setBrowser(CURL);
        return context;
    }

    /** Sets the help browser program, as a user would in the help preferences. */
    public static void setBrowser(String command) {
        IEclipsePreferences help = InstanceScope.INSTANCE.getNode("org.eclipse.help.base");
        help.put("default_browser", "org.eclipse.help.base.custombrowser");
        help.put("custom_browser_path", command);
    }

    /** Runs an action and returns the page the help browser then fetched, or null if none came. */
    public static String show(Runnable action) throws Exception {
        PAGE.delete();
        action.run();
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            String page = PAGE.exists() ? Files.readString(PAGE.toPath()) : "";
            if (page.endsWith("</html>\n"))
                return page;
        }
        return null;
    }

    /** Runs the federated search engine for a word and returns what its collector got. */
    public static ISearchEngineResult[] search(String word) throws Exception {
        List<ISearchEngineResult> hits = new ArrayList<>();
        new LocalHelp().run(word, null, new ISearchEngineResultCollector() {
            public void accept(ISearchEngineResult result) {
                hits.add(result);
            }

            public void accept(ISearchEngineResult[] results) {
                hits.addAll(Arrays.asList(results));
            }

            public void error(IStatus status) {
                throw new IllegalStateException(status.getMessage());
            }
        }, new NullProgressMonitor());
        return hits.toArray(new ISearchEngineResult[0]);
    }

    public static void main(String[] args) throws Exception {
        TutorialGalleryPlugin plugin = new TutorialGalleryPlugin();
        plugin.start(startPlatform());
        TutorialGalleryAction action = new TutorialGalleryAction();
        if (args[0].equals("search"))
            for (ISearchEngineResult hit : search(args[1]))
                System.out.println(hit.getLabel() + " " + hit.getHref());
        else
            System.out.print(show(() -> {
                action.init(null);
                if (args.length > 1) {
                    action.setInitializationString(args[1]);
                    action.run();
                }
                else
                    action.run(null);
            }));
        plugin.stop(context);
        EclipseStarter.shutdown();
        // The gallery web app, like Eclipse's, lives as long as the process.
        System.exit(0);
    }
}
