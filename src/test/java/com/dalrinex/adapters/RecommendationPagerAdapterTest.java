/*
 * Tests RecommendationPagerAdapter inside a ViewPager hosted by a NikiChatBaseActivity subclass,
 * whose static connectivity and stay-in-chat flags the clicks depend on. The card helper builds a
 * Recommendation with HTML in its header, subtitle and slots, and adds a decisive info line only
 * when a tariff is given. The show helper binds cards, records each listener call as an action,
 * value and meta triple, and lays the pager out. The tests check how each field renders, what a
 * click passes to the listener and to Mixpanel, and that an offline click only shows a toast.
 */
package com.dalrinex.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dalrinex.NikiSdk;
import com.dalrinex.R;
import com.dalrinex.activities.NikiChatBaseActivity;
import com.dalrinex.models.DecisiveInfo;
import com.dalrinex.models.Recommendation;
import com.dalrinex.models.RecommendationButton;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecommendationPagerAdapterTest {

    /**
     * Gives the pager a host whose onResume sets isInternetConnected from the test's connectivity
     * state.
     */
    public static class HostActivity extends NikiChatBaseActivity {
    }

    /**
     * setup runs through resume, so isInternetConnected already reflects the default network
     * before any test body runs.
     */
    private final ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
    private final HostActivity activity = controller.get();
    /**
     * Listener calls in order, each stored as action, value and meta.
     */
    private final List<List<String>> actions = new ArrayList<>();

    /**
     * The second slot is bold so that tag stripping can be checked. A null tariff also drops the
     * decisive info list, which lets the tests check the hidden info layout.
     */
    private static Recommendation card(final String header, final String tariff, final List<String> line2,
                                       final RecommendationButton... buttons) {
        return new Recommendation("m-" + header, "<b>" + header + "</b>", "At <i>Style Studio</i>", tariff,
                Arrays.asList("10 AM", "<b>11 AM</b>"), line2,
                tariff == null ? null : Collections.singletonList(new DecisiveInfo("<b>4.5</b> rating", "http://127.0.0.1:9/star.png")),
                Arrays.asList(buttons));
    }

    private ViewPager show(final Recommendation... cards) {
        final RecommendationPagerAdapter adapter = new RecommendationPagerAdapter(activity, Arrays.asList(cards));
        adapter.setListener((action, value, meta) -> actions.add(Arrays.asList(action, value, meta)));
        final ViewPager pager = new ViewPager(activity);
        // A limit of 2 builds pages 0 to 2 together, so the tests can read each of three cards
        // with getChildAt.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private static TextView text(final View page, final int id) {
        return page.findViewById(id);
    }

    /**
     * A single card with an enabled book button, an enabled weblink button and an expired call
     * button; returns the pager's first page.
     */
    private View bookingCard() {
        return show(card("Haircut", "&#8377; <b>499</b>", null,
                new RecommendationButton("book", "Book now", "slot-10", false),
                new RecommendationButton("weblink", "Details", "https://studio.example/menu", false),
                new RecommendationButton("call", "Call", "+911234567890", true))).getChildAt(0);
    }

    @Test
    public void cardsShowPriceTitlesSlotsInfoAndButtons() {
        final RecommendationButton ok = new RecommendationButton("book", "Book", "slot", false);
        final RecommendationButton expired = new RecommendationButton("book", "Later", "slot", true);
        final Recommendation[] cards = {
                card("Haircut", "&#8377; <b>499</b>", null, ok, ok, expired),
                card("Spa", null, Collections.singletonList("Sun"), expired, ok),
                card("Nails", "&#8377; 299", Collections.emptyList(), ok)};
        final ViewPager pager = show(cards);
        final View first = pager.getChildAt(0);
        // The tariff's HTML is expected to be rendered, with the entity resolved and the bold tag
        // removed.
        assertEquals("\u20B9 499", text(first, R.id.tvRecPrice).getText().toString());
        assertEquals("Haircut", text(first, R.id.tvRecTitle).getText().toString());
        assertEquals("At Style Studio", text(first, R.id.tvRecSubTitle).getText().toString());
        final LinearLayout line1 = first.findViewById(R.id.timeSlotsLine1);
        assertEquals(2, line1.getChildCount());
        assertEquals("11 AM", ((TextView) line1.getChildAt(1)).getText().toString());
        // A null second line is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.timeSlotsLine2).getVisibility());
        assertEquals("4.5 rating", text(first, R.id.timeSlotdecisiveInfo).getText().toString());
        // Only the URL set on the icon view is checked, not whether an image loaded.
        assertEquals("http://127.0.0.1:9/star.png", ((NetworkImageView) first.findViewById(R.id.timeSlotdecisiveIcon)).getImageURL());
        assertTrue(text(first, R.id.recommendationActionButton2).isEnabled());
        // An expired button keeps its text but is disabled.
        assertFalse(text(first, R.id.recommendationActionButton3).isEnabled());
        assertEquals("Later", text(first, R.id.recommendationActionButton3).getText().toString());

        final View second = pager.getChildAt(1);
        // With a null tariff the price is INVISIBLE, and the info layout, whose list is null, is
        // GONE.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tvRecPrice).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.timeSlotdecisiveInfoLayout).getVisibility());
        assertEquals("Sun", ((TextView) ((LinearLayout) second.findViewById(R.id.timeSlotsLine2)).getChildAt(0)).getText().toString());
        assertFalse(text(second, R.id.recommendationActionButton1).isEnabled());
        assertEquals("Book", text(second, R.id.recommendationActionButton2).getText().toString());
        // With two buttons the divider shows and the unused third button is GONE.
        assertEquals(View.VISIBLE, second.findViewById(R.id.recommendationButtonDivider).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.recommendationActionButton3).getVisibility());

        final View third = pager.getChildAt(2);
        assertEquals(View.VISIBLE, third.findViewById(R.id.timeSlotsLine2).getVisibility());
        // With one button, both the second button and the divider are GONE, while the empty second
        // slot list leaves that line VISIBLE.
        assertEquals(View.GONE, third.findViewById(R.id.recommendationActionButton2).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.recommendationButtonDivider).getVisibility());

        // With several cards each page takes 85% of the pager width; a single card takes the full
        // width.
        assertEquals(0.85f, new RecommendationPagerAdapter(activity, Arrays.asList(cards)).getPageWidth(0), 0f);
        assertEquals(1f, new RecommendationPagerAdapter(activity, Arrays.asList(cards[0])).getPageWidth(0), 0f);
    }

    @Test
    public void clickHandsActionToListenerAndTracksButtonText() throws Exception {
        // Decoded Mixpanel request bodies, filled on the server thread and polled from the test
        // thread.
        final LinkedBlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track", exchange -> {
            // Mixpanel posts data=<base64 of the JSON events>.
            final String form = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    StandardCharsets.UTF_8);
            // Strips the data= prefix and MIME-decodes the rest, which ignores line breaks inside
            // the base64 payload.
            bodies.add(new String(Base64.getMimeDecoder().decode(form.substring("data=".length())), StandardCharsets.UTF_8));
            // The declared length of 1 matches the single byte written next.
            exchange.sendResponseHeaders(200, 1);
            exchange.getResponseBody().write('1');
            exchange.close();
        });
        server.start();
        try {
            NikiSdk.initialize(activity);
            // Sends Mixpanel's requests to the local server, where the /track context receives
            // them.
            NikiSdk.getMixpanel().setServerURL("http://127.0.0.1:" + server.getAddress().getPort());
            // stayInChat is static, so it is reset in case another test left it false.
            NikiChatBaseActivity.stayInChat = true;
            final View card = bookingCard();

            // A book click should pass the action, the button text and the meta to the listener
            // and keep the user in chat.
            text(card, R.id.recommendationActionButton1).performClick();
            assertEquals(Collections.singletonList(Arrays.asList("book", "Book now", "slot-10")), actions);
            assertTrue(NikiChatBaseActivity.stayInChat);
            // flush sends queued events. The loop waits up to 10 seconds for each body and skips
            // other events until one named after the button text arrives.
            NikiSdk.getMixpanel().flush();
            String body = bodies.poll(10, TimeUnit.SECONDS);
            while (body != null && !body.contains("\"event\":\"Book now\"")) {
                body = bodies.poll(10, TimeUnit.SECONDS);
            }
            assertNotNull(body);

            // A weblink click is expected to pass a null value with the link in meta, and to set
            // stayInChat to false.
            text(card, R.id.recommendationActionButton2).performClick();
            assertEquals(Arrays.asList("weblink", null, "https://studio.example/menu"), actions.get(1));
            assertFalse(NikiChatBaseActivity.stayInChat);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void offlineClickOnlyShowsToast() {
        // Removes the active network, then pauses and resumes so that onResume sets
        // isInternetConnected to false before the card is shown.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.pause().resume();
        text(bookingCard(), R.id.recommendationActionButton1).performClick();
        // Offline, the click should show the toast and never reach the listener.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(actions.isEmpty());
    }
}
