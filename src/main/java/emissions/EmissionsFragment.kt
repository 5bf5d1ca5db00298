/*
 * Shows a product's emissions details and lets the user open its EPA and CARB certificates. Once
 * the view exists, it looks up the text views and then collects the view model's emissions flow,
 * rewriting every field on each emission. Plain values go through a filter that shows "N/A" for
 * placeholders. The two certificate fields become HTML links, and tapping either one logs an
 * analytics event tagged with viewModel.productSerialNumber before opening the URL in another app.
 */
package emissions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.FirebaseAnalyticsModel
import base.BaseFragment
import com.briterel.powerassist.R
import com.briterel.powerassist.feature.emissions.EmissionsViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class EmissionsFragment : BaseFragment() {
    /**
     * The six view fields are assigned only in bindViews, so touching them before onViewCreated
     * throws an uninitialized-property exception.
     */
    private lateinit var mRating: TextView
    private lateinit var mEpaFamily: TextView
    private lateinit var mEurFamily: TextView
    private lateinit var mEmissionsLabelPartNo: TextView
    private lateinit var mEpaCertificateUrl: TextView
    private lateinit var mCarbCertificateUrl: TextView

    @Inject
    lateinit var firebaseAnalyticsModel: FirebaseAnalyticsModel

    private val viewModel: EmissionsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_emissions_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupObservers()
    }

    /**
     * An empty string and the literal "anyType{}" both show as "N/A", and "Tier 3" shows
     * unchanged; a string of spaces is not empty, so it passes through as-is.
     */
    private fun valueOrNa(value: String): String =
        if (value.isEmpty() || value == "anyType{}") "N/A" else value

    private fun bindViews(view: View) {
        mRating = view.findViewById(R.id.rating)
        mEpaFamily = view.findViewById(R.id.epa_family)
        mEurFamily = view.findViewById(R.id.eur_family)
        mEmissionsLabelPartNo = view.findViewById(R.id.emission_label_part_no)
        mEpaCertificateUrl = view.findViewById(R.id.epa_certificate)
        mCarbCertificateUrl = view.findViewById(R.id.carb_certificate)
    }

    private fun setupObservers() {
        // Collection runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed, and each recreated view starts a fresh collection.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.emissionsDetailsFlow.collect { populateValues(it) }
        }
    }

    private fun populateValues(emission: Emission) {
        mRating.text = valueOrNa(emission.rating)
        mEpaFamily.text = valueOrNa(emission.epaFamily)
        mEurFamily.text = valueOrNa(emission.eurFamily)
        mEmissionsLabelPartNo.text = valueOrNa(emission.labelPartNo)
        mEpaCertificateUrl.text = buildLinkHtml(emission.epaCertificateUrl, emission.epaCertificateText)
        // The listener is replaced on every emission, so a tap always acts on the emission
        // captured by the latest populateValues call.
        mEpaCertificateUrl.setOnClickListener { onEpaCertificateClick(emission, it) }
        mCarbCertificateUrl.text = buildLinkHtml(emission.carbCertificateUrl, emission.carbCertificateText)
        mCarbCertificateUrl.setOnClickListener { onCarbCertificateClick(emission, it) }
    }

    /**
     * url and text are inserted into the markup as-is; for url "u" and text "EPA" the result
     * displays "EPA" with a link span pointing to "u".
     */
    private fun buildLinkHtml(url: String, text: String): Spanned =
        HtmlCompat.fromHtml("<a href=\"$url\">$text</a>", HtmlCompat.FROM_HTML_MODE_LEGACY)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs another view.
        firebaseAnalyticsModel.sendAnalyticView("Emissions_View", lifecycleScope)
    }

    private fun onEpaCertificateClick(emission: Emission, v: View?) {
        // The event is launched in the fragment's lifecycleScope rather than the view's, and the
        // intent below starts without waiting for it to finish.
        lifecycleScope.launch {
            firebaseAnalyticsModel.sendAnalyticEvent(
                viewModel.productSerialNumber,
                "View_EPA_Certificate",
                emission.epaCertificateText,
                1.0
            )
        }
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(emission.epaCertificateUrl))
        try {
            requireActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device opens the link (or it is empty): the tap does nothing.
        }
    }

    /**
     * Same flow as the EPA handler, using the CARB URL, CARB text and its own event name.
     */
    private fun onCarbCertificateClick(emission: Emission, v: View?) {
        lifecycleScope.launch {
            firebaseAnalyticsModel.sendAnalyticEvent(
                viewModel.productSerialNumber,
                "View_CARB_Certificate",
                emission.carbCertificateText,
                1.0
            )
        }
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(emission.carbCertificateUrl))
        try {
            requireActivity().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device opens the link (or it is empty): the tap does nothing.
        }
    }

    companion object {
        fun newInstance(productSerialNumber: String): EmissionsFragment {
            val fragment = EmissionsFragment()
            val args = Bundle()
            // The serial is stored under "productSerialNumber", the only argument this factory
            // sets.
            args.putString("productSerialNumber", productSerialNumber)
            fragment.arguments = args
            return fragment
        }
    }
}
