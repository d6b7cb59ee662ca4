// Stand-in for the paper server the app talks to, run on this machine: GET jee_main/paper_list/jp.php
// answers a JSON array of {id, date, name, paper_url} built from the PDF files of a folder, and each
// paper_url serves its file. Answers carry a Content-Length unless told to come in chunks. A file
// counts when its name starts with a number, the paper's id; its name is the file name without
// ".pdf" and its date the day it was last changed.
package paperserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PaperServer {
    private static final Pattern PAPER = Pattern.compile("(\\d+).*\\.pdf");
    private final HttpServer server;
    private final File folder;
    private final String baseUrl;
    private volatile boolean withLength = true;

    public PaperServer(File folder, int port) throws IOException {
        this.folder = folder;
        this.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        this.baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        server.createContext("/jee_main/paper_list/jp.php", this::list);
        server.createContext("/papers/", this::paper);
        server.start();
    }

    /** Sends answers from now on in chunks, with no Content-Length. */
    public void sendWithoutLength() {
        withLength = false;
    }

    public void stop() {
        server.stop(0);
    }

    private void list(HttpExchange exchange) throws IOException {
        List<Map<String, Object>> papers = new ArrayList<>();
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            Matcher matcher = PAPER.matcher(file.getName());
            if (file.isFile() && matcher.matches()) {
                Map<String, Object> paper = new LinkedHashMap<>();
                paper.put("id", Integer.parseInt(matcher.group(1)));
                paper.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(file.lastModified())));
                paper.put("name", file.getName().substring(0, file.getName().length() - 4));
                paper.put("paper_url", baseUrl + "papers/"
                        + URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20"));
                papers.add(paper);
            }
        }
        send(exchange, 200, "application/json", new Gson().toJson(papers).getBytes(StandardCharsets.UTF_8));
    }

    private void paper(HttpExchange exchange) throws IOException {
        String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/papers/".length()), "UTF-8");
        File file = new File(folder, name);
        if (name.contains("/") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/pdf", Files.readAllBytes(file.toPath()));
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, withLength ? body.length : 0);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
