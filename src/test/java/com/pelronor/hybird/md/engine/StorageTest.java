/*
 * Exercises the page's preference calls and its SQLite calls through Page. It covers reading back
 * and removing plain and m-prefixed preferences, the stored form of equal values under different
 * keys, refusing a database name that leaves its folder, transactions, numeric precision of query
 * results, and calls after closeDatabase.
 */
package com.pelronor.hybird.md.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.pelronor.hybird.md.engine.util.MDSharedPreference;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: the page's preferences and its SQLite databases. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void prefsAndMPrefsKeepValuesUntilRemoved() {
        Page page = Page.root(new AppHost().start());
        page.call("md", "setPrefs", "{\"key\":\"token\",\"value\":\"t-1\"}");
        page.call("md", "removePrefs", "{\"key\":\"token\"}");
        // A removed key reads back as null, not as an empty string.
        assertEquals(null, page.call("md", "getPrefs", "{\"key\":\"token\"}"));

        // setmPrefs answers with a status object, while setPrefs's answer is not checked.
        assertEquals("{\"status\":true}", page.call("md", "setmPrefs", "{\"key\":\"draft\",\"value\":\"hello\"}"));
        assertEquals("hello", page.call("md", "getmPrefs", "{\"key\":\"draft\"}"));
        page.call("md", "removemPrefs", "{\"key\":\"draft\"}");
        assertEquals(null, page.call("md", "getmPrefs", "{\"key\":\"draft\"}"));
    }

    @Test
    public void equalPrefsAreStoredAsDifferentTexts() {
        Page page = Page.root(new AppHost().start());
        page.call("md", "setPrefs", "{\"key\":\"a\",\"value\":\"same\"}");
        page.call("md", "setPrefs", "{\"key\":\"b\",\"value\":\"same\"}");
        // Equal values under keys a and b are stored as different texts, yet getPrefs still
        // returns "same" for both.
        assertNotEquals(MDSharedPreference.getData(page.webview.getContext(), "a"),
                MDSharedPreference.getData(page.webview.getContext(), "b"));
        assertEquals("same", page.call("md", "getPrefs", "{\"key\":\"a\"}"));
        assertEquals("same", page.call("md", "getPrefs", "{\"key\":\"b\"}"));
    }

    @Test
    public void databaseKeepsCommittedRowsAndDropsRolledBackOnes() throws Exception {
        Page page = Page.root(new AppHost().start());
        String outside = page.call("md", "openDatabase", "{\"name\":\"../escape.db\"}");
        // A name with ../ must be refused with status false before any file is opened.
        assertTrue("a name leaving the folder was taken: " + outside, outside.startsWith("{\"status\":false"));

        String db = "\"name\":\"orders.db\"";
        assertEquals("{\"status\":true}", page.call("md", "openDatabase", "{" + db + "}"));
        assertEquals("{\"status\":true}", page.call("md", "executeSql",
                "{" + db + ",\"sql\":\"CREATE TABLE item (id INTEGER, name TEXT)\"}"));
        page.call("md", "executeSql", "{" + db + ",\"sql\":\"INSERT INTO item VALUES (1, 'pen')\"}");

        page.call("md", "transaction", "{" + db + ",\"operation\":\"begin\"}");
        page.call("md", "executeSql", "{" + db + ",\"sql\":\"INSERT INTO item VALUES (2, 'ink')\"}");
        // Row 2 was inserted inside this transaction, so the rollback must remove it.
        assertEquals("{\"status\":true}", page.call("md", "transaction", "{" + db + ",\"operation\":\"rollback\"}"));
        page.call("md", "transaction", "{" + db + ",\"operation\":\"begin\"}");
        page.call("md", "executeSql", "{" + db + ",\"sql\":\"INSERT INTO item VALUES (3, 'pad')\"}");
        page.call("md", "transaction", "{" + db + ",\"operation\":\"commit\"}");

        JSONObject rows = new JSONObject(page.call("md", "selectSql", "{" + db + ",\"sql\":\"SELECT id, name FROM item ORDER BY id\"}"));
        assertTrue(rows.getBoolean("status"));
        JSONArray data = rows.getJSONArray("data");
        // Row 1 from outside any transaction and row 3 from the committed one remain, in id order:
        // (1, pen), (3, pad).
        assertEquals(2, data.length());
        assertEquals("pen", data.getJSONObject(0).getString("name"));
        assertEquals(3, data.getJSONObject(1).getInt("id"));
        assertEquals("pad", data.getJSONObject(1).getString("name"));

        // a millisecond timestamp is wider than 32 bits
        page.call("md", "executeSql", "{" + db + ",\"sql\":\"CREATE TABLE stamp (ts INTEGER)\"}");
        page.call("md", "executeSql", "{" + db + ",\"sql\":\"INSERT INTO stamp VALUES (1700000000000)\"}");
        JSONObject stamp = new JSONObject(page.call("md", "selectSql", "{" + db + ",\"sql\":\"SELECT ts FROM stamp\"}"));
        assertEquals(1700000000000L, stamp.getJSONArray("data").getJSONObject(0).getLong("ts"));
        // a real number needs more digits than a float holds
        page.call("md", "executeSql", "{" + db + ",\"sql\":\"CREATE TABLE price (amount REAL)\"}");
        page.call("md", "executeSql", "{" + db + ",\"sql\":\"INSERT INTO price VALUES (12345678.91)\"}");
        JSONObject price = new JSONObject(page.call("md", "selectSql", "{" + db + ",\"sql\":\"SELECT amount FROM price\"}"));
        // A delta of 0 needs the exact double; read through a float, 12345678.91 would come back
        // as 12345679.
        assertEquals(12345678.91, price.getJSONArray("data").getJSONObject(0).getDouble("amount"), 0);

        assertEquals("{\"status\":true}", page.call("md", "closeDatabase", "{" + db + "}"));
        String closed = page.call("md", "selectSql", "{" + db + ",\"sql\":\"SELECT id FROM item\"}");
        // After closeDatabase the same name must answer status false rather than reopen.
        assertTrue("a closed database still answered: " + closed, closed.startsWith("{\"status\":false"));
    }
}
