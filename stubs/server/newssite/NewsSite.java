/*
 * Stand-in for the servers the app talks to, which can't be had here: the news site's RSS feeds
 * and the app's push-registration server. The app reaches it through the JVM's HTTP proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=<port>), so the URLs in the app stay as written.
 *
 * Run from the project's root with the JDK alone: java stubs/server/newssite/NewsSite.java 8080
 */
package newssite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class NewsSite {

    /** The articles file: category, badge, guid, date, author, title, body, tab-separated. */
    static final String ARTICLES = "stubs/server/articles.tsv";

    /** Each registered device id with its notification categories. */
    public final Map<String, Set<String>> devices = new ConcurrentHashMap<>();
    private final List<String[]> articles = new ArrayList<>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        NewsSite site = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("News site stand-in on port " + site.port());
    }

    public static NewsSite start(int port) throws IOException {
        return new NewsSite(port);
    }

    private NewsSite(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(ARTICLES), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#"))
                articles.add(line.split("\t"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // A proxied request carries the whole URL; only its path matters here.
        String path = exchange.getRequestURI().getPath();
        String answer;
        if (exchange.getRequestMethod().equals("POST") && path.endsWith("/register")) {
            Map<String, String> form = form(exchange.getRequestBody());
            Set<String> categories = new TreeSet<>();
            for (String cat : form.getOrDefault("categories", "").split(","))
                if (!cat.isEmpty())
                    categories.add(cat);
            devices.put(form.get("regId"), categories);
            answer = change("registered " + form.get("regId") + " " + categories);
        } else if (exchange.getRequestMethod().equals("POST") && path.endsWith("/unregister")) {
            Map<String, String> form = form(exchange.getRequestBody());
            String cat = form.getOrDefault("category", "");
            if (cat.isEmpty())
                devices.remove(form.get("regId"));
            else if (devices.containsKey(form.get("regId")))
                devices.get(form.get("regId")).remove(cat);
            answer = change("unregistered " + form.get("regId") + " " + (cat.isEmpty() ? "(all)" : cat));
        } else if (path.matches(".*/feed/?")) {
            answer = feed(path);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", path.contains("feed") ? "application/rss+xml; charset=UTF-8" : "text/plain");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String change(String what) {
        System.out.println("push server: " + what);
        return "OK";
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    /**
     * The site's root feed lists every article; /category/.../NAME/feed and /tag/NAME/feed list
     * those of category NAME.
     */
    private String feed(String path) {
        String[] parts = path.replaceAll("/feed/?$", "").split("/");
        String category = parts.length > 2 ? parts[parts.length - 1] : null;
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:media=\"http://search.yahoo.com/mrss/\">\n"
                + "<channel>\n<title>News</title>\n<link>http://news.example/</link>\n");
        for (String[] a : articles) {
            if (category != null && !a[0].equalsIgnoreCase(category))
                continue;
            String link = "http://news.example/" + a[2] + "/";
            rss.append("<item>\n<title>").append(escape(a[5])).append("</title>\n<link>").append(link)
                    .append("</link>\n<pubDate>").append(a[3]).append("</pubDate>\n<dc:creator>")
                    .append(escape(a[4])).append("</dc:creator>\n<guid isPermaLink=\"false\">")
                    .append(link).append("</guid>\n<enclosure url=\"http://news.example/images/")
                    .append(a[2]).append(".jpg\" type=\"image/jpeg\" length=\"0\"/>\n")
                    .append("<media:thumbnail url=\"http://news.example/images/").append(a[2])
                    .append("-small.jpg\"/>\n<content:encoded><![CDATA[").append(a[6])
                    .append("]]></content:encoded>\n<categoryBadge>").append(escape(a[1]))
                    .append("</categoryBadge>\n</item>\n");
        }
        return rss.append("</channel>\n</rss>\n").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
