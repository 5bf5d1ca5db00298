/*
 * Displays emissions data from the injected EmissionModel: the rating, the EPA and EUR families,
 * the label part number and two certificate links. Fields are injected in onAttach through the
 * application's injector. The fragment listens to the model only between onResume and onPause, and
 * refills every view on resume and on each onEmissionsReceived callback. Tapping a certificate
 * sends an analytics event with the product serial number and opens the certificate URL in a
 * viewer activity.
 */
package com.briterel.powerassist.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.inject.Inject;
import com.briterel.powerassist.R;
import com.briterel.powerassist.listener.OnEmissionsReceivedListener;
import com.briterel.powerassist.model.AWSAnalyticsModel;
import com.briterel.powerassist.model.AnalyticsModel;
import com.briterel.powerassist.model.EmissionModel;
import com.briterel.powerassist.model.ProductModel;

import roboguice.inject.InjectorProvider;

public class EmissionsFragment extends Fragment implements OnEmissionsReceivedListener {

    /**
     * Placeholders that validateString compares against and returns.
     */
    private static final String NA = "N/A";
    private static final String EMPTY = "";
    private TextView mRating;
    private TextView mEpaFamily;
    private TextView mEurFamily;
    private TextView mEmissionsLabelPartNo;
    private TextView mEpaCertificateUrl;
    /**
     * Filled by injectMembers in onAttach; null before the fragment is attached.
     */
    @Inject
    EmissionModel mEmissionsModel;
    private TextView mCarbCertificateUrl;

    @Inject
    ProductModel mProductModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_emissions_info, container, false);

        setupViewItems(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        AWSAnalyticsModel.sendAnalyticView("Emissions View");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((InjectorProvider) context.getApplicationContext()).getInjector().injectMembers(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and removing in onPause limits callbacks to the resumed state, when the
        // views from setupViewItems exist.
        mEmissionsModel.addListener(this);
        populateValues();
    }

    @Override
    public void onPause() {
        super.onPause();
        mEmissionsModel.removeListener(this);
    }

    private String validateString(String value) {
        // "anyType{}" or "" becomes "N/A", any other string passes through, and null stays null,
        // which TextView shows as empty. Example: "T4" gives "T4".
        return (value != null && (value.equals("anyType{}") || value.equals(EMPTY))) ? NA : value;
    }

    private void populateValues() {
        mRating.setText(validateString(mEmissionsModel.getRating()));
        mEpaFamily.setText(validateString(mEmissionsModel.getEpaFamily()));
        mEurFamily.setText(validateString(mEmissionsModel.getEurFamily()));

        mEmissionsLabelPartNo.setText(validateString(mEmissionsModel.getEmissionPartNo()));

        // Html.fromHtml renders the anchor so only the tag text is shown; the click handler below
        // opens the URL itself.
        mEpaCertificateUrl.setText(Html.fromHtml(
                buildHtmlText(
                        mEmissionsModel.getEpaCertificateUrl(),
                        mEmissionsModel.getEpaCertificateTag())));
        // Each populateValues call replaces the previous listener, and the URL is read at click
        // time, so the latest model value is opened.
        mEpaCertificateUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsModel.sendAnalyticEvent(mProductModel.getProductSerialNo(), "View EPA Certificate", mEmissionsModel.getEpaCertificateTag(), 1.0);
                String url = mEmissionsModel.getEpaCertificateUrl();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getActivity().startActivity(browserIntent);
            }
        });
        mCarbCertificateUrl.setText(Html.fromHtml(
                buildHtmlText(
                        mEmissionsModel.getCarbCertificateUrl(),
                        mEmissionsModel.getCarbCertificateTag())));
        mCarbCertificateUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsModel.sendAnalyticEvent(mProductModel.getProductSerialNo(), "View CARB Certificate", mEmissionsModel.getCarbCertificateTag(), 1.0);
                String url = mEmissionsModel.getCarbCertificateUrl();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getActivity().startActivity(browserIntent);
            }
        });
    }

    /**
     * Inserts both values as they are, without escaping. Example: url "u" and tag "t" give <a
     * href="u">t</a>.
     */
    private String buildHtmlText(String url, String urlTag) {
        String hyperlink = "<a href=\"" + url + "\">";
        hyperlink += urlTag;
        hyperlink += "</a>";

        return hyperlink;
    }

    /**
     * Must run before populateValues; onCreateView calls it, and that precedes onResume.
     */
    private void setupViewItems(View view) {
        mRating = view.findViewById(R.id.rating);
        mEpaFamily = view.findViewById(R.id.epa_family);
        mEurFamily = view.findViewById(R.id.eur_family);
        mEmissionsLabelPartNo = view.findViewById(R.id.emission_label_part_no);
        mEpaCertificateUrl = view.findViewById(R.id.epa_certificate);
        mCarbCertificateUrl = view.findViewById(R.id.carb_certificate);
    }

    @Override
    public void onEmissionsReceived() {
        populateValues();
    }
}
