/*
 * Shows a list of welding reference topics as tappable rows and opens the matching HTML page for
 * each one in WebViewActivity. onCreate loads the layout. initComponent then finds the toolbar and
 * the eleven rows, and addComponent makes this activity the click listener for every row, so each
 * tap reaches onClick. onClick picks the page by comparing the tapped view with the stored row
 * references. The lifecycle callbacks keep the signed-in user's presence current through
 * AppUtils.setCurrentStatus: "online" on create, restart and resume, and "last seen at" plus the
 * current time on pause, stop and destroy.
 */
package com.mellatix.mobileapp.wcc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import com.mellatix.mobileapp.wcc.R;
import com.mellatix.mobileapp.wcc.prefrence.PrefManager;
import com.mellatix.mobileapp.wcc.utils.AppUtils;

public class InformationActivity1 extends AppCompatActivity implements View.OnClickListener {


    private Toolbar mToolbar;

    /**
     * Each topic has one row. Each row is bound by id in initComponent and compared by reference
     * in onClick, and stays null until initComponent has run.
     */
    private RelativeLayout linearAbrasion_General;
    private RelativeLayout linearAluminium_General;
    private RelativeLayout linearCastIron;
    private RelativeLayout linearCavitation;
    private RelativeLayout linearCopperandCopperAlloys_General;
    private RelativeLayout linearCorrosion;
    private RelativeLayout linearErosion;
    private RelativeLayout linearFriction_General;
    private RelativeLayout linearHeat;
    private RelativeLayout linearStainlesssteels;
    private RelativeLayout linearSteel_General;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information1);
        // The presence update is keyed by the user number that RegisterActivity saved through
        // PrefManager. onResume writes the same "online" value again once the activity is visible.
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(InformationActivity1.this), "online");

        // initComponent must run first, because addComponent dereferences the row fields it fills
        // and would throw NullPointerException on null rows.
        initComponent();
        addComponent();
    }

    private void initComponent() {

        mToolbar = findViewById(R.id.main_page_toolbar);
        // setSupportActionBar has to come before the getSupportActionBar calls below, which would
        // otherwise return null and throw.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("Welding Techniques");
        // The navigation icon enabled by setDisplayHomeAsUpEnabled calls onBackPressed, so tapping
        // it closes this screen the same way the system back key does.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        linearAbrasion_General = findViewById(R.id.linearAbrasion_General);
        linearAluminium_General = findViewById(R.id.linearAluminium_General);
        linearCastIron = findViewById(R.id.linearCastIron);
        linearCavitation = findViewById(R.id.linearCavitation);
        linearCopperandCopperAlloys_General = findViewById(R.id.linearCopperandCopperAlloys_General);
        linearCorrosion = findViewById(R.id.linearCorrosion);
        linearErosion = findViewById(R.id.linearErosion);
        linearFriction_General = findViewById(R.id.linearFriction_General);
        linearHeat = findViewById(R.id.linearHeat);
        linearStainlesssteels = findViewById(R.id.linearStainlesssteels);
        linearSteel_General = findViewById(R.id.linearSteel_General);
    }

    private void addComponent() {
        linearAbrasion_General.setOnClickListener(this);
        linearAluminium_General.setOnClickListener(this);
        linearCastIron.setOnClickListener(this);
        linearCavitation.setOnClickListener(this);
        linearCopperandCopperAlloys_General.setOnClickListener(this);
        linearCorrosion.setOnClickListener(this);
        linearErosion.setOnClickListener(this);
        linearFriction_General.setOnClickListener(this);
        linearHeat.setOnClickListener(this);
        linearStainlesssteels.setOnClickListener(this);
        linearSteel_General.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this list after a topic page has stopped it goes through onRestart, which
        // sets the status back to online.
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(InformationActivity1.this), "online");
    }

    @Override
    public void onClick(View view) {

        // Each branch compares object identity (==), not ids. The rows are distinct objects, so at
        // most one branch fires, and a view that matches no row starts nothing. For example,
        // tapping the Cast Iron row sends url "CastIron.html" and heading "CastIron".
        if (view == linearAbrasion_General) {
            // The "url" extra carries only a page file name, not a full address; "heading" carries
            // the title text that goes with it.
            Intent intent=new Intent(InformationActivity1.this, WebViewActivity.class);
            intent.putExtra("url","Abrasion-General.html");
            intent.putExtra("heading","Abrasion-General");
            startActivity(intent);
        }
        if (view == linearAluminium_General) {
            Intent intent=new Intent(InformationActivity1.this, WebViewActivity.class);
            intent.putExtra("url","Aluminium-General.html");
            intent.putExtra("heading","Aluminium-General");
            startActivity(intent);
        }
        if (view == linearCastIron) {
            Intent intent=new Intent(InformationActivity1.this, WebViewActivity.class);
            intent.putExtra("url","CastIron.html");
            intent.putExtra("heading","CastIron");
            startActivity(intent);
        }
        if (view == linearCavitation) {
            Intent intent=new Intent(InformationActivity1.this, WebViewActivity.class);
            intent.putExtra("url","Cavitation.html");
            intent.putExtra("heading","Cavitation");
            startActivity(intent);
        }
        if (view == linearCopperandCopperAlloys_General) {
            Intent intent=new Intent(InformationActivity1.this, WebViewActivity.class);
            intent.putExtra("url","CopperandCopperAlloys-General.html");
            intent.putExtra("heading","Copper and Copper Alloys-General");
            startActivity(intent);
        }
        if (view == linearCorrosion) {
            Intent intent=new Intent(InformationActivity1.this, WebViewActivity.class);
            intent.putExtra("url","Corrosion.html");
            intent.putExtra("heading","Corrosion");
            startActivity(intent);
        }
        if (view == linearErosion) {
            Intent intent=new Intent(InformationActivity1.this, WebViewActivity.class);
            intent.putExtra("url","Erosion.html");
            intent.putExtra("heading","Erosion");
            startActivity(intent);
        }
        if (view == linearFriction_General) {
            Intent intent=new Intent(InformationActivity1.this, WebViewActivity.class);
            intent.putExtra("url","Friction-General.html");
            intent.putExtra("heading","Friction-General");
            startActivity(intent);
        }
        if (view == linearHeat) {
            Intent intent=new Intent(InformationActivity1.this, WebViewActivity.class);
            intent.putExtra("url","Heat.html");
            intent.putExtra("heading","Heat");
            startActivity(intent);
        }
        if (view == linearStainlesssteels) {
            Intent intent=new Intent(InformationActivity1.this, WebViewActivity.class);
            intent.putExtra("url","Stainlesssteels.html");
            intent.putExtra("heading","Stainless steels");
            startActivity(intent);
        }
        if (view == linearSteel_General) {
            Intent intent=new Intent(InformationActivity1.this, WebViewActivity.class);
            intent.putExtra("url","Steel-General.html");
            intent.putExtra("heading","Steel-General steels");
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(InformationActivity1.this), "online");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground records a timestamped last-seen status. onStop and onDestroy
        // write it again with a later time, so the value written last carries the latest time.
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(InformationActivity1.this), "last seen at " + AppUtils.getCurrentTime());

    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(InformationActivity1.this), "last seen at " + AppUtils.getCurrentTime());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(InformationActivity1.this), "last seen at " + AppUtils.getCurrentTime());

    }
}
