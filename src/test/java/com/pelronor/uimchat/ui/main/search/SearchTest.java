/*
 * Tests of the IM search screens. The page's createSearch opens SearchMessageActivity, whose
 * SearchMessageFragment searches all chats, or one chat when given a sessionId, and can push a
 * calendar or member-tree fragment. The session list's search icon opens SearchActivity. Messages
 * are put on the server through ImHost before each search. Results are read from the view models
 * by reflection and turned into strings such as "Bob Li: hello needle", so one equals checks both
 * order and content. Opening a chat is checked through the session and message id handed to
 * ContactHandler's "dataSourceSessionPage" data source.
 */
package com.pelronor.uimchat.ui.main.search;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.service.model.Session;
import com.pelronor.uimchat.service.model.User;
import com.pelronor.uimchat.service.protobuf.BaseDefine;
import com.pelronor.uimchat.store.SessionStore;
import com.pelronor.uimchat.ui.component.search.SearchActivity;
import com.pelronor.uimchat.ui.component.search.SearchViewModel;
import com.pelronor.uimchat.ui.main.contact.ContactHandler;
import com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource;
import com.pelronor.uimchat.ui.main.contact.view.tree.ContactsTreeFragment;
import com.pelronor.uimchat.ui.main.search.calender.CalenderMessageFragment;
import com.pelronor.uimchat.ui.main.search.member.MemberMessageFragment;
import com.pelronor.uimchat.ui.main.search.member.MemberMessageViewModel;
import com.pelronor.uimchat.ui.main.session.RecentMessageActivity;
import com.pelronor.uimchat.ui.session.SessionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Job 20: search — global and in one chat (page createSearch), by date and by member, and the local search of the session list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ImHost im;

    @After
    public void tearDown() {
        // im stays null if a test fails before creating it, hence the guard.
        if (im != null) im.stop();
    }

    @Test
    public void globalSearchFindsContactsAndMessagesAndOpensTheChatAtTheMessage() throws Exception {
        im = new ImHost();
        // bobSends returns the id of the sent message, which the chat opened from the result must
        // be positioned at.
        String msgId = im.bobSends("hello needle");
        // Searching starts only once alice's store holds bob's session.
        assertTrue(ImHost.await(() -> SessionStore.ins().sessionList.get(ImHost.BOB) != null));

        SearchMessageFragment f = openSearch("{}");
        // Results come in sections: a header row ("联系人" for contacts, "消息" for messages) followed
        // by its entries. A contact entry has empty content, giving "Bob Li: ".
        assertEquals("[联系人, Bob Li: ]", type(f, "Bob", "[联系人, Bob Li: ]").toString());
        assertEquals("[消息, Bob Li: hello needle]", type(f, "needle", "[消息, Bob Li: hello needle]").toString());

        // Position 1 is the message entry, right under the "消息" header at position 0.
        tapRow(f, 1);
        im.show(SessionActivity.class, im.nextStarted());
        // The chat got bob's session and the message's id, so it opens at that message.
        SessionPageDataSource at = (SessionPageDataSource) ContactHandler.getInstance().getIDataSource("dataSourceSessionPage");
        assertEquals(ImHost.BOB, at.getSession().getSessionId());
        assertEquals(msgId, at.getMsgId());
    }

    /** A file whose name holds a comma is found by a key after the comma and listed with its whole name. */
    @Test
    public void globalSearchFindsAFileWhoseNameHoldsAComma() throws Exception {
        im = new ImHost();
        // A file message is built as a protobuf request with only its file name set, and posted
        // straight to the server as bob with bob's token.
        im.post("/uim/msg/sendMsgReq", com.pelronor.uimchat.service.protobuf.Message.UIMSendMsgReq.newBuilder().setFrom(ImHost.BOB).setTo(ImHost.ALICE)
                .setSessionType(BaseDefine.SessionType.SESSION_TYPE_SINGLE).setMsgType(BaseDefine.MsgType.MSG_TYPE_FILE)
                .setMsgData(BaseDefine.MsgData.newBuilder().setFileMsg(BaseDefine.FileMsg.newBuilder().setName("ward round,v2.pdf"))).build().toByteArray(), im.token("bob"));
        assertTrue(ImHost.await(() -> SessionStore.ins().sessionList.get(ImHost.BOB) != null));

        SearchMessageFragment f = openSearch("{}");
        // The key "v2" comes after the comma, yet the row shows "format:file-" followed by the
        // whole name "ward round,v2.pdf".
        assertEquals("[消息, Bob Li: format:file-ward round,v2.pdf]", type(f, "v2", "[消息, Bob Li: format:file-ward round,v2.pdf]").toString());
    }

    /** In one group chat: by key, by date (days with messages; a day opens the chat at its first message), by member. */
    @Test
    public void searchInOneChatByKeyDateAndMember() throws Exception {
        im = new ImHost();
        // The id of the group's first message, which opening today's day in the calendar must lead
        // to.
        String first = im.send("bob", ImHost.BOB, "g2001", BaseDefine.SessionType.SESSION_TYPE_GROUP, "first needle");
        im.send("carol", "u1003", "g2001", BaseDefine.SessionType.SESSION_TYPE_GROUP, "second needle");
        im.send("bob", ImHost.BOB, "g2001", BaseDefine.SessionType.SESSION_TYPE_GROUP, "unrelated");
        assertTrue(ImHost.await(() -> SessionStore.ins().sessionList.get("g2001") != null));

        SearchMessageFragment f = openSearch("{\"sessionId\":\"g2001\"}");
        // Within g2001 only the two "needle" messages match, newest first; "unrelated" is left
        // out.
        assertEquals("[Carol Wang: second needle, Bob Li: first needle]", type(f, "needle", "[Carol Wang: second needle, Bob Li: first needle]").toString());

        SearchMessageViewModel vm = ReflectionHelpers.getField(f, "viewModel");
        // dateClick pushes CalenderMessageFragment, whose calendarList stays null until the days
        // with messages have loaded.
        vm.dateClick.execute();
        CalenderMessageFragment c = top(f, CalenderMessageFragment.class);
        assertTrue(ImHost.await(() -> ReflectionHelpers.getField(c, "calendarList") != null));
        Calendar today = Calendar.getInstance();
        Map<String, com.haibin.calendarview.Calendar> days = ReflectionHelpers.getField(c, "calendarList");
        // All three messages were sent today, so exactly one day is marked.
        assertEquals(1, days.size());
        ((CalendarView) c.getView().findViewById(R.id.cv_date_picker)).scrollToCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // Scrolling the calendar to today, with the month plus 1 because Calendar.MONTH counts
        // from 0, selects the day and starts the chat.
        im.show(SessionActivity.class, im.nextStarted());
        // The chat opens at the day's first message, the one saved in first.
        assertEquals(first, ((SessionPageDataSource) ContactHandler.getInstance().getIDataSource("dataSourceSessionPage")).getMsgId());

        // The calendar is popped to get back to the search fragment before the member button is
        // used.
        c.getFragmentManager().popBackStackImmediate();
        vm.groupMemberClick.execute();
        Fragment tree = top(f, ContactsTreeFragment.class);
        // blockingFirst takes bob's User from the store synchronously, for the title the tree
        // shows for him.
        User bob = com.pelronor.uimchat.store.ContactStore.ins().getUserByUId(ImHost.BOB).blockingFirst();
        assertTrue(ImHost.await(() -> find(tree.getView(), bob.getTitle()) != null));
        // The matched TextView is usually not itself clickable, so the walk climbs to the nearest
        // parent with a click listener, the member row.
        View row = find(tree.getView(), bob.getTitle());
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        MemberMessageViewModel members = ReflectionHelpers.getField(top(f, MemberMessageFragment.class), "viewModel");
        // Member search takes no key: both of bob's group messages are listed, newest first,
        // including "unrelated"; carol's is not.
        assertTrue(ImHost.await(() -> members.sessionList.size() == 2));
        assertEquals("unrelated", members.sessionList.get(0).getContent());
        assertEquals("first needle", members.sessionList.get(1).getContent());
    }

    /** The session list's search icon: sessions and contacts by name; a new search replaces the last one's rows. */
    @Test
    public void localSearchFromTheSessionList() throws Exception {
        im = new ImHost();
        im.bobSends("hi");
        assertTrue(ImHost.await(() -> SessionStore.ins().sessionList.get(ImHost.BOB) != null));
        im.page.call("uimChat", "goSessionList", "{}");
        // The search icon of RecentMessageActivity starts SearchActivity.
        im.show(RecentMessageActivity.class, im.nextStarted()).get().findViewById(R.id.searchImgv).performClick();
        SearchActivity a = im.show(SearchActivity.class, im.nextStarted()).get();
        SearchViewModel vm = ReflectionHelpers.getField(a, "viewModel");

        // "Bob" matches both a recent session ("最近会话") and a contact, each under its own header.
        // The "Carol" search then lists only her contact, since she has no session with alice here
        // and the earlier rows are gone.
        assertEquals("[最近会话, Bob Li, 联系人, Bob Li]", submit(a, vm, "Bob").toString());
        assertEquals("[联系人, Carol Wang]", submit(a, vm, "Carol").toString());
    }

    private static List<String> submit(SearchActivity a, SearchViewModel vm, String key) {
        EditText et = a.findViewById(R.id.etSearch);
        et.setText(key);
        // The search runs on the IME search action, not on typing, so the text is set first and
        // the action sent after.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> rows = new ArrayList<>();
        ImHost.await(() -> {
            // The rows are rebuilt on every check, so the list returned is the last one seen.
            rows.clear();
            for (Object o : vm.searchList) {
                // Each entry is a header Title, a User shown by nickname, or else a Session shown
                // by title.
                rows.add(o instanceof SearchViewModel.Title ? ((SearchViewModel.Title) o).getTitle()
                        : o instanceof User ? ((User) o).getNickName() : ((Session) o).getTitle());
            }
            // The wait ends once the key appears anywhere in the rows; the caller then compares
            // the full list.
            return rows.toString().contains(key);
        });
        return rows;
    }

    /** The search screen the page opened. */
    private SearchMessageFragment openSearch(String args) {
        // createSearch starts SearchMessageActivity; the search page is the fragment in
        // fragment_container.
        im.page.call("uimChat", "createSearch", args);
        SearchMessageActivity a = im.show(SearchMessageActivity.class, im.nextStarted()).get();
        return (SearchMessageFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Types the text and returns the rows once they are the expected ones (or about ten seconds passed). */
    private static List<String> type(Fragment f, String text, String expected) {
        ((EditText) f.getView().findViewById(R.id.etKey)).setText(text);
        SearchMessageViewModel vm = ReflectionHelpers.getField(f, "viewModel");
        List<String> rows = new ArrayList<>();
        ImHost.await(() -> {
            rows.clear();
            // A row without a title is its content alone; otherwise it is "title: content".
            for (Session s : vm.sessionList) rows.add(s.getTitle() == null ? s.getContent() : s.getTitle() + ": " + s.getContent());
            return rows.toString().equals(expected);
        });
        return rows;
    }

    private static void tapRow(Fragment f, int position) {
        RecyclerView rv = f.getView().findViewById(R.id.rvRecentMessage);
        // Measuring and laying out at a fixed 1080 by 5000 makes the RecyclerView bind its view
        // holders; without a layout findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The page the search screen has pushed last, once it is of the type. */
    private static <T extends Fragment> T top(Fragment f, Class<T> type) {
        List<Fragment> all = new ArrayList<>();
        ImHost.await(() -> {
            all.clear();
            all.addAll(f.getActivity().getSupportFragmentManager().getFragments());
            // Only the last fragment in the manager counts; the wait ends when it is of the wanted
            // type.
            return type.isInstance(all.get(all.size() - 1));
        });
        // If the wait ran out with another fragment on top, this cast throws ClassCastException.
        return type.cast(all.get(all.size() - 1));
    }

    private static View find(View v, String text) {
        // An exact match on the TextView's text; String.valueOf turns a null text into "null"
        // rather than throwing.
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).equals(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each group is measured and laid out before its children are searched, so lists
            // inside the tree bind their rows first.
            g.measure(0, 0);
            g.layout(0, 0, 1080, 5000);
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = find(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }
}
