/*
 * Shows the FAQ layout under an action bar with a title and an up arrow. The orientation lock is
 * chosen from two boolean intent extras. An analytics view is sent on every resume, and any
 * options item finishes the activity with RESULT_OK.
 */
package com.briterel.powerassist.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.powerassist.R;
import com.briterel.powerassist.model.AWSAnalyticsModel;

public class FAQActivity extends AppCompatActivity {

    private Menu menu;
    ProgressDialog sending;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Portrait wins if both extras are true; if neither is set, the orientation request is
        // left unchanged.
        boolean isPortraitOnly = getIntent().getBooleanExtra("screenOrientationLockToPortrait", false);
        boolean isLandscapeOnly = getIntent().getBooleanExtra("screenOrientationLockToLandscape", false);


        if (isPortraitOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (isLandscapeOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        setContentView(R.layout.activity_faq);

        // Assumes the theme provides an action bar; getSupportActionBar returns null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_FAQS);
        getSupportActionBar().setDisplayUseLogoEnabled(false);

    }

    protected void onResume() {
        super.onResume();
        AWSAnalyticsModel.sendAnalyticView ("FAQ View");
    }

    /**
     * Every item, including the up arrow, sets RESULT_OK and finishes; the item id is read but
     * never compared.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        setResult(Activity.RESULT_OK);
        finish();

        return super.onOptionsItemSelected(item);
    }
}
