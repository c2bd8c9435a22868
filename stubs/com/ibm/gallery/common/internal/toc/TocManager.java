/*
 * Stand-in for the gallery common plug-in's TocManager, which can't be had here: reads a gallery
 * plug-in's table of contents, toc.xml at the root of its class path, and its tutorial pages.
 */
package com.ibm.gallery.common.internal.toc;

import com.ibm.gallery.common.internal.GalleryPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TocManager {
    /** A tutorial; its href is /pluginId/path, the form help hrefs take. */
    public record Tutorial(String id, String label, String path, String href) {
    }

    private final GalleryPlugin plugin;

    private final List<Tutorial> tutorials = new ArrayList<>();

    public TocManager(GalleryPlugin plugin) {
        this.plugin = plugin;
        try (InputStream in = plugin.getClass().getResourceAsStream("/toc.xml")) {
            NodeList topics = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("topic");
            for (int i = 0; i < topics.getLength(); i++) {
                Element topic = (Element) topics.item(i);
                String path = topic.getAttribute("href");
                tutorials.add(new Tutorial(topic.getAttribute("id"), topic.getAttribute("label"), path, "/" + plugin.getPluginID() + "/" + path));
            }
        }
        catch (Exception e) {
            throw new IllegalStateException("Cannot read the table of contents of " + plugin.getPluginID(), e);
        }
    }

    public List<Tutorial> getTutorials() {
        return tutorials;
    }

    /** Returns the page at path in the plug-in, or null if it has none. */
    public String getPage(String path) {
        try (InputStream in = plugin.getClass().getResourceAsStream("/" + path)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
