/*
 * Shows the About Us screen under a toolbar whose navigation arrow behaves like the back button.
 * Every lifecycle callback writes the user's presence through AppUtils.setCurrentStatus, keyed by
 * PrefManager.getUserNumber. It writes "online" on create, resume and restart, and "last seen at"
 * plus AppUtils.getCurrentTime() on pause, stop and destroy.
 */
package com.mellatix.mobileapp.wcc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mellatix.mobileapp.wcc.R;
import com.mellatix.mobileapp.wcc.prefrence.PrefManager;
import com.mellatix.mobileapp.wcc.utils.AppUtils;

public class AboutUsActivity extends AppCompatActivity {


    private Toolbar mToolbar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");

        mToolbar= findViewById(R.id.main_page_toolbar);
        // getSupportActionBar() returns the toolbar only after setSupportActionBar, so this call
        // must come before the title and home-button setup.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("About Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, stop and destroy each write a fresh time, so the stored status ends at the latest
        // of these calls.
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "last seen at " + AppUtils.getCurrentTime());
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "last seen at " + AppUtils.getCurrentTime());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "last seen at " + AppUtils.getCurrentTime());
    }
}
