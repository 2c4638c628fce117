/*
 * Checks under Robolectric that a ProgressActionView passes both its click listener and its
 * clickable flag on to its inner view with id action_btn.
 */
package dortanex.tech.dsp.presentation.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dortanex.tech.dsp.R;

@RunWith(RobolectricTestRunner.class)
public class ProgressActionViewTest {

    @Test
    public void clickListenerAndClickableStateGoToTheActionButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionView view = new ProgressActionView(activity, null);
        View button = view.findViewById(R.id.action_btn);
        List<View> clicked = new ArrayList<>();

        view.setOnClickListener(clicked::add);
        button.performClick();
        // The listener receives the inner button itself, not the outer view, and it runs once for
        // the single click.
        assertEquals(List.of(button), clicked);

        // Making the outer view unclickable must reach the inner button as well.
        view.setClickable(false);
        assertFalse(button.isClickable());
    }
}
