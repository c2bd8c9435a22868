/*
 * Opens the tutorial gallery web page in a help browser, either as a workbench window action or as
 * a live help action. Live help passes an initialization string that becomes both the page and the
 * selected sample ID, while the workbench action path clears both before running. doRun makes sure
 * the gallery web app is running and builds a URL from its host and port. It appends the selected
 * sample as a query argument when there is one, then shows the URL in a lazily obtained help
 * browser and logs any failure. The selection and page are static and shared by every instance,
 * while a singleton holds the browsers cached by getBrowser.
 */
package com.ibm.tutorialgallery;

import com.ibm.gallery.common.internal.TutorialGalleryWebappManager;
import com.ibm.tutorialgallery.internal.GalleryConstants;

import java.text.MessageFormat;

import org.eclipse.help.ILiveHelpAction;
import org.eclipse.help.browser.IBrowser;
import org.eclipse.help.internal.base.BaseHelpSystem;
import org.eclipse.help.internal.base.HelpBasePlugin;
import org.eclipse.help.internal.browser.BrowserManager;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
    This class collaborates with the Eclipse HelpSystem to provide an 
    interactive display of the content of the document.
*/
public class TutorialGalleryAction implements IWorkbenchWindowActionDelegate, ILiveHelpAction, GalleryConstants
{

    /**
     * Shared instance whose browser fields getBrowser fills and returns; doRun on any other
     * instance uses that instance's own browser field instead.
     */
    private  static  final TutorialGalleryAction instance = new TutorialGalleryAction();
    
    private  IBrowser internalBrowser = null;
    
    private  static  BrowserManager browserManager = BrowserManager.getInstance();
    
    private static boolean webAppStarted = false;
    
    /**
     * Set lazily by doRun to the help system's browser, or by getBrowser on the singleton to an
     * external browser; once set, neither replaces it.
     */
    private IBrowser browser;
    
    /**
     * Last initialization string, or null after run(IAction); read through getPage.
     */
    private static String specificPage = null;
    
    /**
     * An empty string means no sample is selected, and hasInitialSelection tests against it.
     */
    private static String initialSelectionID;

    static {
        initialSelectionID = "";
    }

    public static String getInitialSelectionID() {
        return initialSelectionID;
    }

    public static void clearInitialSelectionID() {
        initialSelectionID = "";
    }

    public static boolean hasInitialSelection() {
        return !initialSelectionID.equals("");
    }

    /**
     * The same string becomes the page and the selected sample, so doRun appends it to the URL:
     * data "abc" yields ".../TutorialGallery/?sample=abc".
     */
    public void setInitializationString(String data) {
        specificPage = data;
        initialSelectionID = data;
    }

    public void run() {
        doRun();
    }

    public void dispose() {
    }

    public void init(IWorkbenchWindow window) {
    }

    /**
     * Clears any selection left by an earlier live help call, so the gallery opens at its start
     * page.
     */
    public void run(IAction action) {
        specificPage = null;
        clearInitialSelectionID();
        doRun();
    }

    public void selectionChanged(IAction action, ISelection selection) {
    }

    public void doRun() {
        // If the web app can't be started, nothing is shown and no busy cursor appears.
        if (!TutorialGalleryWebappManager.ensureWebAppRunning())
            return;
        BusyIndicator.showWhile(null, new Runnable() {
            public void run() {
                String url = "http://" + TutorialGalleryWebappManager.getHost() + ":" + TutorialGalleryWebappManager.getPort() + "/TutorialGallery/";
                if (hasInitialSelection())
                    url += "?" + RequestArguments.GALLERY_SELECTED_SAMPLE + "=" + getInitialSelectionID();
                if (browser == null) {
                    HelpBasePlugin.getDefault().getPluginPreferences();
                    browser = BaseHelpSystem.getHelpBrowser(false);
                }
                try {
                    // Any exception from the browser is caught and logged with the URL in the
                    // localized message, so the action ends without propagating it.
                    browser.displayURL(url);
                }
                catch (Exception e) {
                    String message = MessageFormat.format(WebappResources.getString(I18N.ERROR_GALLERY_FAILED_DISPLAY_URL), url);
                    TutorialGalleryPlugin.logError(message, e);
                }
            }
        });
    }

    public static String getPage() {
        return specificPage;
    }

    /**
     * Returns true only when there is a current display with an active shell whose style has at
     * least one modal bit; every other case returns false.
     */
    static public boolean useExternalBrowser()
    {
        Display display = Display.getCurrent();
        if (display != null)
        {
            Shell activeShell = display.getActiveShell();
            if (activeShell != null)
            {
                if ((activeShell.getStyle() & (org.eclipse.swt.SWT.PRIMARY_MODAL | org.eclipse.swt.SWT.APPLICATION_MODAL | org.eclipse.swt.SWT.SYSTEM_MODAL)) > 0)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    public static TutorialGalleryAction getInstance()
    {
        return instance;
    }

    /**
     * Synchronized on the class so that concurrent callers share one cached browser of each kind.
     * When forced, or when the preference always to use an external browser is set, an external
     * browser is cached in the singleton's browser field; otherwise an internal one is cached in
     * internalBrowser.
     */
    synchronized public static IBrowser getBrowser(boolean forceExternal)
    {
        if (forceExternal || BrowserManager.getInstance().isAlwaysUseExternal())
        {
            if (getInstance().browser == null)
            {
                getInstance().browser = BrowserManager.getInstance().createBrowser(true);
            }
            return getInstance().browser;
        }
        else
        {
            if (getInstance().internalBrowser == null)
            {
                getInstance().internalBrowser = BrowserManager.getInstance().createBrowser(false);
            }
            return getInstance().internalBrowser;
        }
    }
}
