/*
 * Covers the launcher screen, RegisterActivity: the permissions it asks for, what follows a
 * refusal, field validation, and how a registration writes or updates the users node. launch
 * builds the activity from the launcher Intent. answer and click play the system permission dialog
 * and the app's own alert. fill types the form, presses go and drains the main looper so that
 * database callbacks finish before the asserts. setUp empties the users node because the in-memory
 * tree is static and outlives each test.
 */
package com.mellatix.mobileapp.wcc.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mellatix.mobileapp.wcc.GetTimeAgo;
import com.mellatix.mobileapp.wcc.R;
import com.mellatix.mobileapp.wcc.Users;
import com.mellatix.mobileapp.wcc.prefrence.PrefManager;
import com.mellatix.mobileapp.wcc.service.MyFirebaseInstanceIDService;
import com.mellatix.mobileapp.wcc.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Users.clear();
    }

    private RegisterActivity launch() {
        // Starts the activity with the launcher Intent's action and categories, as a tap on the
        // app icon would.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Answers the permission request as the system does, refusing one permission. */
    private void answer(RegisterActivity activity, String refused) {
        // Robolectric records the permission request as a started activity whose Intent lists the
        // names, so popping it gives the exact set asked for.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // Every name except refused is granted, both in the result array and in the app's
            // permission state, so later checks agree with the answer. For example, refusing
            // CAMERA among four names gives three GRANTED results and one DENIED.
            results[i] = names[i].equals(refused) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(app).grantPermissions(names[i]);
            }
        }
        // The answer returns through the activity result path under the framework's extra names,
        // which the activity turns into onRequestPermissionsResult.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    private static AlertDialog dialog() {
        // Casts the most recently shown dialog to the support AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int button) {
        // Idles after the click so that anything the button posted has run before the caller
        // checks.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills every field, always with the password secret, picks spinner position type and presses
     * go. The tests below show that position 0 is refused as no user type, 1 gives Provider and 2
     * gives User.
     */
    private static void fill(RegisterActivity activity, String mobile, String name, String company, String email, int type) {
        ((EditText) activity.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_username1)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
        ((EditText) activity.findViewById(R.id.et_companyname)).setText(company);
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((Spinner) activity.findViewById(R.id.spinner_user_type)).setSelection(type);
        activity.findViewById(R.id.bt_go).performClick();
        // Database reads and writes answer on the main looper, so idling lets the registration
        // complete before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartsTheAppAndAsksOnlyMissingPermissions() {
        // The manifest's application class must be GetTimeAgo.
        assertTrue(app instanceof GetTimeAgo);
        // A first launch asks for all four permissions, in this order.
        assertEquals(Arrays.asList(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, RECORD_AUDIO, CAMERA),
                Arrays.asList(shadowOf(launch()).getLastRequestedPermission().requestedPermissions));

        shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        // Permissions already held are left out of the request; two held leaves the other two.
        assertEquals(Arrays.asList(RECORD_AUDIO, CAMERA),
                Arrays.asList(shadowOf(launch()).getLastRequestedPermission().requestedPermissions));

        shadowOf(app).grantPermissions(RECORD_AUDIO, CAMERA);
        // Once all four are held, nothing is requested.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void refusedPermissionIsAskedAgainThenAllowOrExit() {
        // With a rationale due for CAMERA, refusing it brings a dialog whose positive button reads
        // OK and asks again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        RegisterActivity activity = launch();
        answer(activity, CAMERA);
        assertEquals("OK", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        click(DialogInterface.BUTTON_POSITIVE);
        // Only the refused permission is asked for again.
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        answer(activity, CAMERA);
        // A second refusal shows a dialog whose positive button reads Allow; its negative button
        // exits by finishing.
        assertEquals("Allow", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        // A fresh launch shows that cancelling the dialog after the first refusal also exits.
        RegisterActivity cancelled = launch();
        answer(cancelled, CAMERA);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void invalidFieldsAreRefusedInOrder() {
        RegisterActivity activity = launch();
        // 12345 is refused as a number while the later fields are valid.
        fill(activity, "12345", "Ravi", "Acme", "ravi@acme.in", 1);
        assertEquals("Valid number", ((EditText) activity.findViewById(R.id.et_username)).getError().toString());
        fill(activity, "9876543210", "", "Acme", "ravi@acme.in", 1);
        assertEquals("Valid UserName", ((EditText) activity.findViewById(R.id.et_username1)).getError().toString());
        // Position 0 reaches the type check only after the number and name pass.
        fill(activity, "9876543210", "Ravi", "Acme", "ravi@acme.in", 0);
        assertEquals("PLease select user type!", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts wrote a record or left the screen.
        assertNull(Users.get("9876543210"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newNumberGetsTheWholeRecordWithThePushToken() {
        RegisterActivity activity = launch();
        // The launch queued a service start, and the manifest must route it to
        // MyFirebaseInstanceIDService.
        Intent event = shadowOf(app).getNextStartedService();
        assertEquals(MyFirebaseInstanceIDService.class.getName(),
                app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        // Running the service stores the push token under regId in the ah_firebase preferences.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, event).create().startCommand(0, 1);
        String token = app.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", "");
        // refreshedToken is a static field of the service, compared here with the stored value.
        assertEquals(MyFirebaseInstanceIDService.refreshedToken, token);

        // Type 1 registers as a Provider.
        fill(activity, "9876543210", "Ravi", "Acme", "ravi@acme.in", 1);

        Map<String, Object> user = Users.get("9876543210");
        assertEquals("Ravi", user.get("name"));
        assertEquals("Provider", user.get("usertype"));
        // The stored push token is copied into the record as fcmkey.
        assertEquals(token, user.get("fcmkey"));
        assertEquals(AppUtils.COMMONSTATUS, user.get("status"));
        // A new record starts offline; HomeActivity later writes online once a number is stored.
        assertEquals("offline", user.get("currentstatus"));
        assertEquals("default", user.get("thumb_image"));
        // The password is stored in a form other than the one typed.
        assertNotEquals("secret", user.get("password"));
        assertEquals("9876543210", PrefManager.getUserNumber(app));
        // The login flag is stored as the string true.
        assertEquals("true", PreferenceManager.getDefaultSharedPreferences(app).getString(AppUtils.LOGINPREFSTATUS, null));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownNumberWithItsPasswordHasItsFieldsUpdatedAndKeepsTheRest() {
        // Registers 9000000001 once, so the second launch meets a known number.
        fill(launch(), "9000000001", "Old", "Acme", "old@acme.in", 1);
        DatabaseReference old = FirebaseDatabase.getInstance().getReference("users").child("9000000001");
        // Adds a field the form never writes, to show that an update keeps it.
        old.child("image").setValue("photo.png");

        RegisterActivity activity = launch();
        // Uses the same number and the same password, secret, with new details and type 2.
        fill(activity, "9000000001", "Bala", "Forge", "bala@forge.in", 2);

        Map<String, Object> user = Users.get("9000000001");
        assertEquals("Bala", user.get("name"));
        assertEquals("User", user.get("usertype"));
        // image survives, so known fields are overwritten one by one rather than by replacing the
        // whole record.
        assertEquals("photo.png", user.get("image"));
        assertEquals("9000000001", PrefManager.getUserNumber(app));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Changing the stored password makes secret wrong for this number.
        old.child("password").setValue("other");
        RegisterActivity stranger = launch();
        fill(stranger, "9000000001", "Eve", "Evil", "eve@evil.in", 1);
        // A wrong password leaves the record as it was and keeps the screen open.
        assertEquals("Bala", Users.get("9000000001").get("name"));
        assertFalse(stranger.isFinishing());
    }
}
