/*
 * Checks that SuggestionAdapter shows each Suggestion's text in its row, in list order. It also
 * checks that getView reuses a passed convertView: given row 0's view for position 2, it must
 * return that same view with the text rebound. This covers the recycled-row path, where a row
 * built for one item is shown for another.
 */
package com.dalrinex.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrinex.R;
import com.dalrinex.models.Suggestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SuggestionAdapterTest {

    @Test
    public void rowsShowSuggestionTextsAndRecycledRowsTakeTheNewText() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SuggestionAdapter adapter = new SuggestionAdapter(activity, Arrays.asList(
                new Suggestion("Book a haircut"), new Suggestion("Recharge my phone"), new Suggestion("Order food")));
        final ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs layout, so all three rows exist as children before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        assertEquals("Book a haircut", ((TextView) list.getChildAt(0).findViewById(R.id.suggestionText)).getText().toString());
        assertEquals("Recharge my phone", ((TextView) list.getChildAt(1).findViewById(R.id.suggestionText)).getText().toString());
        assertEquals("Order food", ((TextView) list.getChildAt(2).findViewById(R.id.suggestionText)).getText().toString());

        // Passing row 0 as convertView for position 2 mimics recycling; the adapter must return
        // that view rather than inflate a new one, and rebind its text.
        final View recycled = adapter.getView(2, list.getChildAt(0), list);
        assertSame(list.getChildAt(0), recycled);
        assertEquals("Order food", ((TextView) recycled.findViewById(R.id.suggestionText)).getText().toString());
    }
}
