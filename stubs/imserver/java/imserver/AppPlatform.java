/*
 * Stands in for the maker's app platform (which can't be had), beside the IM server stand-in: the
 * verify calls of micro-apps (/client/applet/verify), of the main pages (/client/widget/verify)
 * and of the app (/client/app/verify), and the downloads their answers name (/client/download/).
 * Everything comes from what it publishes in a folder (default stubs/imserver/apps):
 *   <appletId>/<version>/widget/...  a micro-app's pages,
 *   main/<version>/widget/...        the main pages,
 *   apk/<version>/<name>.apk         the app.
 * A verify call offers the newest version when it is newer than the client's. Page packages are
 * zipped when asked and signed as the app's ZipVerify checks them: the zip's comment is the
 * Base64 RSA (private key, PKCS#1) encryption of the hex MD5 of every byte before the comment
 * length, with the private half of the key pair in stubs/imserver/platform_private.pem.
 */
package imserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

class AppPlatform {

    private static final String MAIN = "main";
    private static final String APK = "apk";

    private final File appsDir;
    private final File keyFile;

    AppPlatform(File appsDir, File keyFile) {
        this.appsDir = appsDir;
        this.keyFile = keyFile;
    }

    void handle(Req r) throws IOException {
        if (r.path.equals("/client/applet/verify")) {
            String id = r.param("appletId", "").isEmpty() ? r.param("alias", "") : r.param("appletId");
            verifyPages(r, id);
        } else if (r.path.equals("/client/widget/verify")) {
            verifyPages(r, MAIN);
        } else if (r.path.equals("/client/app/verify")) {
            verifyApp(r);
        } else if (r.path.startsWith("/client/download/")) {
            download(r, r.path.substring("/client/download/".length()).split("/"));
        } else {
            r.sendStatus(404, "not found");
        }
    }

    /** A micro-app's or the main pages' newest version; an unknown micro-app is refused. */
    private void verifyPages(Req r, String id) throws IOException {
        String newest = newest(id);
        if (newest == null && !MAIN.equals(id)) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("success", false);
            answer.put("message", "应用不存在：" + id);
            r.sendJson(answer);
            return;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("canUpdate", newest != null && compare(newest, r.param("version", "")) > 0);
        if (newest != null) {
            data.put("appletId", id);
            data.put("version", newest);
            data.put("downloadUrl", base(r) + "/client/download/" + id + "/" + newest + ".zip");
            data.put("updateMode", 1);
            data.put("loadType", 1);
        }
        r.sendJson(ok(data));
    }

    /** The newest published apk, offered when it is newer than the client's version. */
    private void verifyApp(Req r) throws IOException {
        String newest = newest(APK);
        File apk = newest == null ? null : apk(newest);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("canUpdate", apk != null && compare(newest, r.param("version", "")) > 0);
        data.put("isForce", false);
        if (apk != null) {
            data.put("version", newest);
            data.put("downloadUrl", base(r) + "/client/download/" + APK + "/" + newest + "/" + apk.getName());
            data.put("update_title", "新版本");
            data.put("message", "版本 " + newest);
            data.put("md5", FileServer.md5(Files.readAllBytes(apk.toPath())));
        }
        r.sendJson(ok(data));
    }

    /** <id>/<version>.zip: the signed package; apk/<version>/<name>: the apk. */
    private void download(Req r, String[] parts) throws IOException {
        if (parts.length == 3 && APK.equals(parts[0])) {
            File apk = apk(parts[1]);
            if (apk != null && apk.getName().equals(parts[2])) {
                r.sendBytes(Files.readAllBytes(apk.toPath()), "application/vnd.android.package-archive");
                return;
            }
        } else if (parts.length == 2 && parts[1].endsWith(".zip")) {
            File dir = published(parts[0], parts[1].substring(0, parts[1].length() - 4));
            if (dir != null) {
                r.sendBytes(signedZip(dir), "application/zip");
                return;
            }
        }
        r.sendStatus(404, "not found");
    }

    private static Map<String, Object> ok(Map<String, Object> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", true);
        answer.put("data", data);
        return answer;
    }

    private static String base(Req r) {
        return "http://" + r.header("Host");
    }

    /** The folder of a published version, or null (the names are path parts, not "." or ".."). */
    private File published(String id, String version) {
        if (id.isEmpty() || version.isEmpty() || id.startsWith(".") || version.startsWith(".")) {
            return null;
        }
        File dir = new File(new File(appsDir, id), version);
        return dir.isDirectory() ? dir : null;
    }

    private File apk(String version) {
        File dir = published(APK, version);
        File[] apks = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(".apk"));
        return apks == null || apks.length == 0 ? null : apks[0];
    }

    /** The highest version folder published for id, or null. */
    private String newest(String id) {
        File[] versions = id.isEmpty() || id.startsWith(".") ? null : new File(appsDir, id).listFiles(File::isDirectory);
        String newest = null;
        for (int i = 0; versions != null && i < versions.length; i++) {
            if (newest == null || compare(versions[i].getName(), newest) > 0) {
                newest = versions[i].getName();
            }
        }
        return newest;
    }

    /** Compares dotted versions part by part, numerically where both parts are numbers; empty is oldest. */
    static int compare(String a, String b) {
        String[] pa = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] pb = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(pa.length == 0 ? 0 : 1, pb.length == 0 ? 0 : 1);
    }

    /** The version folder's files, zipped by their paths under it, with the signature as the zip's comment. */
    private byte[] signedZip(File dir) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addFiles(zip, dir, "");
        }
        // without the comment length (two zero bytes) that ends a zip without a comment
        byte[] unsigned = Arrays.copyOf(bytes.toByteArray(), bytes.size() - 2);
        byte[] signature = sign(FileServer.md5(unsigned)).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream signed = new ByteArrayOutputStream();
        signed.write(unsigned);
        signed.write(signature.length & 0xff);
        signed.write(signature.length >> 8);
        signed.write(signature);
        return signed.toByteArray();
    }

    private static void addFiles(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addFiles(zip, f, prefix + f.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
    }

    private String sign(String md5) throws IOException {
        try {
            String pem = new String(Files.readAllBytes(keyFile.toPath()), StandardCharsets.US_ASCII);
            byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(md5.getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot sign with " + keyFile + ": " + e, e);
        }
    }
}
