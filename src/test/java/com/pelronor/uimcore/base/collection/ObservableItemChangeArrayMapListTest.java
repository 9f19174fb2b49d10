/*
 * Checks, under Robolectric, that the list passes a session's own change on to a callback added
 * with addOnListItemChangedCallback, and stops doing so for a session that has been cleared out.
 * One session is added, the list is cleared, and a second session is added. Both sessions are then
 * edited, and exactly one onItemChanged call is expected, with the list itself as sender.
 */
package com.pelronor.uimcore.base.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.pelronor.uimchat.service.model.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A list of sessions whose own changes are reported to the list's item callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ObservableItemChangeArrayMapListTest {

    /**
     * Only the id is set; "u1002" and "u1003" below keep the two sessions apart.
     */
    static Session session(String id) {
        Session session = new Session();
        session.setSessionId(id);
        return session;
    }

    @Test
    public void aSessionAddedAfterTheListWasClearedStillReportsItsChanges() {
        ObservableItemChangeArrayMapList<String, Session> sessions = new ObservableItemChangeArrayMapList<>();
        List<Object> reported = new ArrayList<>();
        // Only onItemChanged records anything; the list-range callbacks are empty, so the add,
        // clear and add steps never reach reported.
        sessions.addOnListItemChangedCallback(new ObservableItemChangeCallback<ObservableItemChangeArrayMapList>() {
            @Override
            public void onItemChanged(ObservableItemChangeArrayMapList sender) {
                reported.add(sender);
            }

            @Override
            public boolean onPropertyChanged(Observable sender, int propertyId) {
                return true;
            }

            @Override
            public void onChanged(ObservableList sender) {
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            }
        });
        // The order matters: old leaves through clear before fresh arrives, so the test covers
        // both a removed session being dropped and a later one still being watched.
        Session old = session("u1002");
        sessions.add(old);
        sessions.clear();
        Session fresh = session("u1003");
        sessions.add(fresh);

        // Two edits, one expected report: the edit to old must go unheard and the edit to fresh
        // must arrive once.
        old.setDraftContent("gone from the list");
        fresh.setDraftContent("see you at the ward round");
        assertEquals(1, reported.size());
        assertSame(sessions, reported.get(0));
    }
}
