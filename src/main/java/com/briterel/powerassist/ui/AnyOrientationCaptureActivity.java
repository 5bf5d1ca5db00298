/*
 * Subclasses the barcode scanner capture activity without overriding any behavior.
 */
package com.briterel.powerassist.ui;

import com.journeyapps.barcodescanner.CaptureActivity;

public class AnyOrientationCaptureActivity extends CaptureActivity {
}
