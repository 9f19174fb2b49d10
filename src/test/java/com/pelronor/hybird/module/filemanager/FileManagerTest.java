/*
 * Calls the fileManager module from the root page of a freshly started app and checks each
 * operation through the JSON it returns. call() parses the direct return of page.call, and
 * exists() wraps the exist method; the two tests work in separate folders, fm and fm2.
 */
package com.pelronor.hybird.module.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: the page's module "fileManager" (config.json) and its file operations. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    private Page page;

    /**
     * The app is started anew before each test, so each test gets its own root page.
     */
    @Before
    public void start() {
        page = Page.root(new AppHost().start());
    }

    @Test
    public void createWriteReadListAndBase64() throws Exception {
        assertTrue(call("createDir", "{\"path\":\"fs://fm/docs\"}").getBoolean("status"));
        assertTrue(call("createFile", "{\"path\":\"fs://fm/docs/a.txt\"}").getBoolean("status"));
        // open hands out a file descriptor that write, read and close take in place of the path.
        int fd = call("open", "{\"path\":\"fs://fm/docs/a.txt\"}").getInt("fd");
        assertTrue(call("write", "{\"fd\":" + fd + ",\"data\":\"你好 world\"}").getBoolean("status"));
        // The second write lands after the first, so a full read returns both.
        assertTrue(call("write", "{\"fd\":" + fd + ",\"data\":\"!\"}").getBoolean("status"));
        assertEquals("你好 world!", call("read", "{\"fd\":" + fd + "}").getString("data"));
        // offset and length count bytes: "你好 " takes 3+3+1 = 7 bytes in UTF-8, so offset 7 starts
        // at "w" and 5 bytes cover "world".
        assertEquals("world", call("read", "{\"fd\":" + fd + ",\"offset\":7,\"length\":5}").getString("data"));
        assertTrue(call("close", "{\"fd\":" + fd + "}").getBoolean("status"));
        // After close the descriptor is no longer open, so read answers status false.
        assertFalse(call("read", "{\"fd\":" + fd + "}").getBoolean("status"));

        assertEquals("[\"a.txt\"]", call("ls", "{\"path\":\"fs://fm/docs\"}").getJSONArray("data").toString());
        JSONObject attribute = call("getAttribute", "{\"path\":\"fs://fm/docs/a.txt\"}").getJSONObject("attribute");
        assertEquals("file", attribute.getString("type"));
        // size is in bytes: 6 for the two Chinese characters plus 7 for " world!" gives 13.
        assertEquals("你好 world!".getBytes("UTF-8").length, attribute.getLong("size"));

        // fileToBase64 and saveBase64ToFile answer through callback argument 1, so they are
        // awaited with callAndWait instead of call.
        JSONObject base64 = new JSONObject(Page.arg(page.callAndWait("fileManager", "fileToBase64", "{\"path\":\"fs://fm/docs/a.txt\"}"), 1));
        // The Base64 is sent with a data URL header in front, and the file read back below holds
        // the original text.
        String saved = Page.arg(page.callAndWait("fileManager", "saveBase64ToFile",
                "{\"path\":\"fs://fm/b.txt\",\"base64\":\"data:text/plain;base64," + base64.getString("base64") + "\"}"), 1);
        assertTrue(new JSONObject(saved).getString("path").endsWith("fm/b.txt"));
        int fd2 = call("open", "{\"path\":\"fs://fm/b.txt\",\"flags\":\"read\"}").getInt("fd");
        assertEquals("你好 world!", call("read", "{\"fd\":" + fd2 + "}").getString("data"));
    }

    @Test
    public void renameCopyMoveRemove() throws Exception {
        call("createFile", "{\"path\":\"fs://fm2/a.txt\"}");
        call("createFile", "{\"path\":\"fs://fm2/taken.txt\"}");
        // Renaming onto a name that already exists fails, and a.txt is kept for the next rename.
        assertFalse(call("rename", "{\"oldPath\":\"fs://fm2/a.txt\",\"newPath\":\"fs://fm2/taken.txt\"}").getBoolean("status"));
        assertTrue(call("rename", "{\"oldPath\":\"fs://fm2/a.txt\",\"newPath\":\"fs://fm2/b.txt\"}").getBoolean("status"));
        assertFalse(exists("fs://fm2/a.txt"));

        call("createDir", "{\"path\":\"fs://fm2/dir\"}");
        // Copying onto a directory puts the file inside it under its own name and keeps the
        // source.
        assertTrue(call("copy", "{\"oldPath\":\"fs://fm2/b.txt\",\"newPath\":\"fs://fm2/dir\"}").getBoolean("status"));
        assertTrue(exists("fs://fm2/dir/b.txt") && exists("fs://fm2/b.txt"));
        // move renames the whole directory together with its contents.
        assertTrue(call("move", "{\"oldPath\":\"fs://fm2/dir\",\"newPath\":\"fs://fm2/moved\"}").getBoolean("status"));
        assertTrue(exists("fs://fm2/moved/b.txt") && !exists("fs://fm2/dir"));
        // exist also reports whether the path is a directory.
        assertTrue(call("exist", "{\"path\":\"fs://fm2/moved\"}").getBoolean("directory"));

        assertTrue(call("remove", "{\"path\":\"fs://fm2/b.txt\"}").getBoolean("status"));
        assertTrue(call("rmdir", "{\"path\":\"fs://fm2/moved\"}").getBoolean("status"));
        // After the removals only taken.txt is left in fm2.
        assertEquals("[\"taken.txt\"]", call("ls", "{\"path\":\"fs://fm2\"}").getJSONArray("data").toString());
        // Removing a file that is already gone answers status false.
        assertFalse(call("remove", "{\"path\":\"fs://fm2/b.txt\"}").getBoolean("status"));
    }

    private JSONObject call(String method, String args) throws Exception {
        // page.call returns the answer text directly, without a callback.
        return new JSONObject(page.call("fileManager", method, args));
    }

    private boolean exists(String path) throws Exception {
        return call("exist", "{\"path\":\"" + path + "\"}").getBoolean("exist");
    }
}
