/*
 * Calls the uimDepart module's query methods from the page as alice and checks the org tree,
 * people, groups, keyword search, parameter errors and the download of a user's picture. ask()
 * parses the answer from the second callback argument and, when the code is 0, checks the success
 * message and that result and data carry the same value. ids() flattens an answer list into
 * comma-joined ids so whole lists compare as one string.
 */
package com.pelronor.hybird.mdUIMDepart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelronor.inquirydoctor.Page;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.service.protobuf.OrgBuddy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/** Job 18: the page's org directory queries through module "uimDepart" (MDUIMDepart), as alice. */
@RunWith(RobolectricTestRunner.class)
public class DepartQueryTest {
    /**
     * Each test creates its own ImHost, so stop() skips the null case left when none was made.
     */
    private ImHost im;

    @After
    public void stop() {
        if (im != null) im.stop();
    }

    /** The page's call and its answer {code, msg, result, data}; result is data as JSON text. */
    JSONObject ask(String method, String args) {
        // Page.arg(..., 1) takes the callback argument at index 1, which holds the answer object.
        JSONObject answer = JSON.parseObject(Page.arg(im.page.callAndWait("uimDepart", method, args), 1));
        // Error answers are handed back unchecked so the test can assert their code and msg
        // itself.
        if (answer.getIntValue("code") == 0) {
            assertEquals("执行成功", answer.getString("msg"));
            // result is JSON text, so it is parsed before being compared with the structured data
            // field.
            assertEquals(JSON.parse(answer.getString("result")), answer.get("data"));
        }
        return answer;
    }

    /**
     * Joins the key's value of each entry in list order, so [{deptId:d110},{deptId:d100}] gives
     * "d110,d100" and an empty list gives "".
     */
    static String ids(JSONArray list, String key) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.size(); i++) b.append(b.length() == 0 ? "" : ",").append(list.getJSONObject(i).getString(key));
        return b.toString();
    }

    @Test
    public void thePageWalksTheOrgTreeAndFindsPeople() {
        im = new ImHost();
        JSONObject data = ask("getChildByDepartId", "{\"departId\":\"d100\"}").getJSONObject("data");
        assertEquals("d110", ids(data.getJSONArray("departList"), "deptId"));
        assertEquals(ImHost.ALICE, ids(data.getJSONArray("userList"), "uid"));

        JSONArray users = ask("getUserByDepartId", "{\"departId\":\"d110\"}").getJSONArray("data");
        // The order of d110's users is not fixed, so the pattern accepts both orders and the
        // message shows the actual list.
        assertTrue(ids(users, "uid"), ids(users, "uid").matches("u1003,u1002|u1002,u1003"));
        assertEquals("Outpatient Clinic", ask("getDepart", "{\"departId\":\"d110\"}").getJSONObject("data").getString("deptName"));
        // The path runs from the department up to the root, so d110 comes before its parent d100.
        assertEquals("d110,d100", ids(ask("getAllPathByDpartId", "{\"departId\":\"d110\"}").getJSONObject("data").getJSONArray("departList"), "deptId"));
        assertEquals("d110", ids(ask("getDepartsByUserId", "{\"userId\":\"u1002\"}").getJSONObject("data").getJSONArray("departList"), "deptId"));

        assertEquals("Carol Wang", ask("getUserByUserId", "{\"userId\":\"u1003\"}").getJSONObject("data").getString("nickName"));
        JSONObject group = ask("getGroup", "{\"groupId\":\"g2001\"}").getJSONObject("data");
        assertEquals("Ward Team", group.getString("groupName"));
        assertEquals("[\"u1001\",\"u1002\",\"u1003\"]", group.getJSONArray("memberList").toJSONString());

        // "Car" matches only Carol Wang's name, so the department list must come back empty.
        data = ask("searchByKeywords", "{\"keywords\":\"Car\"}").getJSONObject("data");
        assertEquals("u1003", ids(data.getJSONArray("userList"), "uid"));
        assertEquals("", ids(data.getJSONArray("departList"), "deptId"));
        assertEquals("d110", ids(ask("searchByKeywords", "{\"keywords\":\"Clinic\"}").getJSONObject("data").getJSONArray("departList"), "deptId"));
    }

    @Test
    public void aQueryWithoutItsParameterIsAnsweredAsAnError() {
        im = new ImHost();
        // Each of these methods called without its parameter answers code -1 with "参数错误".
        for (String method : new String[]{"getDepart", "getChildByDepartId", "getUserByUserId", "searchByKeywords", "query"}) {
            JSONObject answer = ask(method, "{}");
            assertEquals(method, -1, answer.getIntValue("code"));
            assertEquals("参数错误", answer.getString("msg"));
        }
        // getGroup without a groupId and getUserHeader given only a userid answer with the other
        // message, "参数不能为空".
        for (String[] query : new String[][]{{"getGroup", "{}"}, {"getUserHeader", "{\"userid\":\"u1002\"}"}}) {
            JSONObject answer = ask(query[0], query[1]);
            assertEquals(query[0], -1, answer.getIntValue("code"));
            assertEquals("参数不能为空", answer.getString("msg"));
        }
        // a department the directory does not hold is answered empty
        JSONObject unknown = ask("getDepart", "{\"departId\":\"d999\"}");
        assertEquals(0, unknown.getIntValue("code"));
        assertNull(unknown.get("data"));
    }

    @Test
    public void userHeaderIsDownloadedToThePagesPathAndGivenAsBase64() throws Exception {
        im = new ImHost();
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // A 2×2 PNG built in memory gives real image bytes to upload and a known length to compare
        // later.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", image);
        byte[] png = image.toByteArray();
        // The BigInteger with sign 1 stays positive, and %032x restores the leading zeros it
        // drops, giving a 32-digit hex digest.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(png)));
        // Uploads the image as bob, sending its digest, length and extension as request headers.
        HttpURLConnection c = (HttpURLConnection) new URL(im.server.getFileServerUrl() + "/file/upload").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("uimToken", im.token("bob"));
        c.setRequestProperty("md5", md5);
        c.setRequestProperty("file-length", String.valueOf(png.length));
        c.setRequestProperty("file-extension", ".png");
        // Closing the stream completes the request body before the response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(png);
        }
        // The upload answer's path is relative, so the file server URL is put in front to form the
        // avatar address.
        String avatar = im.server.getFileServerUrl() + JSON.parseObject(read(c.getInputStream())).getString("path");
        // bob sets his picture; alice's app hears of it from the server
        im.post("/uim/user/changeUserInfo", OrgBuddy.UIMChangeUserInfoReq.newBuilder().setAvatar(avatar).build().toByteArray(), im.token("bob"));
        // The change reaches alice's app asynchronously, so this polls until her lookup of u1002
        // shows the new avatar.
        assertTrue(ImHost.await(() -> avatar.equals(ask("getUserByUserId", "{\"userId\":\"u1002\"}").getJSONObject("data").getString("avatar"))));

        JSONObject answer = JSON.parseObject(Page.arg(im.page.callAndWait("uimDepart", "getUserHeader",
                "{\"userid\":\"u1002\",\"savePath\":\"fs://head/bob.png\",\"width\":2,\"height\":2,\"resultBase64\":true}"), 1));
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("code"));
        File saved = new File(answer.getString("realpath"));
        assertTrue(saved.getPath(), saved.getPath().endsWith("head/bob.png"));
        // The saved file has the uploaded byte length, so the picture was stored as downloaded.
        assertEquals(png.length, saved.length());
        assertTrue(Base64.decode(answer.getString("base64"), Base64.DEFAULT).length > 0);
    }

    /**
     * Reads until read returns no bytes and decodes the collected bytes as UTF-8.
     */
    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toString("UTF-8");
    }
}
