/*
 * Shows a QR code built from the stored user id and the class id passed in the intent, and lets
 * the user request it through the presenter. onCreate reads both ids, encodes them as
 * "userId&classId" into a bitmap and puts that bitmap in the ImageView. The button click shows a
 * loading dialog and calls getQRCodeToTeacherEmail. The presenter's success callback then
 * dismisses the dialog and shows a confirmation alert. The presenter is created lazily and reused
 * for the life of the activity.
 */
package com.jaldedex.childfolio.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.renraria.commonlibrary.util.DipUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.IClassContract;
import com.jaldedex.childfolio.mvp.presenter.QRCodePresenter;
import com.jaldedex.childfolio.util.SpHandler;

public class ClassQRActivity extends BaseActivity implements IClassContract.IQRCodeView {
    @BindView(R.id.iv_qr_code)
    ImageView mQrCode;
    private String mUserId;
    private String mClassId;
    IClassContract.IQRCodePresenter mPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_class_qr;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id comes from the "user_id" key and the class id from the "class_id" intent
        // extra. If either is null, string concatenation puts the text "null" into the encoded
        // content.
        mUserId = SpHandler.getInstance(getContext()).getString("user_id");
        mClassId = getIntent().getStringExtra("class_id");
        // Example: user "u1" and class "c7" encode the text "u1&c7".
        Bitmap qrCodeBitmap = generateQRCode(mUserId + "&" + mClassId);
        // generateQRCode returns null when encoding fails, and in that case the ImageView is left
        // without an image.
        mQrCode.setImageBitmap(qrCodeBitmap);
    }

    @OnClick(R.id.toolbar_back)
    public void onToolbarClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            finish();
        }
    }

    @OnClick(R.id.bt_qr_code_get_pdf)
    public void OnClick(View v) {
        // This dialog stays visible until getQRCodeToTeacherEmailSuccess dismisses it.
        showLoadingDialog();
        getPresenter().getQRCodeToTeacherEmail(mUserId,mClassId);
    }

    @Override
    public void getQRCodeToTeacherEmailSuccess() {
        dismissLoadingDialog();
        // The alert's only button just dismisses it; the activity stays open.
        AlertDialog.Builder builder = new AlertDialog.Builder(ClassQRActivity.this);
        builder.setTitle(getString(R.string.str_qr_code_success_title));
        builder.setMessage(getString(R.string.str_qr_code_success_tip));
        builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public IClassContract.IQRCodePresenter getPresenter() {
        // Lazy creation means every call during this activity's life gets the same presenter.
        if (mPresenter == null) {
            mPresenter = new QRCodePresenter(this);
        }
        return mPresenter;
    }

    Bitmap generateQRCode(String uri) {
        Bitmap bitmap = null;
        MultiFormatWriter writer = new MultiFormatWriter();
        // Both encoding exceptions are caught and logged, so callers get null instead of an
        // exception.
        try {
            // The same pixel value is used for width and height, so the matrix and the bitmap are
            // square.
            int dp = DipUtils.dp2px(getContext(), 300);
            BitMatrix bm = writer.encode(uri, BarcodeFormat.QR_CODE, dp, dp);
            BarcodeEncoder encoder = new BarcodeEncoder();
            bitmap = encoder.createBitmap(bm);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
