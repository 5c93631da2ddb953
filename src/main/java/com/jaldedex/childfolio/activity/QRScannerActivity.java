/*
 * Capture screen that LoginFragment hands to IntentIntegrator.setCaptureActivity for the student
 * QR sign-in. Scanning is the device camera's work, done by zxing-android-embedded's
 * CaptureActivity, which also returns the scanned text in the result that
 * IntentIntegrator.parseActivityResult reads.
 */
package com.jaldedex.childfolio.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

public class QRScannerActivity extends CaptureActivity {
}
