/*
 * Lists stored push-notification messages in a RecyclerView with pull-to-refresh, and reports the
 * user's online and last-seen status from its lifecycle callbacks the same way the other screens
 * do. onCreate first wires the toolbar, list and refresh layout in initComponent.
 * SetNotitification then reads messages from GcmMessageDataSource and binds them, and each refresh
 * repeats that read.
 */
package com.mellatix.mobileapp.wcc.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mellatix.mobileapp.wcc.R;
import com.mellatix.mobileapp.wcc.adapter.NotificationAdapter;
import com.mellatix.mobileapp.wcc.model.FcmMessage;
import com.mellatix.mobileapp.wcc.prefrence.PrefManager;
import com.mellatix.mobileapp.wcc.sqlite.GcmMessageDataSource;
import com.mellatix.mobileapp.wcc.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FCMmessageActivity extends AppCompatActivity {
    private RecyclerView rv_notification;
    private NotificationAdapter notificationAdapter;
    private String TAG = "FCMmessageActivity";
    private RelativeLayout linearLayout;
    private Toolbar mToolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Shared static data source, replaced with a new instance on every load.
     */
    public static GcmMessageDataSource gcmMessageDataSource;
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fcmmessagelist);
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");
        // initComponent must run first, because SetNotitification uses rv_notification, which
        // initComponent looks up.
        initComponent();
        SetNotitification();

    }

    private void SetNotitification() {
        gcmMessageDataSource = new GcmMessageDataSource(getApplicationContext());
        gcmMessageDataSource.open();
        // The source is open only around this one read, and the returned list is bound after it is
        // closed.
        List<FcmMessage> gMessagesList = gcmMessageDataSource.get("1000");
        gcmMessageDataSource.close();

        Log.e(TAG, "Size..." + gMessagesList.size());
        try {
            // An empty result only shows a toast; on a refresh, the previous adapter and its items
            // stay on screen.
            if (gMessagesList.size() <= 0) {
                Toast.makeText(FCMmessageActivity.this, "Data not Found", Toast.LENGTH_SHORT).show();
            } else {

                notificationAdapter = new NotificationAdapter(this, gMessagesList);
                // Each load sets a fresh layout manager and adapter, replacing those from the last
                // load.
                rv_notification.setLayoutManager(new LinearLayoutManager(rv_notification.getContext()));
                rv_notification.setAdapter(notificationAdapter);
                // The last position scrolls to the end of the list, where the newest message is.
                rv_notification.scrollToPosition(gMessagesList.size() - 1);
            }
        } catch (Exception e) {
            // Any failure while binding is reported with the same toast as an empty list.
            e.printStackTrace();
            Toast.makeText(FCMmessageActivity.this, "Data not Found", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");
    }

    private void initComponent() {
        mToolbar = findViewById(R.id.main_page_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Notifications");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        rv_notification = findViewById(R.id.rv_notofication);
        linearLayout =  findViewById(R.id.line);
        swiperefresh();
    }

    private void swiperefresh() {

        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The reload runs 100 ms later on the UI thread: the spinner is stopped first,
                // then the list is reread and rebound.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mSwipeRefreshLayout.setRefreshing(false);
                        SetNotitification();
                    }
                }, 100);
            }
        });
        // Both spinner colours are the same, so the refresh indicator shows one colour.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark,
                R.color.colorPrimaryDark);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onStop both record a last-seen time; the stop call comes later and
        // overwrites the pause one.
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
