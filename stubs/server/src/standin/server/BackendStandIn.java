/*
 * Backend stand-in: the app's servers, which can't be had, replaced by one small HTTPS server on
 * 127.0.0.1. It answers the app's Retrofit services from in-memory state seeded from
 * stubs/server/seed.json; every answer is computed from that state and the request.
 * The host names the code uses reach it through -Djdk.net.hosts.file=stubs/server/hosts.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendStandIn {
    /** 443: NetConfig.BASE_URL and lsapi (RetrofitUtils, RetrofitNewPostUtils); 4100: RetrofitPortUtils; 4105: RetrofitCommunityPostUtils. */
    static final int[] PORTS = {443, 4100, 4105};
    static final String DIR = "stubs/server/";

    public interface Handler { Object handle(Req r) throws Exception; }

    private static final List<Object[]> ROUTES = new ArrayList<>();
    private static State state;

    private BackendStandIn() {}

    /** Starts the server once per JVM (later calls return at once); the working directory is the project root. */
    public static synchronized void start() throws Exception {
        if (state != null) return;
        State s = new State(Paths.get(DIR + "seed.json"));
        if (ROUTES.isEmpty()) routes();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(DIR + "server.p12")) { ks.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        state = s;
        Exception[] failed = {null};
        // The server's dispatcher threads take the daemon flag of the thread that starts them, so a JVM that is done exits.
        Thread starter = new Thread(() -> {
            try {
                for (int port : PORTS) {
                    HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 64);
                    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    server.createContext("/", BackendStandIn::serve);
                    server.setExecutor(pool);
                    server.start();
                }
            } catch (Exception e) { failed[0] = e; }
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        if (failed[0] != null) {
            state = null;
            throw failed[0];
        }
    }

    /** One line per service area: each area class adds its endpoints with on(...). */
    private static void routes() {
        LoginApi.routes();
        TeacherApi.routes();
        MomentApi.routes();
        UpdateApi.routes();
        UserApi.routes();
        CommunityApi.routes();
        S3Api.routes();
        MessageApi.routes();
        DailyReportApi.routes();
        SignUpApi.routes();
        ClassApi.routes();
        RatingPeriodApi.routes();
        TagApi.routes();
        NotificationApi.routes();
        ObserverApi.routes();
        SummaryApi.routes();
        MomentDetailApi.routes();
        StudioApi.routes();
        StoryApi.routes();
        MomentEditApi.routes();
        ChildApi.routes();
        StudentApi.routes();
        ParentApi.routes();
    }

    /** Puts the state back to the seed (sessions and stored records go). */
    public static synchronized void reset() throws Exception {
        if (state != null) state = new State(Paths.get(DIR + "seed.json"));
    }

    /** Adds a route: "METHOD /path/{param}/..." (a {name} segment matches any one segment, a last {name...} the rest of the path). */
    static void on(String spec, Handler h) {
        String[] p = spec.split(" ", 2);
        ROUTES.add(new Object[]{p[0], p[1].split("/"), h});
    }

    private static void serve(HttpExchange x) {
        try {
            Req r = new Req(x);
            Handler h = match(r);
            Object out;
            if (h == null) {
                System.err.println("backend stand-in: no endpoint for " + r.method + " " + r.path);
                r.status = 404;
                out = State.fail("No endpoint " + r.method + " " + r.path);
            } else {
                synchronized (BackendStandIn.class) { r.st = state; out = h.handle(r); }
            }
            byte[] b = out instanceof byte[] ? (byte[]) out : (out instanceof String ? (String) out : State.GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", r.type);
            x.sendResponseHeaders(r.status, b.length == 0 ? -1 : b.length);
            try (OutputStream o = x.getResponseBody()) { o.write(b); }
        } catch (Throwable e) {
            e.printStackTrace();
            try { x.sendResponseHeaders(500, -1); } catch (Exception ignored) { }
        } finally {
            x.close();
        }
    }

    private static Handler match(Req r) {
        String[] path = r.path.split("/");
        for (Object[] route : ROUTES) {
            String[] pat = (String[]) route[1];
            boolean rest = pat[pat.length - 1].endsWith("...}");
            if (!route[0].equals(r.method) || (rest ? path.length < pat.length : pat.length != path.length)) continue;
            boolean ok = true;
            for (int i = 0; i < pat.length && ok; i++) {
                if (rest && i == pat.length - 1) r.params.put(pat[i].substring(1, pat[i].length() - 4), String.join("/", java.util.Arrays.copyOfRange(path, i, path.length)));
                else if (pat[i].startsWith("{")) r.params.put(pat[i].substring(1, pat[i].length() - 1), path[i]);
                else ok = pat[i].equals(path[i]);
            }
            if (ok) return (Handler) route[2];
            r.params.clear();
        }
        return null;
    }
}
