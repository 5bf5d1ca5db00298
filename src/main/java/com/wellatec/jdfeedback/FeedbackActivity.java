/*
 * Shows a feedback form with message, contact, phone and a yes/no contact-preference choice,
 * validates it, and hands a composed email to a chooser. onCreate applies the theme and
 * orientation taken from intent extras, then inflates the layout and binds the fields. The send
 * menu item runs validateForm, reads the recipient addresses and app name from AppUtils, and uses
 * buildEmailBody for the text. A boolean extra decides whether the activity finishes once the
 * chooser has started.
 */
package com.wellatec.jdfeedback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.briterel.powerassist.R;

import java.io.Serializable;
import java.util.Date;

/**
 * The feedback activity class
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag for errors raised while sending.
     */
    public static final String TAG = "FeedbackActivity";

    /**
     * Passed as the serializable "ThemeID" extra; applyTheme sets a style for THEME_AG and
     * THEME_CF only.
     */
    public enum Theme {
        THEME_AG(0),
        THEME_CF(1),
        THEME_UNKNOWN(-1);

        private int numVal;

        Theme(int numVal) {
            this.numVal = numVal;
        }
    }

    private EditText contactField;
    private EditText phoneField;
    private EditText messageField;

    private TextView legalLink;

    /**
     * contactRadio makes the contact field required and selects the preference text in the body;
     * defaultRadio starts checked.
     */
    private RadioButton contactRadio;
    private RadioButton defaultRadio;

    /**
     * Comes from the finish extra and defaults to false.
     */
    private boolean finishAfterSend;

    /**
     * A missing intent and a missing extra both fall back to THEME_AG; a present extra is cast to
     * Theme.
     */
    private void applyThemeExtra() {
        if (getIntent() != null) {
            Serializable themeId = getIntent().getSerializableExtra("ThemeID");
            if (themeId != null) {
                applyTheme((Theme) themeId);
            } else {
                applyTheme(Theme.THEME_AG);
            }
        } else {
            applyTheme(Theme.THEME_AG);
        }
    }

    /**
     * Each app or device value is fetched in its own try block, so one failure replaces only that
     * line with the localized unknown string.
     */
    private String buildEmailBody() {
        String contactInfo = valueOrUnknown(this.contactField.getText().toString().trim());

        String appName;
        try {
            appName = valueOrUnknown(AppUtils.getFeedbackInfo(this, AppUtils.Info.APPLICATION_NAME));
        } catch (Exception e) {
            appName = getString(R.string.unknown);
        }

        String appVersion;
        try {
            appVersion = valueOrUnknown(AppUtils.getFeedbackInfo(this, AppUtils.Info.APPLICATION_VERSION));
        } catch (Exception e) {
            appVersion = getString(R.string.unknown);
        }

        String appBuild;
        try {
            appBuild = valueOrUnknown(AppUtils.getAppBuild());
        } catch (Exception e) {
            appBuild = getString(R.string.unknown);
        }

        String osVersion;
        try {
            osVersion = valueOrUnknown(AppUtils.getOsVersion(this));
        } catch (Exception e) {
            osVersion = getString(R.string.unknown);
        }

        String deviceID;
        try {
            deviceID = valueOrUnknown(AppUtils.getDeviceId(this));
            // A literal "Unknown" is swapped for the localized string, matching the other fallback
            // lines.
            if ("Unknown".equals(deviceID))
                deviceID = getString(R.string.unknown);
        } catch (Exception e) {
            deviceID = getString(R.string.unknown);
        }

        String testResultsEmail = "9ec8b91ce6db0dfc4d45701d0c04ae70a70be49d";

        String phoneNumber = valueOrUnknown(this.phoneField.getText().toString().trim());

        // The radio state is written into the body as localized yes or no text.
        String contactPreferences = this.contactRadio.isChecked() ? getString(R.string.contactPreferencesYes) : getString(R.string.contactPreferencesNo);

        // Layout: the message, a blank line, a heading, then ten "label value" lines in fixed
        // order; the timestamp is taken from Date.toString at the moment the body is built.
        return String.format("%s\n\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s",
                this.messageField.getText().toString().trim(),
                getString(R.string.feedbackEmailForm),
                String.format("%s %s", getString(R.string.contactInfoEmailForm), contactInfo),
                String.format("%s %s", getString(R.string.applicationNameEmailForm), appName),
                String.format("%s %s", getString(R.string.applicationVersionEmailForm), appVersion),
                String.format("%s %s", getString(R.string.testResultsToEmailForm), testResultsEmail),
                String.format("%s %s", getString(R.string.applicationBuildEmailForm), appBuild),
                String.format("%s %s", getString(R.string.osVersionEmailForm), osVersion),
                String.format("%s %s", getString(R.string.deviceIDEmailForm), deviceID),
                String.format("%s %s", getString(R.string.timestampEmailForm), new Date().toString()),
                String.format("%s %s", getString(R.string.phoneNumberEmailForm), phoneNumber),
                String.format("%s %s", getString(R.string.contactPreferencesFormLabel), contactPreferences)
        );
    }

    /**
     * Errors are cleared first so a corrected field loses its old error. Both checks always run,
     * and when both fail the contact field ends up with focus because it requests focus last. The
     * contact field is required only when Yes is checked.
     */
    private boolean validateForm() {
        boolean isFormValid = true;

        this.messageField.setError(null);
        this.contactField.setError(null);

        if (TextUtils.isEmpty(this.messageField.getText())) {
            this.messageField.setError(getString(R.string.feedbackErrorMessage));
            this.messageField.requestFocus();
            isFormValid = false;
        }

        if (this.contactRadio.isChecked() && TextUtils.isEmpty(this.contactField.getText())) {
            this.contactField.setError(getString(R.string.feedbackErrorEmail));
            this.contactField.requestFocus();
            isFormValid = false;
        }

        return isFormValid;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either gives the localized unknown
     * string.
     */
    private String valueOrUnknown(String value) {
        return TextUtils.isEmpty(value) ? getString(R.string.unknown) : value;
    }

    /**
     * THEME_UNKNOWN matches no case, so no style is set for it.
     */
    private void applyTheme(Theme themeID) {
        switch (themeID) {
            case THEME_AG:
                this.setTheme(R.style.Theme_Feedback_AG);
                break;

            case THEME_CF:
                this.setTheme(R.style.Theme_Feedback_CF);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the legal link has this listener; it opens the legal page through an ACTION_VIEW
        // intent.
        if (v.getId() == R.id.legal_link) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/legal"));
            startActivity(browserIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated layout uses the chosen style.
        applyThemeExtra();

        boolean screenOrientationLockToPortrait = getIntent().getBooleanExtra("screenOrientationLockToPortrait", false);
        boolean screenOrientationLockToLandscape = getIntent().getBooleanExtra("screenOrientationLockToLandscape", false);

        // If both extras are true, portrait wins because it is checked first.
        if (screenOrientationLockToPortrait)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        else if (screenOrientationLockToLandscape)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        setContentView(R.layout.activity_feedback);

        Toolbar toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setTitleTextColor(Color.WHITE);

        this.contactField = findViewById(R.id.editTextContact);
        this.phoneField = findViewById(R.id.editTextPhone);
        // Formats the phone number as it is typed.
        this.phoneField.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        this.messageField = findViewById(R.id.editTextMessage);

        this.contactRadio = findViewById(R.id.radioButtonYes);
        this.defaultRadio = findViewById(R.id.radioButtonNo);
        // Starts on No, so the contact field is not required until the user picks Yes.
        this.defaultRadio.setChecked(true);

        this.legalLink = findViewById(R.id.legal_link);
        this.legalLink.setOnClickListener(this);

        this.finishAfterSend = getIntent().getBooleanExtra("com.wellatec.jdfeedback.EXTRA_FINISH_KEY", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; items are added to the action bar if it is present.
        getMenuInflater().inflate(R.menu.feedback, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true even when validation fails, consuming the click while the field errors stay
        // on screen.
        if (item.getItemId() == R.id.menu_action_send) {
            if (this.validateForm()) {
                try {
                    // Read the recipient addresses and the application name.
                    String emailAddress = AppUtils.getFeedbackInfo(this, AppUtils.Info.APPLICATION_EMAIL);
                    String appName = AppUtils.getFeedbackInfo(this, AppUtils.Info.APPLICATION_NAME);
                    String blindCarbonCopyAddress = AppUtils.getFeedbackInfo(this, AppUtils.Info.APPLICATION_BCC_EMAIL);

                    // Create an intent that is meant to kick off the email client on the Android device and send the feedback.
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                    // The mailto URI carries the recipient, and the same address is also put in
                    // EXTRA_EMAIL for clients that read the extras.
                    emailIntent.setData(Uri.fromParts("mailto", emailAddress, null));
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
                    emailIntent.putExtra(Intent.EXTRA_BCC, new String[]{blindCarbonCopyAddress});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                    // The body is built only after validation has passed.
                    emailIntent.putExtra(Intent.EXTRA_TEXT, this.buildEmailBody());

                    // Create and use a chooser (dialog) to help the user deal with selecting the proper email app if they have more than one.
                    Intent userEmailAppChooser = Intent.createChooser(emailIntent, getString(R.string.emailDialogChooserText));

                    this.startActivity(userEmailAppChooser);

                    // Finishes only when the finish extra was set; otherwise the form stays open
                    // behind the chooser.
                    if (this.finishAfterSend) {
                        finish();
                    }
                } catch (Exception e) {
                    // Any exception while reading properties or launching the chooser is logged.
                    // The activity then finishes with RESULT_CANCELED, as nothing was sent.
                    Log.w(TAG, "error thrown by AppUtils!", e);
                    // Marks the result as canceled before finishing, since no email was handed
                    // off.
                    this.setResult(RESULT_CANCELED);

                    finish();
                }
            }

            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The toolbar's Up button behaves like Back.
            onBackPressed();

            return true;
        }

        // Any other item goes to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
