/*
 * Home screen wiring: onCreate makes this activity the click listener of five buttons, and onClick
 * sends each button id to its screen. The photo button takes two steps. onClick picks a file, asks
 * a camera app to write into it and waits for a result. onActivityResult then opens the viewer on
 * that same file, so the photoFile field is the state shared between the two calls.
 */
package com.mellatix.mobileapp.wcc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mellatix.mobileapp.wcc.R;

import java.io.File;

/**
 * The screen after registration: a button for each part of the app.
 */
public class HomeActivity extends StatusActivity implements View.OnClickListener {

    /**
     * Request code that lets onActivityResult tell the camera's answer apart from any other
     * result.
     */
    private static final int REQUEST_PHOTO = 1;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar mToolbar = findViewById(R.id.main_page_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        findViewById(R.id.btn_techniques).setOnClickListener(this);
        findViewById(R.id.btn_providers).setOnClickListener(this);
        findViewById(R.id.btn_notifications).setOnClickListener(this);
        findViewById(R.id.btn_about).setOnClickListener(this);
        findViewById(R.id.btn_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_techniques:
                startActivity(new Intent(this, InformationActivity1.class));
                break;
            case R.id.btn_providers:
                startActivity(new Intent(this, InformationActivity.class));
                break;
            case R.id.btn_notifications:
                startActivity(new Intent(this, FCMmessageActivity.class));
                break;
            case R.id.btn_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.btn_photo:
                // The name carries the tap time in milliseconds, so each tap names a new file in
                // the app's own pictures folder instead of reusing the last one.
                photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, REQUEST_PHOTO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer to this request opens the viewer; a cancelled capture or another
        // request code opens nothing.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, PhotoViewActivity.class);
            // The viewer gets the absolute path of the file chosen in onClick, under the "path"
            // key.
            intent.putExtra("path", photoFile.getAbsolutePath());
            startActivity(intent);
        }
    }
}
