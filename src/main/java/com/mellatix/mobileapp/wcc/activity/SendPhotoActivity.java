/*
 * A screen with no layout. It builds a share intent for the file path in the "send_image" extra,
 * opens the "Send photo" chooser and finishes at once, so the user lands back on the previous
 * screen.
 */
package com.mellatix.mobileapp.wcc.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Hands the photo at "send_image" to the system's share chooser, then finishes.
 */
public class SendPhotoActivity extends StatusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(getIntent().getStringExtra("send_image"))));
        startActivity(Intent.createChooser(share, "Send photo"));
        finish();
    }
}
