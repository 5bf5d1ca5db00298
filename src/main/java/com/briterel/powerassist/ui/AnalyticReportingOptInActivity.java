/*
 * Shows a single toggle for the analytics and reporting opt-in, loaded from and saved to
 * SharedPreferencesUtils, and closes with RESULT_OK when any action bar item is chosen.
 */
package com.briterel.powerassist.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.powerassist.R;
import com.briterel.powerassist.util.SharedPreferencesUtils;

public class AnalyticReportingOptInActivity extends AppCompatActivity {

	private ToggleButton mOptInToggleBtn;
	ProgressDialog sending;
	private Menu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_anayltics_reporting_opt_in);

		// setup the action bar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(R.string.menu_Analytics_amp_Reporting_opt_in);
		getSupportActionBar().setDisplayUseLogoEnabled(false);

		initializeView();
	}

	private void initializeView() {

		mOptInToggleBtn = findViewById(R.id.opt_in_toggle);
		// The stored value is applied before the listener is attached; each later click then saves
		// the new state at once, so leaving the screen needs no separate save step.
		mOptInToggleBtn.setChecked(SharedPreferencesUtils.getAnalyticsReportingOptIn());
		mOptInToggleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferencesUtils.setAnalyticsReportingOptIn(mOptInToggleBtn.isChecked());
			}
		});

	}

	// menu functions
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item closes the screen
		item.getItemId();
		// RESULT_OK is set whether or not the preference changed, including when the Up button
		// enabled in onCreate is pressed.
		setResult(RESULT_OK);
		finish();

		return super.onOptionsItemSelected(item);
	}
}
