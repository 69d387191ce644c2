/*
 * Tests ListActivity opened from category1 of the default config, which lists Nature and Space. It
 * covers search filtering and the empty-result state, the keyboard and clear icon of the search
 * box, each entry of the floating menu and the intents those entries send, tapping a category with
 * and without a loaded config, and how ListAdapter.updateSubcategories rearranges the list it was
 * given. Each step that posts work idles the main looper before reading the screen.
 */
package com.galsalor.amoledwallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.galsalor.amoledwallpapers.adapter.ListAdapter;
import com.galsalor.amoledwallpapers.data.Category;
import com.galsalor.amoledwallpapers.data.JSONData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ListActivityTest extends AppTestBase {
    private ListActivity openList() throws Exception {
        MainActivity main = startMain();
        click(main.findViewById(R.id.category1));
        ListActivity list = next(main, ListActivity.class);
        // Idling runs the list's posted work so the rows are in place before a test reads them.
        shadowOf(list.getMainLooper()).idle();
        return list;
    }

    private static String rows(ListActivity list) {
        // Each row gives two lines, the name and then its count text.
        return texts(list.listView);
    }

    @Test
    public void listShowsCategoriesAndSearchFiltersThem() throws Exception {
        ListActivity list = openList();
        assertEquals("Nature\n2 Wallpapers\nSpace\n1 Wallpapers\n", rows(list));
        // Mixed case still matches Space, so the filter ignores case.
        list.searchList.setText("sPA");
        shadowOf(list.getMainLooper()).idle();
        assertEquals("Space\n1 Wallpapers\n", rows(list));
        assertFalse(list.nothingFound.isShown());
        list.searchList.setText("desert");
        shadowOf(list.getMainLooper()).idle();
        // With no match the list is empty and the nothing-found text and the suggest button appear
        // in its place.
        assertEquals("", rows(list));
        assertTrue(list.nothingFound.isShown());
        assertTrue(list.suggestButton.isShown());
        // Clearing the box brings back the full list and hides the suggest button again.
        list.searchList.setText("");
        shadowOf(list.getMainLooper()).idle();
        assertEquals("Nature\n2 Wallpapers\nSpace\n1 Wallpapers\n", rows(list));
        assertFalse(list.suggestButton.isShown());
    }

    @Test
    public void searchActionHidesTheKeyboardAndClearIconEmptiesTheBox() throws Exception {
        ListActivity list = openList();
        InputMethodManager keyboard = (InputMethodManager) list.getSystemService(Context.INPUT_METHOD_SERVICE);
        list.searchList.requestFocus();
        // Sets the search box as the activity's current focus, so code that reads the focused view
        // finds it.
        shadowOf(list).setCurrentFocus(list.searchList);
        keyboard.showSoftInput(list.searchList, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        list.searchList.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        // search returns true for the search action and false for done, so only the former is
        // treated as handled here.
        assertTrue(list.search(EditorInfo.IME_ACTION_SEARCH));
        assertFalse(list.search(EditorInfo.IME_ACTION_DONE));

        list.searchList.setText("nat");
        // Index 2 is the end-side compound drawable, the clear icon that appears once the box has
        // text.
        assertNotNull(list.searchList.getCompoundDrawables()[2]);
        long now = SystemClock.uptimeMillis();
        // x lies 2 px inside the right padding edge, over the clear icon; a down and an up at the
        // same spot make a tap there.
        float x = list.searchList.getWidth() - list.searchList.getPaddingRight() - 2;
        list.searchList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        list.searchList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals("", list.searchList.getText().toString());
        // Emptying the box removes the icon again.
        assertNull(list.searchList.getCompoundDrawables()[2]);
    }

    @Test
    public void menuShowsDialogsAndSendsMailStoreAndShareIntents() throws Exception {
        ListActivity list = openList();
        // A term with no match, which the suggestion and report mails must carry in their body.
        list.searchList.setText("desert");
        // Expected start of each menu entry's result, by position: dialog text for 0 to 2 and 5,
        // the store data URI for 3, the share text for 4.
        String[] results = {"About", "Enter a Suggestion", "What do you want to report ?",
                "market://details?id=com.galsalor.amoledwallpapers", "Checkout this app - AMOLED Wallpapers", "Copyright/Disclaimer"};
        for (int item = 0; item < results.length; item++) {
            // Each round reopens the menu, then taps entry item in the list dialog it shows.
            click(list.findViewById(R.id.list_menu_fab));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
            shadowOf(list.getMainLooper()).idle();
            Intent started = shadowOf(list).getNextStartedActivity();
            // No started intent means the entry showed a dialog; entries 1 and 2 then send a mail
            // from their OK button.
            if (started == null) {
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                assertTrue(texts(dialog.getWindow().getDecorView()).startsWith(results[item]));
                if (item == 1 || item == 2) {
                    click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
                    // The mail is wrapped in a chooser intent, so the real request is its
                    // EXTRA_INTENT.
                    Intent mail = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
                    assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
                    assertEquals(item == 1 ? "AMOLED Wallpapers: Suggestion" : "AMOLED Wallpapers: Bug Report", mail.getStringExtra(Intent.EXTRA_SUBJECT));
                    assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("desert"));
                }
            } else if (item == 3) {
                assertEquals(results[item], started.getDataString());
            } else {
                // Entry 4 also wraps its text/plain share in a chooser.
                Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("text/plain", share.getType());
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(results[item]));
            }
        }
    }

    @Test
    public void categoryOpensItsGridOrTheStartWhenTheConfigIsGone() throws Exception {
        ListActivity list = openList();
        // Row 1 is Space, so the grid intent carries index 1.
        click(list.listView.findViewHolderForAdapterPosition(1).itemView);
        Intent grid = shadowOf(list).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(1, grid.getIntExtra("index", 0));

        ((JSONData) list.getApplication()).setLoaded(false);
        // With the config marked unloaded, a tap sends the user back to MainActivity with ifnull
        // set instead of opening a grid.
        click(list.listView.findViewHolderForAdapterPosition(0).itemView);
        Intent start = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getBooleanExtra("ifnull", false));
    }

    @Test
    public void updateSubcategoriesBringsTheListToTheNewOrder() throws Exception {
        // Blank Category objects; only their identity matters for the reorder checks.
        Category a = new Category(), b = new Category(), c = new Category(), d = new Category();
        List<Category> shown = new ArrayList<>(Arrays.asList(a, b, c));
        // The adapter rearranges shown itself, so the assertions read shown after each update.
        ListAdapter adapter = new ListAdapter(shown, openList());
        // Drops b, adds d and moves c ahead of a; the next call then puts b back at the front and
        // a before c.
        adapter.updateSubcategories(Arrays.asList(c, d, a));
        assertEquals(Arrays.asList(c, d, a), shown);
        adapter.updateSubcategories(Arrays.asList(b, a, c, d));
        assertEquals(Arrays.asList(b, a, c, d), shown);
    }
}
