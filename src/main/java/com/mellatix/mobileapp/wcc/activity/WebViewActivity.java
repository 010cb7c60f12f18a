/*
 * Shows one bundled HTML page: the "heading" extra becomes the toolbar title, and the "url" extra
 * is read as a path inside the app's assets folder.
 */
package com.mellatix.mobileapp.wcc.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.mellatix.mobileapp.wcc.R;

/**
 * Shows a bundled topic page, file:///android_asset/<url>, titled with its heading.
 */
public class WebViewActivity extends StatusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Toolbar mToolbar = findViewById(R.id.main_page_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("heading"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("url"));
    }
}
