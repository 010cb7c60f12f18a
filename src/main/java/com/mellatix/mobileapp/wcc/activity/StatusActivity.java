/*
 * Base class for the app's screens. Every lifecycle step that brings a screen forward writes
 * "online" to the user's status. Every step that sends it back writes "last seen at" with the
 * current time. All writes go through AppUtils.setCurrentStatus, keyed by the number PrefManager
 * holds, so nothing is written before a number is saved.
 */
package com.mellatix.mobileapp.wcc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.mellatix.mobileapp.wcc.prefrence.PrefManager;
import com.mellatix.mobileapp.wcc.utils.AppUtils;

/**
 * Writes the user's presence status as the other screens do: "online" on create, resume and
 * restart, "last seen at" once the screen leaves the foreground.
 */
public class StatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving a screen normally runs onPause and then onStop, so the same text can be written
        // twice; the later write stands.
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "last seen at " + AppUtils.getCurrentTime());
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "last seen at " + AppUtils.getCurrentTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "last seen at " + AppUtils.getCurrentTime());
    }
}
