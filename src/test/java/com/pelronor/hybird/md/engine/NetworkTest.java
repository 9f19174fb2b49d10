/*
 * Runs the page's ajax and download calls against a JDK HttpServer on a free localhost port, with
 * routes that echo the request, fail with 500, serve a fixed 100 000-byte body, or hold the answer
 * until released. The first test checks that answers and saved files match what the server sent.
 * The second test checks that a server error and cancels by tag or by URL reach the page, and that
 * a cancelled download leaves no file.
 */
package com.pelronor.hybird.md.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Job 5: md.ajax / download and their cancels, against a server on localhost. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private HttpServer server;
    private String base;
    /**
     * Holds every /hang request open until it is counted down or 10 seconds pass, so a cancel can
     * land while the transfer is still pending.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Body of /file and /hang, also used to check the downloaded bytes and the reported fileSize.
     */
    private final byte[] file = new byte[100_000];

    @Before
    public void startServer() throws Exception {
        // Fills a repeating non-zero pattern so a shifted or truncated download differs; for
        // example i = 9 gives 279, stored as byte 23.
        for (int i = 0; i < file.length; i++) file[i] = (byte) (i * 31);
        // Port 0 lets the system choose a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each exchange its own thread, so a held /hang request does not block
        // the other routes.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/echo", ex -> {
            // Builds "METHOD query body". A GET with values a=1 and no body yields "GET a=1 ", and
            // a POST without a query yields "POST null {...}" because getRawQuery returns null.
            String text = ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + read(ex.getRequestBody());
            // String.valueOf turns a missing X-Token into the text "null" instead of failing.
            ex.getResponseHeaders().add("X-Echo", String.valueOf(ex.getRequestHeaders().getFirst("X-Token")));
            send(ex, 200, text.getBytes("UTF-8"));
        });
        server.createContext("/fail", ex -> send(ex, 500, "broken".getBytes()));
        server.createContext("/file", ex -> send(ex, 200, file));
        server.createContext("/hang", ex -> {
            try { release.await(10, TimeUnit.SECONDS); } catch (InterruptedException ignored) { }
            send(ex, 200, file);
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Releases any /hang handler still waiting before stop(0) closes the server without a
        // grace period.
        release.countDown();
        server.stop(0);
    }

    @Test
    public void ajaxAndDownloadAnswerThePage() throws Exception {
        Page page = Page.root(new AppHost().start());

        String js = page.callAndWait("md", "ajax", "{\"url\":\"" + base + "/echo\",\"data\":{\"values\":{\"a\":\"1\"}}}");
        assertEquals("GET a=1 ", Page.arg(js, 1));

        js = page.callAndWait("md", "ajax", "{\"url\":\"" + base + "/echo\",\"method\":\"post\",\"returnAll\":true,"
                + "\"headers\":{\"X-Token\":\"t7\"},\"data\":{\"body\":\"{\\\"k\\\":2}\"}}");
        JSONObject all = new JSONObject(Page.arg(js, 1));
        assertEquals(200, all.getInt("statusCode"));
        assertEquals("POST null {\"k\":2}", all.getString("body"));
        // HttpServer normalises header keys to a capital first letter followed by lower case, so
        // X-Echo arrives as X-echo.
        assertEquals("t7", all.getJSONObject("headers").getString("X-echo"));

        String id = page.start("md", "download", "{\"url\":\"" + base + "/file\",\"savePath\":\"fs://down/f.bin\"}");
        // Waits for the download answer whose text contains state 1, which carries fileSize and
        // the resolved local savePath.
        JSONObject done = new JSONObject(page.awaitAnswer(id, "\"state\":1"));
        assertEquals(file.length, done.getInt("fileSize"));
        assertArrayEquals(file, Files.readAllBytes(new File(done.getString("savePath")).toPath()));
    }

    @Test
    public void failuresAndCancelsReachThePage() throws Exception {
        Page page = Page.root(new AppHost().start());

        String js = page.callAndWait("md", "ajax", "{\"url\":\"" + base + "/fail\"}");
        // The error payload is argument 2 of the answering script, where success answers use
        // argument 1.
        assertEquals("broken", new JSONObject(Page.arg(js, 2)).getString("msg"));

        String ajax = page.start("md", "ajax", "{\"url\":\"" + base + "/hang\",\"tag\":\"t1\"}");
        // The ajax is cancelled through the tag it was started with; the pending request then has
        // to answer with a msg.
        page.call("md", "cancelAjax", "{\"tag\":\"t1\"}");
        assertNotNull("cancelled ajax gave no error", page.awaitAnswer(ajax, "msg"));

        String down = page.start("md", "download", "{\"url\":\"" + base + "/hang\",\"savePath\":\"fs://down/h.bin\"}");
        // Downloads are cancelled by their URL; the answer with state 2 still names the savePath,
        // which must not exist.
        page.call("md", "cancelDownload", "{\"url\":\"" + base + "/hang\"}");
        JSONObject state = new JSONObject(page.awaitAnswer(down, "\"state\":2"));
        assertFalse("a cancelled download left a file", new File(state.getString("savePath")).exists());
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // Reads until read returns 0 or -1 and decodes the collected bytes as UTF-8.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws java.io.IOException {
        // Sends a fixed Content-Length; closing the body stream in the try block ends the
        // exchange.
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
