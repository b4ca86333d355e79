/*
 * Stand-in for the cloud relay, for running and testing the app. The real relay is an outside server that
 * cannot be had here; this plain JDK-only program does what the app's calls need of it, from its seed file
 * (stubs/relay-seed.properties):
 *
 *  - one TCP port on 127.0.0.1 that speaks both protocols the app uses on the cloud port; the first bytes of a
 *    connection decide which ("POST ", the only method the app uses: HTTP; anything else, normally "\n": the
 *    line protocol);
 *  - the line protocol of tcp/TCPClient: the client writes "\n" + request + "\r", the relay answers one line
 *    ending "\r\n" and closes. Requests are "k=v&" pairs:
 *      raf=islist&rau=<login>&rap=<password>&              -> raf=islist&result=OK&isn=<name>&isn=<name>&...
 *      raf=login&rau=<login>&rap=<password>&rais=<name>&   -> raf=login&result=OK&ratk=<fresh token>&
 *      raf=iamalive&ratk=<token>&                          -> raf=iamalive&result=OK&
 *    Refusals: a wrong login or password, an integration server that is not offered or not reachable, or an
 *    unknown or expired token get "result=NAK&"; a request that cannot be read, lacks a field or has an unknown
 *    raf gets "result=DUH&" (each with the request's raf first, as the app looks for "raf=<request>").
 *  - HTTP (the app's SOAP calls, "http://<relay>/<Service>" with header "RATK: <token>"): a request carrying a
 *    token this relay issued (and that has not expired) is passed on, same method, path, headers and body, to
 *    the management server stand-in, and its answer is relayed back. No or an unknown token: 403.
 *
 * Tokens live until token.idle.seconds pass without a keep-alive or a SOAP request using them (0: forever).
 * Only 127.0.0.1 is used, for listening and for the management server.
 *
 * Run: java stubs/host/standin/CloudRelay.java <port|0> <seed.properties> 127.0.0.1:<management server port>
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class CloudRelay {

    /** Headers that belong to one hop and are not passed on (the relay writes its own). */
    private static final Set<String> HOP_HEADERS = Set.of("host", "connection", "content-length");
    private static final int MAX_LINE_REQUEST = 8192;
    private static final int MAX_HTTP_HEAD = 65536;
    private static final int MAX_HTTP_BODY = 64 * 1024 * 1024;
    private static final int CLIENT_READ_TIMEOUT_MS = 15000;
    private static final int BACKEND_CONNECT_TIMEOUT_MS = 5000;
    private static final int BACKEND_READ_TIMEOUT_MS = 200000; // the app waits up to 180 s for synchronisation

    private static final InetAddress LOOPBACK = loopback();

    // seed
    private final String cloudLogin;
    private final String cloudPassword;
    private final List<String> offeredServers;
    private final String managedServer;
    private final long tokenIdleNanos;

    private final int serverPort;
    private final ServerSocket listener;
    private final ExecutorService workers;
    private final Set<Socket> openSockets = ConcurrentHashMap.newKeySet();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final List<Map<String, String>> lineRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<String> forwarded = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private volatile boolean stopped;
    private volatile boolean verbose;

    private static final class Session {
        final String integrationServer;
        volatile long lastUse;

        Session(String integrationServer) {
            this.integrationServer = integrationServer;
            this.lastUse = System.nanoTime();
        }
    }

    // ------------------------------------------------------------------ life cycle

    private CloudRelay(Properties seed, int port, String serverHost, int serverPort) throws IOException {
        cloudLogin = required(seed, "cloud.login");
        cloudPassword = required(seed, "cloud.password");
        List<String> servers = new ArrayList<>();
        for (String s : seed.getProperty("integration.servers", "").split(",")) {
            s = s.trim();
            if (!s.isEmpty()) {
                checkName(s);
                servers.add(s);
            }
        }
        offeredServers = Collections.unmodifiableList(servers);
        managedServer = seed.getProperty("integration.server.managed",
                servers.isEmpty() ? "" : servers.get(0)).trim();
        if (!managedServer.isEmpty() && !offeredServers.contains(managedServer)) {
            throw new IllegalArgumentException("integration.server.managed '" + managedServer
                    + "' is not in integration.servers");
        }
        long idleSeconds = Long.parseLong(seed.getProperty("token.idle.seconds", "0").trim());
        tokenIdleNanos = TimeUnit.SECONDS.toNanos(Math.max(0, idleSeconds));

        if (!"127.0.0.1".equals(serverHost) && !"localhost".equals(serverHost)) {
            throw new IllegalArgumentException("management server must be on 127.0.0.1, not " + serverHost);
        }
        if (serverPort <= 0 || serverPort > 65535) {
            throw new IllegalArgumentException("bad management server port " + serverPort);
        }
        this.serverPort = serverPort;

        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(LOOPBACK, port), 50);
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-relay-conn");
            t.setDaemon(true);
            return t;
        });
        Thread acceptor = new Thread(this::acceptLoop, "cloud-relay-accept-" + listener.getLocalPort());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * Starts a relay on 127.0.0.1:port (0 = a free port) with the seed at seedPath, passing SOAP on to the
     * management server stand-in at serverHost:serverPort (serverHost must be 127.0.0.1 or localhost).
     */
    public static CloudRelay start(int port, String seedPath, String serverHost, int serverPort) throws IOException {
        Properties seed = new Properties();
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
            seed.load(r);
        }
        return new CloudRelay(seed, port, serverHost, serverPort);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 3 || args[2].lastIndexOf(':') < 0) {
            System.err.println("usage: CloudRelay <port|0> <seed.properties> 127.0.0.1:<management server port>");
            System.exit(2);
        }
        int colon = args[2].lastIndexOf(':');
        CloudRelay relay = start(Integer.parseInt(args[0]), args[1], args[2].substring(0, colon),
                Integer.parseInt(args[2].substring(colon + 1)));
        relay.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(relay::stop));
        System.out.println("cloud relay stand-in on 127.0.0.1:" + relay.getPort()
                + ", SOAP passed on to 127.0.0.1:" + relay.serverPort
                + ", offers " + relay.offeredServers + " (reachable: " + relay.managedServer + ")");
        while (!relay.stopped) {
            Thread.sleep(1000);
        }
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        closeQuietly(listener);
        for (Socket s : openSockets.toArray(new Socket[0])) {
            closeQuietly(s);
        }
        workers.shutdownNow();
    }

    /** Forgets every token issued so far: later keep-alives get NAK and SOAP requests with them get 403. */
    public void forgetTokens() {
        sessions.clear();
    }

    /** The line-protocol requests received so far, oldest first, each as its k=v pairs (for test assertions). */
    public List<Map<String, String>> lineRequests() {
        synchronized (lineRequests) {
            return new ArrayList<>(lineRequests);
        }
    }

    /** "METHOD /path" of each HTTP request passed on to the management server so far, oldest first. */
    public List<String> forwardedRequests() {
        synchronized (forwarded) {
            return new ArrayList<>(forwarded);
        }
    }

    private void acceptLoop() {
        while (!stopped) {
            Socket s;
            try {
                s = listener.accept();
            } catch (IOException e) {
                if (!stopped) {
                    log("accept failed: " + e);
                }
                return;
            }
            openSockets.add(s);
            try {
                workers.execute(() -> serve(s));
            } catch (RuntimeException e) { // stopped meanwhile
                openSockets.remove(s);
                closeQuietly(s);
            }
        }
    }

    private void serve(Socket s) {
        try {
            s.setSoTimeout(CLIENT_READ_TIMEOUT_MS);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            if (isHttp(in)) {
                serveHttp(in, out);
            } else {
                serveLine(in, out);
            }
        } catch (IOException e) {
            if (!stopped) {
                log("connection ended: " + e);
            }
        } finally {
            openSockets.remove(s);
            closeQuietly(s);
        }
    }

    /** Looks at the first bytes without consuming them: "POST " (the app's SOAP calls) or not. */
    private static boolean isHttp(InputStream in) throws IOException {
        byte[] post = "POST ".getBytes(StandardCharsets.US_ASCII);
        in.mark(post.length);
        int n = 0;
        while (n < post.length && in.read() == post[n]) {
            n++;
        }
        in.reset();
        return n == post.length;
    }

    // ------------------------------------------------------------------ line protocol

    private void serveLine(InputStream in, OutputStream out) throws IOException {
        int b;
        do {
            b = in.read(); // the app starts with "\n"
        } while (b == '\n');
        if (b == -1) {
            return; // the client sent nothing and went away: there is nobody to answer
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        boolean tooLong = false;
        while (b != -1 && b != '\r' && b != '\n') { // the app ends its request with "\r" alone
            if (buf.size() >= MAX_LINE_REQUEST) {
                tooLong = true;
                break;
            }
            buf.write(b);
            b = in.read();
        }
        String request = buf.toString(StandardCharsets.UTF_8);
        Map<String, String> pairs = tooLong ? null : parsePairs(request);
        if (pairs != null) {
            lineRequests.add(Collections.unmodifiableMap(new LinkedHashMap<>(pairs)));
        }
        String reply = answer(pairs, request);
        log("line " + describe(pairs) + " -> " + reply.replaceAll("ratk=[^&]*", "ratk=<token>"));
        out.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** "k=v&k=v&" into a map; null when an item has no '=' (e.g. a password with '&' in it) or a key repeats. */
    private static Map<String, String> parsePairs(String request) {
        Map<String, String> pairs = new LinkedHashMap<>();
        for (String item : request.split("&")) {
            if (item.isEmpty()) {
                continue;
            }
            int eq = item.indexOf('=');
            if (eq <= 0 || pairs.containsKey(item.substring(0, eq))) {
                return null;
            }
            pairs.put(item.substring(0, eq), item.substring(eq + 1));
        }
        return pairs;
    }

    private String answer(Map<String, String> req, String request) {
        if (req == null) { // unreadable: still name the request's raf if it can be seen, so the app takes it
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|&)raf=([a-z]+)(?:&|$)").matcher(request);
            return (m.find() ? "raf=" + m.group(1) + "&" : "") + "result=DUH&";
        }
        String raf = req.get("raf");
        if (raf == null) {
            return "result=DUH&";
        }
        String head = "raf=" + raf + "&";
        switch (raf) {
            case "islist": {
                String rau = req.get("rau");
                String rap = req.get("rap");
                if (rau == null || rap == null) {
                    return head + "result=DUH&";
                }
                if (!accountMatches(rau, rap)) {
                    return head + "result=NAK&";
                }
                StringBuilder sb = new StringBuilder(head).append("result=OK&");
                for (String name : offeredServers) {
                    sb.append("isn=").append(name).append('&');
                }
                return sb.toString();
            }
            case "login": {
                String rau = req.get("rau");
                String rap = req.get("rap");
                String rais = req.get("rais");
                if (rau == null || rap == null || rais == null) {
                    return head + "result=DUH&";
                }
                if (!accountMatches(rau, rap)) {
                    return head + "result=NAK&";
                }
                if (!offeredServers.contains(rais) || !rais.equals(managedServer)) {
                    return head + "result=NAK&"; // not offered, or offered but not reachable
                }
                String token = newToken();
                sessions.put(token, new Session(rais));
                return head + "result=OK&ratk=" + token + "&";
            }
            case "iamalive": {
                String ratk = req.get("ratk");
                if (ratk == null) {
                    return head + "result=DUH&";
                }
                return liveSession(ratk) != null ? head + "result=OK&" : head + "result=NAK&";
            }
            default:
                return head + "result=DUH&";
        }
    }

    private boolean accountMatches(String login, String password) {
        return cloudLogin.equals(login) && cloudPassword.equals(password);
    }

    /** The session of a token that was issued and has not expired, marked as used now; or null. */
    private Session liveSession(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            return null;
        }
        long now = System.nanoTime();
        if (tokenIdleNanos > 0 && now - s.lastUse > tokenIdleNanos) {
            sessions.remove(token, s);
            return null;
        }
        s.lastUse = now;
        return s;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder(32);
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    private static String describe(Map<String, String> pairs) {
        if (pairs == null) {
            return "(unreadable)";
        }
        Map<String, String> shown = new LinkedHashMap<>(pairs);
        shown.computeIfPresent("rap", (k, v) -> "***");
        shown.computeIfPresent("ratk", (k, v) -> "<token>");
        return shown.toString();
    }

    // ------------------------------------------------------------------ HTTP

    private static final class HttpMessage {
        String startLine;
        final List<String[]> headers = new ArrayList<>();
        byte[] body = new byte[0];

        String header(String name) {
            for (String[] h : headers) {
                if (h[0].equalsIgnoreCase(name)) {
                    return h[1];
                }
            }
            return null;
        }
    }

    private void serveHttp(InputStream in, OutputStream out) throws IOException {
        HttpMessage req = new HttpMessage();
        try {
            readHead(in, req);
        } catch (IOException | IllegalArgumentException e) {
            respond(out, 400, "Bad Request", "text/plain; charset=utf-8", "bad request: " + e.getMessage() + "\n");
            return;
        }
        String[] start = req.startLine.split(" ");
        if (start.length != 3 || !start[2].startsWith("HTTP/1.")) {
            respond(out, 400, "Bad Request", "text/plain; charset=utf-8", "bad request line\n");
            return;
        }
        String method = start[0];
        String target = start[1];
        try {
            req.body = readBody(in, req);
        } catch (IOException | IllegalArgumentException e) {
            respond(out, 400, "Bad Request", "text/plain; charset=utf-8", "bad request body: " + e.getMessage() + "\n");
            return;
        }

        Session session = liveSession(trimOrNull(req.header("RATK")));
        if (session == null) {
            log("http " + method + " " + target + " -> 403 (no valid RATK)");
            respond(out, 403, "Forbidden", "text/plain; charset=utf-8", "unknown or missing relay token (RATK)\n");
            return;
        }
        if (!session.integrationServer.equals(managedServer)) {
            respond(out, 503, "Service Unavailable", "text/plain; charset=utf-8", "integration server unavailable\n");
            return;
        }

        HttpMessage resp;
        try {
            resp = forward(method, target, req);
        } catch (IOException | IllegalArgumentException e) {
            log("http " + method + " " + target + " -> 502 (" + e + ")");
            respond(out, 502, "Bad Gateway", "text/plain; charset=utf-8", "management server not reachable: " + e + "\n");
            return;
        }
        forwarded.add(method + " " + target);
        String status = resp.startLine.replaceFirst("^HTTP/1\\.[01]", "HTTP/1.1");
        log("http " + method + " " + target + " -> " + status.substring(Math.min(9, status.length())));
        StringBuilder head = new StringBuilder(status).append("\r\n");
        for (String[] h : resp.headers) {
            if (!HOP_HEADERS.contains(h[0].toLowerCase(Locale.ROOT))) {
                head.append(h[0]).append(": ").append(h[1]).append("\r\n");
            }
        }
        head.append("Content-Length: ").append(resp.body.length).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(resp.body);
        out.flush();
    }

    /** Sends the request to the management server stand-in (127.0.0.1 only) and reads its whole answer. */
    private HttpMessage forward(String method, String target, HttpMessage req) throws IOException {
        try (Socket back = new Socket()) {
            back.connect(new InetSocketAddress(LOOPBACK, serverPort), BACKEND_CONNECT_TIMEOUT_MS);
            back.setSoTimeout(BACKEND_READ_TIMEOUT_MS);
            openSockets.add(back);
            try {
                StringBuilder head = new StringBuilder();
                head.append(method).append(' ').append(target).append(" HTTP/1.1\r\n");
                head.append("Host: 127.0.0.1:").append(serverPort).append("\r\n");
                for (String[] h : req.headers) {
                    if (!HOP_HEADERS.contains(h[0].toLowerCase(Locale.ROOT))) {
                        head.append(h[0]).append(": ").append(h[1]).append("\r\n");
                    }
                }
                head.append("Content-Length: ").append(req.body.length).append("\r\n");
                head.append("Connection: close\r\n\r\n");
                OutputStream bout = back.getOutputStream();
                bout.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                bout.write(req.body);
                bout.flush();

                InputStream bin = new BufferedInputStream(back.getInputStream());
                HttpMessage resp = new HttpMessage();
                readHead(bin, resp);
                if (!resp.startLine.startsWith("HTTP/")) {
                    throw new IOException("bad status line from management server: " + resp.startLine);
                }
                resp.body = readBody(bin, resp);
                return resp;
            } finally {
                openSockets.remove(back);
            }
        }
    }

    private static void readHead(InputStream in, HttpMessage msg) throws IOException {
        int[] budget = {MAX_HTTP_HEAD};
        msg.startLine = readHttpLine(in, budget);
        String line;
        while (!(line = readHttpLine(in, budget)).isEmpty()) {
            int colon = line.indexOf(':');
            if (colon <= 0) {
                throw new IllegalArgumentException("bad header line");
            }
            msg.headers.add(new String[] {line.substring(0, colon).trim(), line.substring(colon + 1).trim()});
        }
    }

    private static String readHttpLine(InputStream in, int[] budget) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b == -1) {
                throw new EOFException("connection closed inside the HTTP head");
            }
            if (--budget[0] < 0) {
                throw new IllegalArgumentException("HTTP head too long");
            }
            buf.write(b);
        }
        String s = buf.toString(StandardCharsets.ISO_8859_1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    /** The body, by its Content-Length: the app and the management server stand-in always send one. */
    private static byte[] readBody(InputStream in, HttpMessage msg) throws IOException {
        String cl = trimOrNull(msg.header("Content-Length"));
        if (cl == null) {
            throw new IllegalArgumentException("no Content-Length");
        }
        long n = Long.parseLong(cl);
        if (n < 0 || n > MAX_HTTP_BODY) {
            throw new IllegalArgumentException("bad Content-Length " + cl);
        }
        return readExactly(in, (int) n);
    }

    private static byte[] readExactly(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r == -1) {
                throw new EOFException("body ended after " + off + " of " + n + " bytes");
            }
            off += r;
        }
        return b;
    }

    private static void respond(OutputStream out, int code, String reason, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + code + " " + reason + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    // ------------------------------------------------------------------ helpers

    private static String required(Properties p, String key) {
        String v = p.getProperty(key);
        if (v == null || v.trim().isEmpty()) {
            throw new IllegalArgumentException("seed lacks " + key);
        }
        v = v.trim();
        checkName(v);
        return v;
    }

    /** The line protocol cannot carry '&' or '=' inside a value, nor line breaks. */
    private static void checkName(String v) {
        for (char c : "&=\r\n".toCharArray()) {
            if (v.indexOf(c) >= 0) {
                throw new IllegalArgumentException("seed value '" + v + "' contains '" + c + "'");
            }
        }
    }

    private static String trimOrNull(String s) {
        return s == null ? null : s.trim();
    }

    private void log(String msg) {
        if (verbose) {
            System.out.println("[cloud relay] " + msg);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private static InetAddress loopback() {
        try {
            return InetAddress.getByAddress("127.0.0.1", new byte[] {127, 0, 0, 1});
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }
}
