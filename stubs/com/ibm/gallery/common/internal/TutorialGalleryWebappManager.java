/*
 * Stand-in for the gallery common plug-in's web app manager, which can't be had here: starts, once,
 * the gallery web app on a free loopback port: /TutorialGallery/ lists the started gallery plug-ins'
 * tutorials (?sample=ID selects one), /TutorialGallery/topic/<pluginId>/<path> serves a tutorial.
 */
package com.ibm.gallery.common.internal;

import com.ibm.gallery.common.internal.toc.TocManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class TutorialGalleryWebappManager {
    private static HttpServer server;

    public static synchronized boolean ensureWebAppRunning() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            }
            catch (IOException e) {
                return false;
            }
            server.createContext("/TutorialGallery/", TutorialGalleryWebappManager::serve);
            server.start();
        }
        return true;
    }

    public static String getHost() {
        return server.getAddress().getHostString();
    }

    public static int getPort() {
        return server.getAddress().getPort();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/TutorialGallery/".length());
        String page;
        if (path.startsWith("topic/")) {
            String[] parts = path.substring("topic/".length()).split("/", 2);
            GalleryPlugin plugin = GalleryPlugin.started.get(parts[0]);
            page = plugin == null || parts.length < 2 ? null : plugin.getTocManager().getPage(parts[1]);
        }
        else
            page = startPage(exchange.getRequestURI().getQuery());
        byte[] body = (page == null ? "Not found" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String startPage(String query) {
        String selected = query != null && query.startsWith("sample=") ? query.substring("sample=".length()) : "";
        StringBuilder page = new StringBuilder("<html><body><h1>Tutorial Gallery</h1><ul>\n");
        for (GalleryPlugin plugin : GalleryPlugin.started.values())
            for (TocManager.Tutorial tutorial : plugin.getTocManager().getTutorials())
                page.append(tutorial.id().equals(selected) ? "<li class=\"selected\">" : "<li>").append("<a href=\"topic").append(tutorial.href()).append("\">").append(tutorial.label()).append("</a></li>\n");
        return page.append("</ul></body></html>\n").toString();
    }
}
