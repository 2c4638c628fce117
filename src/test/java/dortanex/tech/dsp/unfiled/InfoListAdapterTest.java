/*
 * Tests InfoListAdapter with two items, one with an icon and one without: a fresh row must show
 * the first item's title and icon and run its action, and reusing that row for the second item
 * must rebind the same button.
 */
package dortanex.tech.dsp.unfiled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dortanex.tech.dsp.R;

@RunWith(RobolectricTestRunner.class)
public class InfoListAdapterTest {

    @Test
    public void rowsShowTheirItemAndRecycledRowsAreReused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        ColorDrawable icon = new ColorDrawable(0xff2e7d32);
        ArrayList<InfoListItem> items = new ArrayList<>(List.of(
                new InfoListItem("Privacy", icon, v -> clicked.add("Privacy")),
                new InfoListItem("Report", null, v -> clicked.add("Report"))));
        InfoListAdapter adapter = new InfoListAdapter(activity, items);
        FrameLayout parent = new FrameLayout(activity);

        View row = adapter.getView(0, null, parent);
        Button button = row.findViewById(R.id.info_list_item_button);
        assertEquals("Privacy", button.getText().toString());
        // Index 0 of the relative compound drawables is the start side, and the adapter must put
        // the item's own drawable object there.
        assertSame(icon, button.getCompoundDrawablesRelative()[0]);
        button.performClick();

        // Passing the old row as convertView must give back that very view, so the button found
        // earlier now belongs to the second item and must read Report.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Report", button.getText().toString());
        button.performClick();
        // Both clicks went through the one reused button, yet each ran the listener of the item
        // bound to it at that moment.
        assertEquals(List.of("Privacy", "Report"), clicked);
    }
}
