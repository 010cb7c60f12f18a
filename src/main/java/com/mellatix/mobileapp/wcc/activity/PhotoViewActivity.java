/*
 * Displays a picture from a local file path passed in the launching Intent and lets the user
 * forward it to SendPhotoActivity. onCreate binds the views, wires the send button, reads the
 * "path" extra, sets up the toolbar and then decodes the file into the ImageView. Tapping send
 * shows a progress row for about five seconds on a background timer while SendPhotoActivity starts
 * with the same path. The lifecycle callbacks publish the user's online and last-seen presence
 * through AppUtils.setCurrentStatus.
 */
package com.mellatix.mobileapp.wcc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mellatix.mobileapp.wcc.R;
import com.mellatix.mobileapp.wcc.design.CircleImageView;
import com.mellatix.mobileapp.wcc.prefrence.PrefManager;
import com.mellatix.mobileapp.wcc.utils.AppUtils;

import java.io.File;

public class PhotoViewActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "PhotoViewActivity";
    private Toolbar mToolbar;

    private ImageView imageView;
    /**
     * Holds the file path from the "path" extra; it is forwarded unchanged as the "send_image"
     * extra when sending.
     */
    String path;
    File imgFile;
    CircleImageView iv_send;
    ProgressBar progressBar;
    LinearLayout linearLayout;

    protected boolean _active=true;
    protected int _splashTime=3000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(PhotoViewActivity.this), "online");

        initComponent();
        // addComponent needs iv_send, which initComponent binds, so it must run second.
        addComponent();
        // path must be set before showImage below and before any send tap, both of which read it.
        path=getIntent().getStringExtra("path");
        Log.e(TAG,"path...."+path);
        mToolbar = findViewById(R.id.main_app_bar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The launching Intent must carry a "path" extra, because File's constructor throws
        // NullPointerException when given null.
        showImage(path);
    }

    private void addComponent() {
        iv_send.setOnClickListener(this);
    }

    @SuppressLint("WrongViewCast")
    private void initComponent() {
        imageView=findViewById(R.id.img);
        iv_send=findViewById(R.id.service_user_iv);
        progressBar=findViewById(R.id.progressBar);
        linearLayout=findViewById(R.id.line);
    }

    private void showImage(String path) {
        imgFile = new  File(path);
        // A path with no file behind it leaves the ImageView as the layout defined it.
        // BitmapFactory.decodeFile returns null for data it cannot decode, and passing null to
        // setImageBitmap clears the image.
        if(imgFile.exists()){
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            imageView.setImageBitmap(myBitmap);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(PhotoViewActivity.this), "online");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(PhotoViewActivity.this), "last seen at " + AppUtils.getCurrentTime());

    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(PhotoViewActivity.this), "last seen at " + AppUtils.getCurrentTime());

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(PhotoViewActivity.this), "online");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(PhotoViewActivity.this), "last seen at " + AppUtils.getCurrentTime());

    }

    @Override
    public void onClick(View view) {

        if(view==iv_send){

            // The row shown here is hidden again by the Runnable posted from the timer thread
            // about five seconds later.
            linearLayout.setVisibility(View.VISIBLE);
            // The Handler is created on the UI thread, so it posts to the main looper. View
            // visibility may only be changed from that thread, not from the sleeping worker.
            final Handler handler = new Handler();
            Thread splashTread =   new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The sleep is the only delay. An interruption ends it early, the
                        // exception is swallowed, and the row is hidden at once.
                        Thread.sleep(5000);
                    } catch (Exception e) {

                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            linearLayout.setVisibility(View.INVISIBLE);

                        }
                    });

                }
            });
            splashTread.start();
            // This starts right away, without waiting for the timer, so the progress row may still
            // be visible when the user comes back.
            Intent intent = new Intent(PhotoViewActivity.this, SendPhotoActivity.class);
            intent.putExtra("send_image",path);
            startActivity(intent);
        }

    }
}
