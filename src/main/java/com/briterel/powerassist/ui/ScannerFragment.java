/*
 * Scans CODE_39 barcodes through the ZXing IntentIntegrator once the camera permission is granted.
 * Each onResume checks that permission: if granted a scan starts at once, otherwise a rationale
 * dialog is shown or the system is asked. The scan comes back in onActivityResult; a barcode is
 * shown in a toast and passed to Workflow.startProcessingBarcode, while a missing result restarts
 * the workflow with startWorkflowAfterLogin. onPause dismisses any rationale dialog and drops the
 * reference.
 */
package com.briterel.powerassist.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.briterel.powerassist.R;
import com.briterel.powerassist.app.Workflow;
import com.briterel.powerassist.ui.view.RequiredPermissionDialogFragment;

import java.util.Collections;

/**
 * Fragment that allows the user to scan barcodes using a barcode scanner
 */

@SuppressWarnings("deprecation")
public class ScannerFragment extends Fragment {

    /**
     * Holds the scanned text only between onActivityResult and processResponse, which resets it to
     * null so the same code is not processed twice.
     */
    private String response;
    private RequiredPermissionDialogFragment mRequiredPermissionDialogFragment;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scanner, container, false);
    }

    public void scanFromFragment() {
        // forSupportFragment routes the scanner's result to this fragment's onActivityResult
        // rather than the activity's.
        IntentIntegrator.forSupportFragment(this)
                .setCaptureActivity(AnyOrientationCaptureActivity.class)
                .setDesiredBarcodeFormats(Collections.singleton(IntentIntegrator.CODE_39))
                .initiateScan();
    }

    // Shows the scanned barcode and hands it on to the workflow
    private void processResponse() {
        // When the fragment is detached the code is neither shown nor processed and stays pending
        // in response.
        if (getActivity() != null && response != null) {
            Toast.makeText(getActivity(), response, Toast.LENGTH_LONG).show();
            Workflow.startProcessingBarcode(response);
            response = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so with permission already granted each resume launches a new
        // scan; request code 0 is used.
        requestPermission((AppCompatActivity) getActivity(), Manifest.permission.CAMERA, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRequiredPermissionDialogFragment != null) {
            mRequiredPermissionDialogFragment.dismiss();
            mRequiredPermissionDialogFragment = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // We get back from scan here
        IntentResult scanResult = IntentIntegrator.parseActivityResult(
                requestCode, resultCode, intent);
        // A null result means another request code, and null contents means no barcode was read;
        // both restart the workflow.
        if (scanResult != null && scanResult.getContents() != null) {
            // handle scan result
            response = scanResult.getContents();
            processResponse();
        } else {
            // Start workflow over if we couldn't scan
            Workflow.startWorkflowAfterLogin();
        }
    }

    private void requestPermission(AppCompatActivity activity, final String permission, final int requestCode) {
        if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            // The rationale is shown when the system reports an earlier denial; any previous
            // dialog is dismissed first so two are never stacked.
            if (getActivity().shouldShowRequestPermissionRationale(permission)) {
                if (mRequiredPermissionDialogFragment != null) {
                    mRequiredPermissionDialogFragment.dismiss();
                    mRequiredPermissionDialogFragment = null;
                }
                mRequiredPermissionDialogFragment = RequiredPermissionDialogFragment.newInstance(getString(R.string.camera_permission_description));

                mRequiredPermissionDialogFragment.show(this.getFragmentManager(), "dialog");
            } else {
                // The request goes through the activity, so the permission result reaches the
                // activity, not this fragment.
                getActivity().requestPermissions(new String[]{permission}, requestCode);
            }
        } else {
            scanFromFragment();
        }
    }
}
