/*
 * Tests that open the IM module's "department" page inside alice's main activity and use what it
 * leads to: the organisation tree, a person's details screen and the group panel.
 * openDepartmentPage must run first in each test, because it creates the ImHost and sets screen,
 * which node and the lookups read. Rows are found by their node_name_view text through
 * AppHost.row. The chat a screen opens is checked through the session handed to ContactHandler's
 * session-page data source, not through the chat screen's views.
 */
package com.pelronor.uimchat.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.main.contact.data.impl.SessionPageDataSource;
import com.pelronor.uimchat.ui.main.group.GroupPanelActivity;
import com.pelronor.uimchat.ui.main.group.GroupPanelViewModel;
import com.pelronor.uimchat.ui.session.SessionActivity;
import com.pelronor.uimchat.ui.session.contact.ContactInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Job 18: contacts — the "department" native page's tree, contact details and the group panel. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private ImHost im;
    /**
     * The main activity's decor view, set by openDepartmentPage; null until then.
     */
    private View screen;

    @After
    public void stop() {
        if (im != null) im.stop();
    }

    /** The tree's row named title once it is shown. */
    View node(String title) {
        // Waits for the row, then looks it up again; the result is null if it never appeared.
        ImHost.await(() -> AppHost.row(screen, R.id.node_name_view, title) != null);
        return AppHost.row(screen, R.id.node_name_view, title);
    }

    /** The session the chat screen just started shows (the app hands it over through ContactHandler). */
    static String chatSession() {
        // Reads the session last handed to the data source registered under
        // DATA_SOURCE_SESSIONPAGE, so it must be called right after the chat was started.
        return ((SessionPageDataSource) ContactHandler.getInstance().getIDataSource(ContactHandler.DATA_SOURCE_SESSIONPAGE)).getSession().getSessionId();
    }

    /** The page opens its frame group with the IM module's "department" page, as alice. */
    void openDepartmentPage() {
        im = new ImHost();
        // A frame group with one native frame, the "department" page of the "uimChat" module.
        im.page.call("md", "openFrameGroup", "{\"name\":\"tabs\",\"frames\":[{\"name\":\"org\",\"isNativePage\":true,"
                + "\"mNativePage\":{\"moduleName\":\"uimChat\",\"pageTypeName\":\"department\"}}]}");
        screen = im.host.main.get().getWindow().getDecorView();
    }

    @Test
    public void departmentPageShowsTheTreeWhichExpandsCollapsesAndSearches() {
        openDepartmentPage();
        // Alice's own node is labelled with her title, "Doctor".
        assertNotNull("alice (titled Doctor) at the root", node("Doctor"));
        View clinic = node("Outpatient Clinic");
        assertNotNull(clinic);
        // Collapsed, the clinic shows "0/2" in its count view and its two members, Nurse and
        // Pharmacist, are not in the view tree.
        assertEquals("0/2", ((TextView) clinic.findViewById(R.id.node_count_view)).getText().toString());
        assertNull(AppHost.row(screen, R.id.node_name_view, "Nurse"));

        clinic.performClick();
        assertNotNull("the department did not expand", node("Nurse"));
        assertNotNull(node("Pharmacist"));

        // The clinic row is looked up again before the second click, which collapses it.
        node("Outpatient Clinic").performClick();
        assertTrue("the department did not collapse", ImHost.await(() -> AppHost.row(screen, R.id.node_name_view, "Nurse") == null));

        ((EditText) screen.findViewById(R.id.etKey)).setText("Car");
        // Typing "Car" into etKey filters the tree: the Pharmacist row is shown and the Outpatient
        // Clinic row disappears.
        assertNotNull(node("Pharmacist"));
        assertTrue(ImHost.await(() -> AppHost.row(screen, R.id.node_name_view, "Outpatient Clinic") == null));
    }

    @Test
    public void aPersonsDetailsSendAMessageOrDial() {
        openDepartmentPage();
        node("Outpatient Clinic").performClick();
        // Tapping the Nurse row, bob, starts ContactInfoActivity, which is built from that started
        // intent.
        node("Nurse").performClick();
        View details = im.show(ContactInfoActivity.class, im.nextStarted(ContactInfoActivity.class, null)).get().getWindow().getDecorView();
        // The name fills in later, so the test waits for it and then asserts, so a failure shows
        // the name actually displayed.
        ImHost.await(() -> "Bob Li".contentEquals(((TextView) details.findViewById(R.id.tvName)).getText()));
        assertEquals("Bob Li", ((TextView) details.findViewById(R.id.tvName)).getText().toString());

        // The phone button opens the dialer with ACTION_DIAL and bob's number rather than placing
        // a call.
        details.findViewById(R.id.btnCallphone).performClick();
        Intent dial = shadowOf(im.host.app).getNextStartedActivity();
        assertNotNull("no dialer opened", dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // Send message starts the chat with bob's one-to-one session.
        details.findViewById(R.id.btnSendMessage).performClick();
        assertNotNull("no chat opened", im.nextStarted(SessionActivity.class, null));
        assertEquals(ImHost.BOB, chatSession());
    }

    @Test
    public void groupPanelListsAlicesFixedGroupsAndOpensOne() {
        openDepartmentPage();
        // Called only to wait until the tree has loaded before the group link is tapped.
        node("Doctor");
        screen.findViewById(R.id.tvGroupLink).performClick();
        View panel = im.show(GroupPanelActivity.class, im.nextStarted(GroupPanelActivity.class, null)).get().getWindow().getDecorView();
        ImHost.await(() -> AppHost.row(panel, R.id.tvDisplayName, "Ward Team") != null);
        AppHost.row(panel, R.id.tvDisplayName, "Ward Team").performClick();
        assertNotNull("no chat opened", im.nextStarted(SessionActivity.class, null));
        // "g2001" is the session id of the Ward Team group.
        assertEquals("g2001", chatSession());
    }

    @Test
    public void fixedGroupsLoadingAfterTheCustomTabIsChosenStayOffIt() {
        openDepartmentPage();
        node("Doctor");
        screen.findViewById(R.id.tvGroupLink).performClick();
        // The panel is built only to start, so the custom tab can be chosen before resume and
        // visible are run.
        ActivityController<GroupPanelActivity> c = Robolectric.buildActivity(GroupPanelActivity.class, im.nextStarted(GroupPanelActivity.class, null)).create().start();
        GroupPanelActivity panel = c.get();
        // the user picks the custom tab before the fixed groups have arrived
        ((TabLayout) panel.findViewById(R.id.tl_group_tab)).getTabAt(1).select();
        c.resume().visible();
        // The first fragment's viewModel is read by reflection; once its fixedGroupList fills, the
        // fixed groups have arrived after the tab was chosen.
        GroupPanelViewModel vm = ReflectionHelpers.getField(panel.getSupportFragmentManager().getFragments().get(0), "viewModel");
        assertTrue(ImHost.await(() -> vm.fixedGroupList.size() > 0));
        // Lets pending work from that load run before groupList, the list the custom tab shows, is
        // checked to still be empty.
        AppHost.settle();
        assertTrue("fixed groups shown on the custom tab: " + vm.groupList, vm.groupList.isEmpty());
    }
}
