// Stand-in for the app's backend (Api.APP_DOMAIN): games, the default game, the balance and posts, on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class BackendServer {
    public static final int PAGE_SIZE = 10;
    /** Each accepted post: its text fields, and under "images" the sizes of its image files. */
    public final List<Map<String, Object>> posts = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private final List<String[]> games = new ArrayList<>();
    private final HttpServer server;
    private final Gson gson = new Gson();
    private BigDecimal balance;
    /** The placeholder every game icon URL answers with: a solid blue square. */
    private final byte[] icon;

    /** Games come from stubs/backend/games.txt, one "id TAB name" a line; the first is the default game. */
    public BackendServer(String balance) throws IOException {
        this.balance = new BigDecimal(balance);
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, 0x1E6FD9);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        icon = png.toByteArray();
        for (String line : Files.readAllLines(Paths.get("stubs/backend/games.txt")))
            if (line.contains("\t")) games.add(line.split("\t", 2));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, "application/json", gson.toJson(answer("1", String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String icons = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icon/";
        Object answer;
        if (path.startsWith("/icon/")) {
            send(exchange, "image/png", icon);
            return;
        } else if (path.equals("/index/index/gamenameDropListtwo")) {
            String keyword = query.getOrDefault("gamename", "");
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            List<Map<String, String>> found = new ArrayList<>();
            for (String[] game : games) if (game[1].contains(keyword)) found.add(game(game, icons));
            List<Map<String, String>> list = found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE));
            answer = answer("0", "", Collections.singletonMap("list", list));
        } else if (path.equals("/index/friends/getDefaultGame")) {
            answer = answer("0", "", game(games.get(0), icons));
        } else if (path.equals("/index/user/getAppBalance")) {
            answer = answer("0", "", Collections.singletonMap("balance", balance.toPlainString()));
        } else if (path.equals("/index/friends/uploadFriends")) {
            answer = upload(exchange);
        } else {
            answer = answer("404", "no such call: " + path, null);
        }
        send(exchange, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Takes a multipart post; refuses an amount over the balance, else takes it off the balance. */
    private synchronized Object upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        byte[] body = readAll(exchange);
        Map<String, Object> post = new LinkedHashMap<>();
        List<Integer> images = new ArrayList<>();
        // ISO-8859-1 keeps one char a byte, so the parts' bytes come back unchanged.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (headers.contains("filename=")) images.add(value.length());
            else post.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        post.put("images", images);
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(post.getOrDefault("amount", "0")));
        } catch (NumberFormatException e) {
            return answer("1", "金额不正确", null);
        }
        if (amount.compareTo(balance) > 0) return answer("1", "余额不足", null);
        balance = balance.subtract(amount);
        posts.add(post);
        return answer("0", "发布成功", Collections.singletonMap("id", posts.size()));
    }

    private static Map<String, String> game(String[] game, String icons) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("gameid", game[0]);
        map.put("gamename", game[1]);
        map.put("gameicon", icons + game[0] + ".png");
        return map;
    }

    private static Map<String, Object> answer(String status, String msg, Object result) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        map.put("msg", msg);
        map.put("result", result);
        return map;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
