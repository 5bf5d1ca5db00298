/*
 * Loads one url into an in-app WebView, showing a progress bar until a page finishes. Callers open
 * it through start, which passes the url as an intent extra. onCreate reads the url from saved
 * state if there is any, else from the intent, and onSaveInstanceState writes it back under the
 * same key, so a recreated activity loads the same url.
 */
package com.briterel.powerassist.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.powerassist.R;

/**
 * Activity class responsible for showing product information webview
 *
 */
public class ProductInfoWebviewActivity extends AppCompatActivity {
    private final static String URL_KEY = "url";

    private String mUrl;

    private ProgressBar mLoadingProgress;
    private WebView mContent;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ProductInfoWebviewActivity.class);
        intent.putExtra(URL_KEY, url);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info_webview);
        // Assumes the theme provides an action bar; getSupportActionBar returns null otherwise.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Saved state takes precedence over the intent. With neither, mUrl stays null.
        Bundle params = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        getBundleExtras(params);

        mLoadingProgress = findViewById(R.id.loading_progressbar);
        mContent = findViewById(R.id.product_info_webview);

        mContent.getSettings().setJavaScriptEnabled(true);
        mContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mContent.getSettings().setSupportMultipleWindows(true);

        mContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, not just the first; after the first, both views
                // already hold these states.
                mLoadingProgress.setVisibility(View.GONE);
                mContent.setVisibility(View.VISIBLE);
            }
        });

        mContent.loadUrl(mUrl);
    }

    public void getBundleExtras(Bundle bundle) {
        if(bundle != null){
            mUrl = bundle.getString(URL_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(URL_KEY, mUrl);
    }

}
