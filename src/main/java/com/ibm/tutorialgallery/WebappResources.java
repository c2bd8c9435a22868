package com.ibm.tutorialgallery;

import java.util.ResourceBundle;

/**
 * Messages of the tutorial gallery, read from WebappResources.properties beside this class.
 */
public class WebappResources {
    private static final ResourceBundle bundle = ResourceBundle.getBundle(WebappResources.class.getName());

    public static String getString(String key) {
        return bundle.getString(key);
    }
}
