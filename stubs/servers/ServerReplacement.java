/*
 * Replacement, on 127.0.0.1, for the publisher's SDK server, its analysis server and the game's
 * login server, which can't be reached here. The app keeps its host names: a JVM reaches this
 * server through http.proxyHost/http.proxyPort, so each request arrives with its full URL.
 *   POST /user/thirdLogin   issues a token and a uid for a channel account and session
 *   POST /order/create      checks an order (app, amount, trade id), issues a bill number
 *   GET  /login/getAccount  answers for a token that thirdLogin issued
 *   GET  any other path     an analysis report: the query before "sign=" plus the key must MD5 to sign
 * SDK replies are {"code":0,"msg":...}; a refusal is HTTP 400 or 403 with a non-zero code.
 * accepted and refused list the paths of the requests, in order.
 */
package servers;

import com.solvaria.sdk.utils.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ServerReplacement implements HttpHandler {

    public final List<String> accepted = new CopyOnWriteArrayList<>();
    public final List<String> refused = new CopyOnWriteArrayList<>();
    private final String analysisKey;
    private final HttpServer server;
    private final Map<String, String> uidByToken = new ConcurrentHashMap<>();
    private final AtomicInteger serial = new AtomicInteger(100000);

    /** Starts the server on a free port of 127.0.0.1; reports are signed with analysisKey. */
    public ServerReplacement(String analysisKey) throws IOException {
        this.analysisKey = analysisKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        int status = 200;
        String reply;
        try {
            if (path.equals("/user/thirdLogin")) {
                reply = reply(0, thirdLogin(new JSONObject(body(exchange))));
            } else if (path.equals("/order/create")) {
                reply = reply(0, order(new JSONObject(body(exchange))));
            } else if (path.equals("/login/getAccount")) {
                reply = account(query);
            } else {
                reply = reply(0, report(query));
            }
        } catch (Exception e) {
            status = e instanceof SecurityException ? 403 : 400;
            reply = reply(1, String.valueOf(e.getMessage()));
        }
        (status == 200 ? accepted : refused).add(path);
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private JSONObject thirdLogin(JSONObject login) throws Exception {
        String account = login.optString("accountid");
        if (account.isEmpty() || login.optString("sessionid").isEmpty()) {
            throw new IllegalArgumentException("accountid and sessionid are required");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String uid = String.valueOf(serial.incrementAndGet());
        uidByToken.put(token, uid);
        return new JSONObject().put("token", token).put("uid", uid).put("nick_name", account)
                .put("time", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private String order(JSONObject post) {
        JSONObject order = post.optJSONObject("order");
        if (post.optString("app_id").isEmpty() || order == null || order.optString("cp_trade_id").isEmpty()
                || !order.optString("total_fee").matches("[1-9][0-9]*")) {
            throw new IllegalArgumentException("app_id, a positive total_fee and cp_trade_id are required");
        }
        return "B" + System.currentTimeMillis() + serial.incrementAndGet();
    }

    /** The account for an issued token; the last member is an object, as the game's login expects. */
    private String account(String query) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String uid = uidByToken.get(String.valueOf(params.get("token")));
        if (uid == null) {
            throw new SecurityException("unknown token");
        }
        return new JSONObject().put("account", uid)
                .put("data", new JSONObject(Collections.singletonMap("channelId", params.get("channelId"))))
                .toString();
    }

    private String report(String query) {
        int at = query == null ? -1 : query.lastIndexOf("sign=");
        if (at < 0 || (at > 0 && query.charAt(at - 1) != '&')
                || !MD5Util.toMD5(query.substring(0, at) + analysisKey).equals(query.substring(at + 5))) {
            throw new SecurityException("bad sign");
        }
        return "ok";
    }

    private static String reply(int code, Object msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return new JSONObject(reply).toString();
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }
}
