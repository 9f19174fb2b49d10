/*
 * Checks that dialogs, sheets, pickers, toast, progress and window settings requested by a page
 * show natively and answer the page with what was chosen. Dialogs take turns: a confirm started
 * while an alert is open appears only after the alert's button is pressed. Answers count buttons
 * from 1, so the positive button of ["No","Yes"] gives buttonIndex 2. findView searches the view
 * tree to reach widgets inside dialogs and sheets.
 */
package com.pelronor.hybird.md.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.inquirydoctor.AppHost;
import com.pelronor.inquirydoctor.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: native dialogs, sheets, pickers, toast, progress and window settings from the page. */
@RunWith(RobolectricTestRunner.class)
public class NativeUiTest {

    @Test
    public void alertConfirmAndPromptAnswerTheButtonAndTextOneAfterAnother() {
        MDMainActivity main = new AppHost().start();
        Page root = Page.root(main);
        root.call("md", "alert", "{\"title\":\"Note\",\"msg\":\"Saved\"}");
        // The confirm is started while the alert is still up, so the test can check that it waits
        // its turn.
        String confirm = root.start("md", "confirm", "{\"msg\":\"Delete?\",\"buttons\":[\"No\",\"Yes\"]}");
        AppHost.settle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue("alert not shown", alert.isShowing());
        assertEquals("Saved", shadowOf(alert).getMessage().toString());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("the confirm did not follow the alert", "Delete?", shadowOf(question).getMessage().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button stands for the second button, Yes, and is answered as buttonIndex 2
        // because the count starts at 1.
        assertEquals("{\"buttonIndex\":2}", root.awaitAnswer(confirm, "buttonIndex"));

        String prompt = root.start("md", "prompt", "{\"title\":\"Name\",\"text\":\"An\",\"buttons\":[\"Cancel\",\"OK\"]}");
        AppHost.settle();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's field starts with the given text, and the answer holds the field's text at
        // the moment the button is pressed.
        EditText field = findView(input.getWindow().getDecorView(), EditText.class);
        assertEquals("An", field.getText().toString());
        field.setText("Anna");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("{\"buttonIndex\":2,\"text\":\"Anna\"}", root.awaitAnswer(prompt, "buttonIndex"));
    }

    @Test
    public void actionSheetAndPickerAnswerWhatWasChosen() {
        MDMainActivity main = new AppHost().start();
        Page root = Page.root(main);
        String sheet = root.start("md", "actionSheet",
                "{\"title\":\"Share\",\"cancelTitle\":\"Cancel\",\"destructiveTitle\":\"Delete\",\"buttons\":[\"Mail\",\"Chat\"]}");
        AppHost.settle();
        ListView list = findView(main.getWindow().getDecorView(), ListView.class);
        assertNotNull("no action sheet shown", list);
        // Clicking the item at position 1 answers buttonIndex 2, because answers count from 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("{\"buttonIndex\":2}", root.awaitAnswer(sheet, "buttonIndex"));

        String cancel = root.start("md", "actionSheet", "{\"cancelTitle\":\"Cancel\",\"destructiveTitle\":\"Delete\",\"buttons\":[\"Mail\",\"Chat\"]}");
        AppHost.settle();
        // Cancel is located by its text among the window's views and clicked.
        AppHost.text(main.getWindow().getDecorView(), "Cancel").performClick();
        assertEquals("cancel comes after the buttons and the destructive one",
                "{\"buttonIndex\":4}", root.awaitAnswer(cancel, "buttonIndex"));

        // 2024-03-05 10:30 is answered with month 3, not the 0-based month that DatePicker keeps,
        // and the time part is dropped from the answer.
        String picker = root.start("md", "openPicker", "{\"type\":\"date\",\"date\":\"2024-03-05 10:30\"}");
        AppHost.settle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("{\"year\":2024,\"month\":3,\"day\":5}", root.awaitAnswer(picker, "year"));

        // A date with no time part must still open the date picker.
        String day = root.start("md", "openPicker", "{\"type\":\"date\",\"date\":\"2024-03-05\"}");
        AppHost.settle();
        DatePickerDialog dayOnly = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue("no picker for a date without a time", dayOnly.isShowing());
        dayOnly.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNotNull(root.awaitAnswer(day, "year"));
    }

    @Test
    public void toastAndProgressShowWhatThePageSays() {
        MDMainActivity main = new AppHost().start();
        Page root = Page.root(main);
        root.call("md", "toast", "{\"msg\":\"Sent\",\"location\":\"bottom\"}");
        AppHost.settle();
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());

        // showProgress shows a ProgressDialog, and hideProgress dismisses that same dialog.
        root.call("md", "showProgress", "{\"title\":\"Wait\",\"text\":\"Uploading\"}");
        AppHost.settle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue("progress not shown", progress.isShowing());
        root.call("md", "hideProgress", null);
        AppHost.settle();
        assertFalse("progress still shown", progress.isShowing());
    }

    @Test
    public void statusBarBrightnessAndKeyboardFollowThePage() {
        MDMainActivity main = new AppHost().start();
        Page root = Page.root(main);
        root.call("md", "setStatusBar", "{\"hidden\":true}");
        // A brightness of 40 becomes a window screenBrightness of 0.4, scaling the page's 0 to 100
        // range to 0 to 1.
        root.call("md", "setBrightness", "{\"brightness\":40}");
        // Style dark sets the light status bar flag, which draws dark icons, and #FF0000 becomes
        // the status bar color.
        root.call("md", "setStatusBarStyle", "{\"style\":\"dark\",\"color\":\"#FF0000\"}");
        WindowManager.LayoutParams attributes = main.getWindow().getAttributes();
        assertTrue("status bar not hidden", (attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(0.4f, attributes.screenBrightness, 0.001f);
        assertEquals(Color.RED, main.getWindow().getStatusBarColor());
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // The keyboard is shown on the web view first, so closeKeyboard has something to hide.
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(root.webview, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        root.call("md", "closeKeyboard", null);
        assertFalse("keyboard still shown", shadowOf(keyboard).isSoftInputVisible());
    }

    /**
     * Returns the first view of the given type in a depth-first walk, checking a view before its
     * children, or null when none matches.
     */
    private static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
