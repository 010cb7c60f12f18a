/*
 * Checks the notification list screen end to end. Each test delivers push messages through the
 * messaging service the manifest registers, then builds FCMmessageActivity and reads its
 * RecyclerView adapter directly. Rows are bound by hand with createViewHolder and bindViewHolder
 * rather than laid out, so the assertions see the text the adapter itself sets. The first three
 * tests build the screen after receiving. The last one receives again afterwards and fires the
 * swipe-refresh listener to pick the new message up.
 */
package com.mellatix.mobileapp.wcc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mellatix.mobileapp.wcc.R;
import com.mellatix.mobileapp.wcc.service.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FCMmessageActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a push message as the system does, through the service the manifest names. */
    private void receive(String title, String body) {
        // The explicit package keeps resolution inside this app, and the extras become the
        // message, which RemoteMessage reads back under the keys title and body.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                .putExtra("title", title).putExtra("body", body);
        // Fails if the manifest stops declaring MyFirebaseMessagingService for the messaging
        // action, so delivery follows the route the system would take.
        assertEquals(MyFirebaseMessagingService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        // startCommand runs onStartCommand, which wraps the extras in a RemoteMessage and calls
        // onMessageReceived synchronously, so the message is handled before receive returns.
        Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1);
    }

    /**
     * Returns the displayed text of one child view of a bound row.
     */
    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void receivedMessageIsListedWithItsAge() {
        receive("Offer", "Welding rods at half price");
        // setup takes the activity through create, start, resume and visible, so the list reflects
        // messages received before this line.
        RecyclerView list = Robolectric.buildActivity(FCMmessageActivity.class).setup().get().findViewById(R.id.rv_notofication);
        assertEquals(1, list.getAdapter().getItemCount());
        // Binding by hand reads what the adapter sets for position 0 without depending on a layout
        // pass.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Offer", text(row, R.id.tv_title));
        assertEquals("Welding rods at half price", text(row, R.id.tv_body));
        // The row shows the message's age rather than a clock time, and a message received moments
        // before reads as just now.
        assertEquals("just now", text(row, R.id.tv_time));
    }

    @Test
    public void listOpensAtTheNewestMessage() {
        // Thirty messages fill positions 0 to 29, so a last visible position of 29 means the list
        // has been brought to its end.
        for (int i = 0; i < 30; i++) {
            receive("Message " + i, "body");
        }
        RecyclerView list = Robolectric.buildActivity(FCMmessageActivity.class).setup().get().findViewById(R.id.rv_notofication);
        // Runs whatever the activity posted to the main looper before the visible position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(29, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void emptyListSaysDataNotFound() {
        Robolectric.buildActivity(FCMmessageActivity.class).setup();
        // With nothing received, the empty case is reported by a toast.
        assertEquals("Data not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshShowsMessagesStoredSinceInOrder() throws Exception {
        receive("First", "one");
        FCMmessageActivity activity = Robolectric.buildActivity(FCMmessageActivity.class).setup().get();
        // Received after the screen is built, so the refresh has something new to load.
        receive("Second", "two");

        // SwipeRefreshLayout keeps its listener in the private field mListener with no public
        // getter, so reflection is used to fire it as a swipe would. Renaming that field in the
        // support library breaks this line.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.mSwipeRefreshLayout))).onRefresh();
        // Advances the main looper 100 ms so that tasks posted by the refresh, including short
        // delayed ones, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        RecyclerView list = activity.findViewById(R.id.rv_notofication);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        // Position 1 holds the later message, so the list keeps arrival order with the oldest
        // first.
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Second", text(row, R.id.tv_title));
    }
}
