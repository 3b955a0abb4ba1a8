/*
 * Tests the side menu: NikiSdk.getMenuItems builds the list and MenuAdapter renders it into a
 * ListView. The notification-center flag is set by writing straight to the FeatureFlags
 * preferences file, which adds Notifications as the third item. Each row is checked for its title
 * and icon. Only the second row should show a percent label, and only the Notifications row a
 * count badge. The badge count comes from rows inserted into the SDK database and is hidden when
 * there are none.
 */
package com.dalrinex.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrinex.NikiSdk;
import com.dalrinex.R;
import com.dalrinex.models.MenuItem;
import com.dalrinex.models.Notification;
import com.dalrinex.utils.FeatureFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Writes the flag under the name that FeatureFlags.isEnabled reads; without this write the
     * flag is off by default.
     */
    private void setNotificationCenter(final boolean on) {
        activity.getSharedPreferences(FeatureFlags.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean("notification-center", on).commit();
    }

    private List<String> titles() {
        final List<String> titles = new ArrayList<>();
        for (MenuItem item : NikiSdk.getMenuItems(activity)) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Attaching the list to the activity and idling the main looper runs layout, so the rows exist
     * as children before the test reads them.
     */
    private ListView showMenu(final MenuAdapter adapter) {
        final ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Child index equals adapter position here only because the list is unscrolled and every row
     * is laid out.
     */
    private TextView text(final ListView list, final int position, final int id) {
        return list.getChildAt(position).findViewById(id);
    }

    @Test
    public void menuItemsFollowTheNotificationFlag() {
        // With the flag off by default there are five items and no Notifications entry.
        assertEquals(Arrays.asList("My Orders", "Improve My Experience", "Offers & Promocodes", "About", "Help"), titles());
        setNotificationCenter(true);
        assertEquals(Arrays.asList("My Orders", "Improve My Experience", "Notifications", "Offers & Promocodes",
                "About", "Help"), titles());
        // The Notifications item sits at position 2 but carries id 6, so ids do not follow list
        // order.
        assertEquals(6, NikiSdk.getMenuItems(activity).get(2).getId());
    }

    @Test
    public void rowsShowTitleIconPercentAndBadge() {
        // Two rows are inserted before the adapter is built, so the badge is expected to read 2.
        NikiSdk.initialize(activity).getDaoSession().getNotificationDao()
                .insertInTx(new Notification(null, "Order shipped"), new Notification(null, "New offer"));
        setNotificationCenter(true);
        final MenuAdapter adapter = new MenuAdapter(activity);
        final ListView list = showMenu(adapter);
        // Expected drawable for each position, in the same order as the titles with the flag on.
        final int[] icons = {R.drawable.myorders, R.drawable.improveexp, R.drawable.ic_notification, R.drawable.offers,
                R.drawable.ic_com_dalrinex_about, R.drawable.help};
        final List<String> titles = titles();
        assertEquals(6, list.getChildCount());
        for (int position = 0; position < 6; position++) {
            assertEquals(titles.get(position), text(list, position, R.id.menuTitle).getText().toString());
            final ImageView icon = list.getChildAt(position).findViewById(R.id.menuIcon);
            assertEquals(icons[position], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Only row 1 shows a percent and only row 2 shows a badge; every other row hides both
            // with GONE.
            assertEquals(position == 1 ? View.VISIBLE : View.GONE, text(list, position, R.id.percentCompleted).getVisibility());
            assertEquals(position == 2 ? View.VISIBLE : View.GONE, text(list, position, R.id.notificationsCount).getVisibility());
        }
        // Before any setPercent call, the adapter is expected to show 20%.
        assertEquals("20%", text(list, 1, R.id.percentCompleted).getText().toString());
        assertEquals("2", text(list, 2, R.id.notificationsCount).getText().toString());

        // setPercent should refresh the rows; idling the looper lets the list rebind so that row 1
        // reads 60%.
        adapter.setPercent(60);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60%", text(list, 1, R.id.percentCompleted).getText().toString());
    }

    @Test
    public void badgeIsHiddenWithoutNotifications() {
        // The SDK is initialized but nothing is inserted, so the count is zero and the badge
        // should stay hidden.
        NikiSdk.initialize(activity);
        setNotificationCenter(true);
        final ListView list = showMenu(new MenuAdapter(activity));
        assertEquals("Notifications", text(list, 2, R.id.menuTitle).getText().toString());
        assertEquals(View.GONE, text(list, 2, R.id.notificationsCount).getVisibility());
    }
}
