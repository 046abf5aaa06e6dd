package scoreservice;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the online score service that net.lormetro.HighScoreScreen talks to: a plain J2SE
 * HTTP server on this machine's loopback, not the real service. It keeps the posted scores in
 * memory, one row per user and game key, and answers the screen's two requests from them:
 * {@code ?type=postscore&UserId=&UserName=&Score=&Additional=&GameKey=} keeps the user's best
 * score under that name (a new user, with no or an unknown UserId, gets the next id) and answers
 * {@code <UserId>id</UserId>}; {@code ?type=displayRank&GameKey=} answers that key's rows, best
 * score first, as {@code <row><username/><score/><userid/></row>}. The MIDlet never loads this
 * class; it starts on a desktop JVM: {@code java -cp target/garlevel-suite.jar
 * scoreservice.ScoreService [port]} (README).
 */
public final class ScoreService implements HttpHandler {

    private static final class Row {
        String name;
        int score;
        int userId;
    }

    /** Per game key, a Vector of its Rows. */
    private final Hashtable games = new Hashtable();
    private int lastUserId;

    /** Starts the service on the loopback address at this port (0: any free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new ScoreService());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        System.out.println("-Dscores.url=http://127.0.0.1:" + server.getAddress().getPort() + "/PostScore.aspx");
    }

    public void handle(HttpExchange exchange) throws IOException {
        Hashtable query = parseQuery(exchange.getRequestURI().getRawQuery());
        String reply;
        synchronized (this) {
            Vector rows = (Vector) games.get(value(query, "GameKey"));
            if (rows == null) {
                rows = new Vector();
                games.put(value(query, "GameKey"), rows);
            }
            if ("postscore".equals(query.get("type"))) {
                reply = "<UserId>" + post(rows, query) + "</UserId>";
            } else if ("displayRank".equals(query.get("type"))) {
                StringBuffer list = new StringBuffer("<rows>");
                for (int i = 0; i < rows.size(); i++) {
                    Row row = (Row) rows.elementAt(i);
                    list.append("<row><username>").append(escape(row.name)).append("</username><score>")
                            .append(row.score).append("</score><userid>").append(row.userId).append("</userid></row>");
                }
                reply = list.append("</rows>").toString();
            } else {
                reply = null;
            }
        }
        byte[] body = reply == null ? new byte[0] : reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 400 : 200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Keeps the posted score in its user's row, rows sorted best first; returns the user's id. */
    private int post(Vector rows, Hashtable query) {
        Row row = null;
        String userId = value(query, "UserId").trim();
        for (int i = 0; i < rows.size() && row == null && userId.length() > 0; i++) {
            if (userId.equals(String.valueOf(((Row) rows.elementAt(i)).userId))) {
                row = (Row) rows.elementAt(i);
                rows.removeElementAt(i);
            }
        }
        if (row == null) {
            row = new Row();
            row.userId = ++lastUserId;
            row.score = Integer.MIN_VALUE;
        }
        row.name = value(query, "UserName");
        row.score = Math.max(row.score, Integer.parseInt(value(query, "Score").trim()));
        int at = 0;
        while (at < rows.size() && ((Row) rows.elementAt(at)).score >= row.score) {
            at++;
        }
        rows.insertElementAt(row, at);
        return row.userId;
    }

    private static String value(Hashtable query, String name) {
        String value = (String) query.get(name);
        return value == null ? "" : value;
    }

    private static Hashtable parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Hashtable query = new Hashtable();
        String[] pairs = rawQuery == null ? new String[0] : rawQuery.split("&");
        for (int i = 0; i < pairs.length; i++) {
            int equals = pairs[i].indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pairs[i].substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pairs[i].substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String escape(String text) {
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '&') {
                escaped.append("&amp;");
            } else if (ch == '<') {
                escaped.append("&lt;");
            } else if (ch == '>') {
                escaped.append("&gt;");
            } else {
                escaped.append(ch);
            }
        }
        return escaped.toString();
    }
}
