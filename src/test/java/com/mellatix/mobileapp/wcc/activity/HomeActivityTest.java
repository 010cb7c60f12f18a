/*
 * Drives the home screen and the screens reached from it: the navigation buttons, the photo
 * capture hand-off, presence written to the users node, the provider and user chooser dialog, the
 * topic pages and the filtered user lists. Database state lives in the in-memory tree. setUp
 * empties the users node, addUser writes records directly and Users.get reads them back.
 * Navigation is checked by popping the next started Intent from the shadow activity. Popping
 * consumes the Intent, so each click is followed by exactly one read.
 */
package com.mellatix.mobileapp.wcc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.mellatix.mobileapp.wcc.R;
import com.mellatix.mobileapp.wcc.Users;
import com.mellatix.mobileapp.wcc.prefrence.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The database tree is a static singleton that outlives a single test, so records left by
        // an earlier test would otherwise leak into the list counts and presence checks.
        Users.clear();
    }

    /**
     * Pops the next queued activity start and returns the class name of its target.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Writes a record shaped like the app's users entries, with companyname derived from the name
     * (for example, Anil gives Anil Works), which the provider row test checks.
     */
    private static void addUser(String number, String name, String type) {
        Map<String, String> user = new HashMap<>();
        user.put("name", name);
        user.put("companyname", name + " Works");
        user.put("usertype", type);
        user.put("currentstatus", "online");
        // The in-memory setValue writes synchronously, so the record can be read at once.
        FirebaseDatabase.getInstance().getReference("users").child(number).setValue(user);
    }

    @Test
    public void everyButtonOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] buttons = {R.id.btn_techniques, R.id.btn_providers, R.id.btn_notifications, R.id.btn_about};
        // Runs parallel to buttons: the button at index i must open the screen at index i.
        Class<?>[] screens = {InformationActivity1.class, InformationActivity.class, FCMmessageActivity.class, AboutUsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // next pops the started Intent, so each iteration sees only the start caused by its
            // own click.
            assertEquals(screens[i].getName(), next(home));
        }

        // Robolectric has no media provider to turn the file Uri into a content one below target 30.
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.R;
        home.findViewById(R.id.btn_photo).performClick();
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Keeps where the camera was told to write, to match it against what the viewer receives.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Simulates the camera returning OK with no data Intent, so the activity has to rely on
        // the output Uri it chose itself.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        Intent photo = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        // The viewer gets the file as a plain string path extra, equal to the path of the output
        // Uri.
        assertEquals(output.getPath(), photo.getStringExtra("path"));
    }

    @Test
    public void presenceIsWrittenOnlyForAStoredNumber() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Users.get("") asks for the path users/, and String.split drops the trailing empty part,
        // so this reads the users node itself, which setUp left absent.
        assertNull(Users.get("")); // the whole users node: nothing is written without a number
        controller.pause().stop().destroy();

        // With a stored number, HomeActivity marks that user online while resumed.
        PrefManager.saveUserNumber("9000000002", app);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("online", Users.get("9000000002").get("currentstatus"));
        controller.pause();
        // Pausing replaces online with a last-seen text. Only its prefix is checked, because the
        // time part depends on the clock.
        assertTrue(((String) Users.get("9000000002").get("currentstatus")).startsWith("last seen at "));
    }

    @Test
    public void chooserOpensProvidersUsersOrHome() {
        InformationActivity information = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // The chooser dialog appears as the screen is set up, so it is the latest dialog straight
        // away. All three buttons are clicked on that same dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_provider).performClick();
        assertEquals(MainActivity.class.getName(), next(information));
        dialog.findViewById(R.id.btn_user).performClick();
        assertEquals(MainActivity1.class.getName(), next(information));
        // Close returns to HomeActivity and finishes this screen, rather than only dismissing the
        // dialog.
        dialog.findViewById(R.id.btn_close).performClick();
        assertEquals(HomeActivity.class.getName(), next(information));
        assertTrue(information.isFinishing());
    }

    @Test
    public void everyTopicRowOpensItsPage() throws Exception {
        InformationActivity1 topics = Robolectric.buildActivity(InformationActivity1.class).setup().get();
        // The topic rows are linearHeat and its siblings in one parent, 11 in all, so adding or
        // removing a row changes the expected count.
        ViewGroup rows = (ViewGroup) topics.findViewById(R.id.linearHeat).getParent();
        assertEquals(11, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            Intent intent = shadowOf(topics).getNextStartedActivity();
            // Opening the asset proves that the url extra names a real file in assets. A missing
            // file fails the test with an IOException.
            app.getAssets().open(intent.getStringExtra("url")).close();

            // The page is built from the exact Intent the row started, as the system would deliver
            // it.
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(intent.getStringExtra("heading"), page.getSupportActionBar().getTitle());
            assertEquals("file:///android_asset/" + intent.getStringExtra("url"),
                    shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void listsShowOnlyTheirTypeOrDataNotFound() {
        // One Provider and one User record, so each list must keep only its own type.
        addUser("9000000003", "Anil", "Provider");
        addUser("9000000004", "Bala", "User");
        MainActivity providers = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the database callbacks, which are posted to the main looper, before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = providers.findViewById(R.id.rv_users);
        // Only Anil's Provider record is listed; Bala's User record is filtered out.
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Anil", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Anil Works", ((TextView) row.itemView.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("online", ((TextView) row.itemView.findViewById(R.id.tv_status)).getText().toString());

        // Leaves only a Provider record, so MainActivity1, the screen the chooser's user button
        // opens, has nothing to show.
        Users.clear();
        addUser("9000000003", "Anil", "Provider");
        Robolectric.buildActivity(MainActivity1.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data not Found", ShadowToast.getTextOfLatestToast());
    }
}
