package com.briterel.powerassist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.powerassist.R;
import com.briterel.powerassist.app.BundleKeys;

/**
 * Shows an HTML page from the app's assets under the given title.
 */
public class WebViewActivity extends AppCompatActivity {
    private static final String ASSET_HTML = "assetHtml";

    public static void start(BaseActivity activity, String title, String assetHtml) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(BundleKeys.TITLE, title);
        intent.putExtra(ASSET_HTML, assetHtml);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra(BundleKeys.TITLE));

        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra(ASSET_HTML));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes rather than navigating to a declared parent, so the user returns to
        // whichever screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
