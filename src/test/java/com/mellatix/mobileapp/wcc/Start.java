/*
 * main runs this class through JUnitCore so that the Robolectric runner sets up the Android
 * environment. It prints each failure's trace and exits with 0 on success, 1 otherwise. launch
 * starts the launcher activity, and print walks its view tree.
 */
package com.mellatix.mobileapp.wcc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (mvn -q test-compile exec:exec): runs the app under Robolectric, the Android host
 * here. It launches the manifest's launcher activity with the application class and prints what
 * its screen shows. It is no test: Surefire does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mellatix.mobileapp.wcc");
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the printout
        // matches the first screen a user sees.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println(activity.getApplication().getClass().getSimpleName() + " started " + launcher.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Spinner comes before ViewGroup because it is one; otherwise its children would be walked
        // instead of its chosen item printed.
        if (view instanceof Spinner) {
            System.out.println("  [choice] " + ((Spinner) view).getSelectedItem());
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text takes precedence over hint, a hint alone prints in brackets, and a field with
            // neither prints nothing.
            if (text.getText().length() > 0 || text.getHint() != null) {
                System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
