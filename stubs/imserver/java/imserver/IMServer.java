/*
 * Stands in for the maker's IM server (which can't be had): a small working replacement on
 * localhost that speaks the app's protocol — socket.io with binary frames for the app's
 * SockectClient, the HTTP message server (/uim/...), the file server (/file/...) and the object
 * store (/dcs/...). State comes from a plain data file (users, departments, groups, rules, OOGE
 * apps) and changes as clients use it.
 *
 * Start: java imserver.IMServer [port]   (or -Dport=N; 0, the default, takes free ports;
 * -Dimserver.data=<file> picks the data file, default stubs/imserver/data.json).
 * The app reaches it through MDUIMChat.initUIMClient's {"msgServer": socketUrl,
 * "fileServer": fileServerUrl, "httpServer": msgHttpUrl}.
 */
package imserver;

import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class IMServer {

    private static final String HOST = "127.0.0.1";

    final Store store = new Store();
    final SocketHub hub = new SocketHub(store);
    final ImService service = new ImService(store, hub);
    private final File dataFile;
    private final File appsDir;
    private HttpServer http;
    private ExecutorService pool;
    private int httpPort;

    public IMServer() {
        this(defaultFile("imserver.data", "data.json"));
    }

    public IMServer(File dataFile) {
        this(dataFile, defaultFile("imserver.apps", "apps"));
    }

    /** appsDir: what the app platform stand-in publishes (see AppPlatform). */
    public IMServer(File dataFile, File appsDir) {
        this.dataFile = dataFile;
        this.appsDir = appsDir;
        hub.setService(service);
    }

    /** The file named by the property (if any), else the name in stubs/imserver (or the working folder). */
    private static File defaultFile(String property, String name) {
        String p = property == null ? null : System.getProperty(property);
        if (p != null) {
            return new File(p);
        }
        File f = new File("stubs/imserver", name);
        return f.exists() ? f : new File(name);
    }

    /**
     * Loads the data file and opens the HTTP port (message server, file server, object store)
     * and the socket.io port (port + 1). Port 0 takes free ports.
     */
    public IMServer start(int port) {
        try {
            store.load(dataFile);
            FileServer files = new FileServer(store, this);
            HttpApi api = new HttpApi(service, files);
            AppPlatform platform = new AppPlatform(appsDir, defaultFile(null, "platform_private.pem"));
            http = HttpServer.create(new InetSocketAddress(HOST, port), 0);
            pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "imserver-http");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(pool);
            http.createContext("/", exchange -> {
                try {
                    Req r = new Req(exchange);
                    if (r.path.startsWith("/uim/")) {
                        api.handle(r);
                    } else if (r.path.startsWith("/file/")) {
                        files.handleFile(r);
                    } else if (r.path.equals("/dcs") || r.path.startsWith("/dcs/")) {
                        files.handleStorage(r);
                    } else if (r.path.startsWith("/client/")) {
                        platform.handle(r);
                    } else {
                        r.sendStatus(404, "not found");
                    }
                } catch (Exception e) {
                    try {
                        exchange.sendResponseHeaders(500, -1);
                    } catch (IOException ignored) {
                        // the answer was already started
                    }
                    exchange.close();
                }
            });
            http.start();
            httpPort = http.getAddress().getPort();
            hub.start(HOST, port > 0 ? port + 1 : freePort());
            return this;
        } catch (IOException e) {
            stop();
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("IM server stand-in failed to start: " + e, e);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            s.setReuseAddress(true);
            return s.getLocalPort();
        }
    }

    public void stop() {
        hub.stop();
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            try {
                pool.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            pool = null;
        }
    }

    /** socket.io address (initUIMClient "msgServer"). */
    public String getSocketUrl() {
        return "http://" + HOST + ":" + hub.getPort();
    }

    /** Message server address (initUIMClient "httpServer"); the app appends /uim/.... */
    public String getHttpUrl() {
        return "http://" + HOST + ":" + httpPort;
    }

    /** File server address (initUIMClient "fileServer"); the app appends /file/... and download paths. */
    public String getFileServerUrl() {
        return "http://" + HOST + ":" + httpPort;
    }

    /** App platform address (config.json's microAppConfig "url"); the app appends /client/.... */
    public String getPlatformUrl() {
        return "http://" + HOST + ":" + httpPort;
    }

    /** Object store address (the "uim" config's "dcsServer"); the app appends api/..., part, getSuccessPartInfo/.... */
    public String getStorageUrl() {
        return "http://" + HOST + ":" + httpPort + "/dcs/";
    }

    // ------------------------------------------------------------------ senders outside the app

    /** Another system's notice to a user (pushed as 1032, listed by msgPush/*); returns its id. */
    public String pushNotify(String uid, String sysId, String message, String data) {
        return service.pushNotify(uid, sysId, message, data, BaseDefine.NotifyShowType.NOTIFY_SHOW_TYPE_NOTIFICATION_VALUE);
    }

    /** A custom notification to a user (1031). */
    public void customNotify(String uid, String data) {
        service.customNotify(uid, data);
    }

    /** An OOGE app's card to a user, stored in their OOGE session; returns the message id. */
    public String sendOogeMessage(String oogeId, String uid, BaseDefine.OOGEMsg card) {
        return service.oogeMessage(oogeId, uid, card);
    }

    /** Sets an OOGE app's badge for a user (1542). */
    public void setOogeBadge(String oogeId, String uid, int badge) {
        service.oogeBadge(oogeId, uid, badge);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("port", 0);
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        }
        IMServer server = new IMServer().start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("IM server stand-in running (data: " + server.dataFile.getPath() + ")");
        System.out.println("socketUrl=" + server.getSocketUrl());
        System.out.println("fileServerUrl=" + server.getFileServerUrl());
        System.out.println("msgHttpUrl=" + server.getHttpUrl());
        System.out.println("dcsServer=" + server.getStorageUrl());
        System.out.println("microAppConfig url=" + server.getPlatformUrl() + " (published: " + server.appsDir.getPath() + ")");
        System.out.println("initUIMClient params: {\"msgServer\":\"" + server.getSocketUrl() + "\",\"fileServer\":\""
                + server.getFileServerUrl() + "\",\"httpServer\":\"" + server.getHttpUrl() + "\"}");
        Thread.currentThread().join();
    }
}
