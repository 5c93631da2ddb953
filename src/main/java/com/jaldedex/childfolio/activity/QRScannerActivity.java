/*
 * Capture screen that LoginFragment hands to IntentIntegrator.setCaptureActivity for the student
 * QR sign-in. Scanning is the device camera's work, done by zxing-android-embedded's
 * CaptureActivity, which also returns the scanned text in the result that
 * IntentIntegrator.parseActivityResult reads. Below the viewfinder: "sign in with email" answers
 * RESULT_OK without data, which LoginFragment turns into the student email form; "sign up" makes
 * the next scan's class list register the picked child (CFConstant.isSignUpStudentProcessActive,
 * which ChildListActivity reads and ChildRegisterActivity clears).
 */
package com.jaldedex.childfolio.activity;

import android.view.View;
import android.widget.TextView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.util.CFConstant;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class QRScannerActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_qr_scanner);
        CFConstant.isSignUpStudentProcessActive = false;
        findViewById(R.id.tv_scan_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.tv_scan_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CFConstant.isSignUpStudentProcessActive = true;
                ((TextView) v).setText(R.string.str_scan_sign_up_on);
            }
        });
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }
}
