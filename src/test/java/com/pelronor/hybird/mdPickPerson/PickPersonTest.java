/*
 * Drives the page's pickPerson openSelectView through ImHost, then works the contact picker screen
 * it opens by clicking rows, check boxes and the confirm button, and compares the JSON answered to
 * the page. picker() shows the activity the call started and waits for the first org level, and
 * row() walks a view tree to the list row holding a given text.
 */
package com.pelronor.hybird.mdPickPerson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.uimchat.ImHost;
import com.pelronor.uimchat.R;
import com.pelronor.uimchat.ui.component.group.CreateGroupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 28: the page's "pickPerson" openSelectView opens the app's contact picker, and the people and
 * departments chosen there are answered to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PickPersonTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own ImHost, which stop()
     * shuts down afterwards.
     */
    private final ImHost im = new ImHost();

    @After
    public void stop() {
        im.stop();
    }

    @Test
    public void thePersonChosenInThePickerIsAnsweredToThePage() {
        String id = im.page.start("pickPerson", "openSelectView", "{\"chooseModel\":0}");
        View picker = picker();
        // Clicking the department row itself, not its check box, opens the department so its
        // people load into the same list.
        row(picker, "Outpatient Clinic").performClick();
        // The people arrive asynchronously, so this polls until the Nurse row exists before its
        // check box is touched.
        ImHost.await(() -> row(picker, "Nurse") != null);
        // The checkBoxContainer toggles the selection, while a click on the row opens it as for
        // the clinic above.
        row(picker, "Nurse").findViewById(R.id.checkBoxContainer).performClick();
        // groupbtnRV is the confirm button; pressing it makes the module answer the page.
        picker.findViewById(R.id.groupbtnRV).performClick();
        assertEquals("{\"code\":0,\"msg\":\"完成\",\"result\":{\"uids\":[\"u1002\"],\"departIds\":[]}}", im.page.awaitAnswer(id, "code"));
    }

    @Test
    public void aChosenDepartmentIsAnsweredByIdAndThePeopleThePageLockedAreLeftOut() {
        // u1003 is handed in as a person that can't be changed, and the expected answer leaves
        // uids empty although u1003 sits in the chosen department d110.
        String id = im.page.start("pickPerson", "openSelectView", "{\"chooseModel\":0,\"existCanNotOpreateUids\":[\"u1003\"]}");
        View picker = picker();
        row(picker, "Outpatient Clinic").findViewById(R.id.checkBoxContainer).performClick();
        // Lets the tick on the department take effect before the confirm button is pressed.
        AppHost.settle();
        picker.findViewById(R.id.groupbtnRV).performClick();
        assertEquals("{\"code\":0,\"msg\":\"完成\",\"result\":{\"uids\":[],\"departIds\":[\"d110\"]}}", im.page.awaitAnswer(id, "code"));
    }

    @Test
    public void thePeopleThePageHandsInAreSelectedWhenThePickerOpens() {
        im.page.start("pickPerson", "openSelectView", "{\"chooseModel\":0,\"existCanOpreateUids\":[\"u1002\"]}");
        View picker = picker();
        // The confirm text carries the count of chosen people, so "确定(1)" appearing shows u1002
        // was preselected.
        assertTrue("the confirm button counts no preset person", ImHost.await(() -> AppHost.text(picker, "确定(1)") != null));
    }

    /** The picker screen the app opened, with the org tree's first level shown. */
    private View picker() {
        // The picker is started by the module rather than by the test, so it is built from the
        // next started intent, and the decor view lets the search cover the whole window.
        View root = im.show(CreateGroupActivity.class, im.nextStarted()).get().getWindow().getDecorView();
        ImHost.await(() -> row(root, "Outpatient Clinic") != null);
        return root;
    }

    /** The tree row showing the text, or null. */
    private static View row(View v, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches; on a match
        // the loop climbs to the direct child of the RecyclerView, which is the row.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        // Depth-first search over the children in order; the first match found is returned.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }
}
