/*
 * Shared string constants for the gallery: an error URL path, extension and attribute names, keys
 * for localized messages, and request parameter names. TutorialGalleryAction implements this
 * interface so it can use I18N and RequestArguments without qualifying them.
 */
package com.ibm.tutorialgallery.internal;

public interface GalleryConstants {
    public static final String GALLERY_ERROR_URL = "/GalleryError";  //$NON-NLS-1$
    public static final String NEW_WIZARDS_EXTENSION = "newWizards";  //$NON-NLS-1$
    public static final String GALLERY_LOCALE = "GALLERY_LOCALE";  //$NON-NLS-1$
    public static final String GALLERY_CHARSET = "GALLERY_CHARSET";  //$NON-NLS-1$

    /**
     * Keys looked up through WebappResources.getString; TutorialGalleryAction formats the text for
     * ERROR_GALLERY_FAILED_DISPLAY_URL with the failing URL.
     */
    public static interface I18N {
        public static final String ERROR_GALLERY_CLASS_LOAD_FAILURE = "_ERROR_GALLERY_CLASS_LOAD_FAILURE";  //$NON-NLS-1$
        public static final String ERROR_GALLERY_SERVLET_UNKNOWN_ERROR = "_ERROR_GALLERY_SERVLET_UNKNOWN_ERROR";  //$NON-NLS-1$
        public static final String ERROR_GALLERY_MISSING_PARAMETER_CLASS = "_ERROR_GALLERY_MISSING_PARAMETER_CLASS";  //$NON-NLS-1$
        public static final String ERROR_GALLERY_MISSING_PARAMETER_PLUGINID = "_ERROR_GALLERY_MISSING_PARAMETER_PLUGINID";  //$NON-NLS-1$
        public static final String ERROR_GALLERY_PLUGIN_NOT_FOUND = "_ERROR_GALLERY_PLUGIN_NOT_FOUND";  //$NON-NLS-1$
        public static final String ERROR_GALLERY_FAILED_DISPLAY_URL = "_ERROR_GALLERY_FAILED_DISPLAY_URL";  //$NON-NLS-1$
        public static final String EXC_GALLERY_START_WEBAPP_FAILED = "_EXC_GALLERY_START_WEBAPP_FAILED";  //$NON-NLS-1$
        public static final String EXC_GALLERY_INTERNAL_EXCEPTION = "_EXC_GALLERY_INTERNAL_EXCEPTION";  //$NON-NLS-1$
    }

    /**
     * Parameter names in gallery requests; GALLERY_SELECTED_SAMPLE is the "sample" query argument
     * that doRun appends to the gallery URL.
     */
    public static interface RequestArguments {
        public static final String GALLERY_ERROR = "GalleryError";  //$NON-NLS-1$
        public static final String GALLERY_ERROR_INFO_OBJECT = "GalleryErrorInfoObject";  //$NON-NLS-1$
        public static final String GALLERY_EXCEPTION = "GalleryException";  //$NON-NLS-1$
        public static final String GALLERY_SELECTED_SAMPLE = "sample";  //$NON-NLS-1$
        public static final String GALLERY_SELECTED_SAMPLE_URL = "tutorialurl";  //$NON-NLS-1$
    }

    /**
     * Declares no constants.
     */
    public static interface SessionAttributes {
    }

}
