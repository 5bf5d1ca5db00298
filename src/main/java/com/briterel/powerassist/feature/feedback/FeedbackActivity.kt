package com.briterel.powerassist.feature.feedback

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import com.wellatec.jdfeedback.AppUtils
import com.briterel.powerassist.R
import java.util.Date

class FeedbackActivity : AppCompatActivity() {

	// Misc
	private var finishAfterSend = false

	// Input views
	private lateinit var name: EditText
	private lateinit var phone: EditText
	private lateinit var feedback: EditText
	private lateinit var contactYes: RadioButton

	/**
	 * [INTERNAL] Sends an email with device information (in the body).
	 * Any information provided by the user has already been verified.
	 *
	 * Note: The "mailto:" scheme is used and only email related actions will be shown.
	 */
	private fun sendFeedbackEmail() {

		// When validation fails nothing is sent, and the error messages stay on the inputs.
		if (validateInputs()) {
			try {
				// Email info
				val subject = this.getString(R.string.app_name)
				val destEmail = "feedback@support.example"

				// Build email intent
				val emailBuilder = ShareCompat.IntentBuilder(this)
					.setType("message/rfc822") // Specify MIME/type
					.addEmailTo(destEmail) // Dest email
					.setSubject(subject) // Subject
					.setText(buildFeedbackBody()) // Email body
					.setChooserTitle(R.string.chooser_title) // Chooser title
				val emailIntent = emailBuilder.intent
				// The builder's send intent is turned into ACTION_SENDTO with a bare "mailto:"
				// URI, so only email apps are offered; this must come after the builder makes the intent.
				emailIntent.action = Intent.ACTION_SENDTO
				emailIntent.data = Uri.parse("mailto:") // Specify only email related applications should be shown

				// Start share activity
				startActivity(Intent.createChooser(emailIntent, getString(R.string.chooser_title)))

				// Close screen after the "share" view starts?
				if (finishAfterSend) {
					// finishAfterSend comes from the launching intent's extra and defaults to
					// false, which keeps the form open behind the chooser.
					this.finish()
				}
			} catch (e: Exception) {
				// Any exception while building or launching the email closes the screen, and the
				// typed input is discarded.
				this.finish() // If there is an exception we just close this screen
			}
		}
	}

	/**
	 * Gets and trims the text content from an EditText.
	 *
	 * @param inputText - The EditText to be trimmed
	 *
	 * @return - The trimmed content
	 */
	private fun getTrimmedText(inputText: EditText): String {
		return inputText.text.toString().trim()
	}

	/**
	 * [INTERNAL] Builds the body string used for the sending feedback email.
	 *
	 * @return - The built body string.
	 */
	private fun buildFeedbackBody(): String {

		// Get user information
		val userName = replaceEmptyWithNa(getTrimmedText(name))

		// Default app/library information
		val appName = replaceEmptyWithNa(getString(R.string.app_name))
		val appVersion = replaceEmptyWithNa("2.9.7")
		val libVersion = "9ec8b91ce6db0dfc4d45701d0c04ae70a70be49d"

		// Device information
		val deviceModel = replaceEmptyWithNa(AppUtils.getDeviceModel())

		val carrier = replaceEmptyWithNa(AppUtils.getCellCarrier(this))
		// If reading network info throws, only this line falls back to the "not available" text
		// and the rest of the body is still built.
		val networkStatus = try {
			replaceEmptyWithNa(AppUtils.getNetworkInfo(this))
		} catch (e: Exception) {
			getString(R.string.feedback_body_na)
		}


		// Current date of submission
		val date = Date().toString()

		// User information
		val phoneNo = replaceEmptyWithNa(getTrimmedText(phone))
		val contactPref = if (contactYes.isChecked) getString(R.string.yes) else getString(R.string.no)

		// Format the body text
		return String.format("%s\n\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s\n%s",
			getTrimmedText(feedback), // Feedback text
			getString(R.string.feedback_body_message),
			formatFeedbackLine(getString(R.string.feedback_body_name), userName),
			formatFeedbackLine(getString(R.string.feedback_body_app_name), appName),
			formatFeedbackLine(getString(R.string.feedback_body_app_version), appVersion),
			formatFeedbackLine(getString(R.string.feedback_body_lib_version), libVersion),
			formatFeedbackLine(getString(R.string.feedback_body_model), deviceModel),
			formatFeedbackLine(getString(R.string.feedback_body_carrier), carrier),
			formatFeedbackLine(getString(R.string.feedback_body_network), networkStatus),
			formatFeedbackLine(getString(R.string.feedback_body_date), date),
			formatFeedbackLine(getString(R.string.feedback_body_phone), phoneNo),
			formatFeedbackLine(getString(R.string.feedback_body_contact_preference), contactPref))
	}

	/**
	 * [INTERNAL] Formats a string line used when building the email's body.
	 *
	 * @param key - First key string for the line.
	 * @param value - Second value for the line.
	 *
	 * @return - A formatted string.
	 */
	private fun formatFeedbackLine(key: String, value: String): String {
		// Key and value are joined by one space, e.g. "Model:" and "X1" give "Model: X1".
		return String.format("%s %s", key, value)
	}

	/**
	 * [INTERNAL] Binds any views that are used throughout the screen.
	 */
	private fun bindViews() {

		// Inputs
		name = this.findViewById(R.id.name_input)
		phone = this.findViewById(R.id.phone_input)
		// Formats the number in the field as the user types it.
		phone.addTextChangedListener(PhoneNumberFormattingTextWatcher())
		feedback = this.findViewById(R.id.feedback_input)
		contactYes = this.findViewById(R.id.contact_radio_yes)
		val noRadio = this.findViewById<RadioButton>(R.id.contact_radio_no)
		// "No" is preselected, so the name stays optional unless the user opts in to being
		// contacted.
		noRadio.isChecked = true

		// Privacy policy OnClick event
		val privacyBtn = this.findViewById<TextView>(R.id.privacy)
		privacyBtn.setOnClickListener { view -> openPrivacyPolicy(view) }

		// Extras
		this.finishAfterSend = intent.getBooleanExtra("com.wellatec.jdfeedback.EXTRA_FINISH_KEY", false)
	}

	/**
	 * [INTERNAL] OnClick event used to open the privacy policy web page.
	 *
	 * @param - The View that triggered this action.
	 */
	private fun openPrivacyPolicy(view: View) {
		val url = "http://www.privacy.example/legal"
		val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
		this.startActivity(browserIntent)
	}

	/**
	 * [INTERNAL] Verifies some of the inputs before attempting to create an email.
	 *
	 * @return Returns `true` if all the input's are valid, otherwise `false`.
	 */
	private fun validateInputs(): Boolean {

		// Reset the errors used for each input
		name.error = null
		// Clears stale errors first so a field the user has corrected loses its message.
		feedback.error = null

		// Both checks always run so both errors can show at once; the name is checked last, so it
		// takes focus when both fail.
		var isValid = true

		// Validate feedback input
		if (TextUtils.isEmpty(feedback.text)) {
			isValid = false
			feedback.error = getString(R.string.error_feedback_req)
			feedback.requestFocus()
		}

		// Validate user's name (only if they want us to contact them)
		if (contactYes.isChecked && TextUtils.isEmpty(name.text)) {
			isValid = false
			name.error = getString(R.string.error_name_req)
			name.requestFocus()
		}

		return isValid
	}

	/**
	 * Replaces the string with the "not available" string if its value is blank.
	 *
	 * @param value Any string.
	 *
	 * @return `value` if the string is filled in, otherwise the "not available" string.
	 */
	private fun replaceEmptyWithNa(value: String): String {
		// Whitespace-only counts as blank, e.g. "   " becomes the "not available" string.
		return if (value.isBlank()) getString(R.string.feedback_body_na) else value
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.setContentView(R.layout.activity_custom_feedback)
		bindViews()

		val actionBar = supportActionBar
		if (null != actionBar) {
			actionBar.setDisplayHomeAsUpEnabled(true)
			actionBar.title = getString(R.string.menu_feedback)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.menuInflater.inflate(R.menu.menu, menu)
		// Returning true is needed for the inflated menu to be shown.
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.action_send_feedback -> {
				// Send feedback (and finish activity?)
				sendFeedbackEmail()
				true
			}
			android.R.id.home -> {
				// Up behaves exactly like the back button here.
				this.onBackPressed()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	companion object
}
