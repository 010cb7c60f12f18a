/*
 * Offers eleven material and wear topics as tappable rows, each opening WebViewActivity with a
 * page file name under the "url" extra and a display title under "heading". On every creation it
 * first shows a non-cancelable dialog with three buttons: two open MainActivity or MainActivity1,
 * and close goes to HomeActivity and finishes this screen. Toolbar setup and view lookup happen in
 * initComponent and click wiring in addComponent. Presence status is written from each lifecycle
 * callback, as on the other screens.
 */
package com.mellatix.mobileapp.wcc.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mellatix.mobileapp.wcc.R;
import com.mellatix.mobileapp.wcc.prefrence.PrefManager;
import com.mellatix.mobileapp.wcc.utils.AppUtils;

public class InformationActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolbar;


    /**
     * One row per topic; onClick maps each to its page by reference, so a new row needs a field, a
     * lookup, a listener and an onClick branch.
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
        setContentView(R.layout.activity_information);
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");
        initComponent();
        // addComponent depends on the views initComponent has just found; swapping the two calls
        // would leave the fields null.
        addComponent();
        // Runs on each onCreate, including recreation after rotation, so the chooser reappears
        // then too.
        openDialog();
    }

    private void openDialog() {
        // Built fresh on each call with no title bar; its layout supplies the three buttons looked
        // up below.
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select);
        // Width is set after setContentView so the dialog spans the screen and takes only its
        // content's height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable: back presses and outside taps are ignored, so the buttons are the only
        // way out of the dialog.
        dialog.setCancelable(false);
        // Enter and exit animations come from the DialogAnimation style.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        final Button btn_provider = dialog.findViewById(R.id.btn_provider);
        Button btn_user = dialog.findViewById(R.id.btn_user);
        Button btn_close = dialog.findViewById(R.id.btn_close);
        // The provider and user buttons start their activities without dismissing the dialog or
        // finishing this screen, so coming back here shows the dialog still open.
        btn_provider.setOnClickListener(new View.OnClickListener() {
            // @RequiresApi is a lint hint only; it does not restrict when this click runs.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InformationActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        btn_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InformationActivity.this, MainActivity1.class);
                startActivity(intent);

            }
        });
        dialog.show();
        // The close listener is attached after show, which still works because clicks are handled
        // later on the UI thread.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // finish() drops this screen, so back from HomeActivity does not return to it or
                // its dialog.
                startActivity(new Intent(InformationActivity.this, HomeActivity.class));
                finish();
            }
        });

        dialog.show();

    }

    private void initComponent() {
        mToolbar = findViewById(R.id.main_page_toolbar);
        setSupportActionBar(mToolbar);
        // The toolbar must be installed as the action bar before its title and home arrow are set.
        getSupportActionBar().setTitle("Welding Techniques");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Registers the activity itself as the one listener, so all row taps meet in onClick.
     */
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

    /**
     * Adds nothing to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");
    }

    /**
     * Matches the tapped view by reference against each row field. The rows are distinct objects,
     * so at most one branch runs even though they are separate ifs. For example, tapping
     * linearHeat sends url "Heat.html" and heading "Heat".
     */
    @Override
    public void onClick(View view) {



        if (view == linearAbrasion_General) {
            Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
            intent.putExtra("url", "Abrasion-General.html");
            intent.putExtra("heading", "Abrasion-General");
            startActivity(intent);
        }
        if (view == linearAluminium_General) {
            Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
            intent.putExtra("url", "Aluminium-General.html");
            intent.putExtra("heading", "Aluminium-General");
            startActivity(intent);
        }
        if (view == linearCastIron) {
            Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
            intent.putExtra("url", "CastIron.html");
            intent.putExtra("heading", "CastIron");
            startActivity(intent);
        }
        if (view == linearCavitation) {
            Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
            intent.putExtra("url", "Cavitation.html");
            intent.putExtra("heading", "Cavitation");
            startActivity(intent);
        }
        // Heading text need not match the file name; here it gains spaces.
        if (view == linearCopperandCopperAlloys_General) {
            Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
            intent.putExtra("url", "CopperandCopperAlloys-General.html");
            intent.putExtra("heading", "Copper and Copper Alloys-General");
            startActivity(intent);
        }
        if (view == linearCorrosion) {
            Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
            intent.putExtra("url", "Corrosion.html");
            intent.putExtra("heading", "Corrosion");
            startActivity(intent);
        }
        if (view == linearErosion) {
            Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
            intent.putExtra("url", "Erosion.html");
            intent.putExtra("heading", "Erosion");
            startActivity(intent);
        }
        if (view == linearFriction_General) {
            Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
            intent.putExtra("url", "Friction-General.html");
            intent.putExtra("heading", "Friction-General");
            startActivity(intent);
        }
        if (view == linearHeat) {
            Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
            intent.putExtra("url", "Heat.html");
            intent.putExtra("heading", "Heat");
            startActivity(intent);
        }
        if (view == linearStainlesssteels) {
            Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
            intent.putExtra("url", "Stainlesssteels.html");
            intent.putExtra("heading", "Stainless steels");
            startActivity(intent);
        }
        if (view == linearSteel_General) {
            Intent intent = new Intent(InformationActivity.this, WebViewActivity.class);
            intent.putExtra("url", "Steel-General.html");
            intent.putExtra("heading", "Steel-General steels");
            startActivity(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume marks the user online again after returning from a topic page or a chosen screen.
        AppUtils.setCurrentStatus(PrefManager.getUserNumber(this), "online");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, stop and destroy each store a fresh "last seen at" time from
        // AppUtils.getCurrentTime().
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
