/*
 * Login entry screen that chooses a server region, keeps the API base URL in step with that
 * choice, and routes users to a student QR scan, teacher email login or sign-up. pageInit hides
 * the URL switch view, wires its listener, then applies the startup CN state, which writes the
 * base URL last. Every click in onClick ends by rebuilding NetConfig.BASE_URL from
 * CFConstant.isUSServer, saving it under "base_url" and calling updateNetwork. As a result, the
 * static flag, the static URL and the saved preference agree after any click. Tapping the region
 * label flips the card through cardTurnover, and the label's current text decides the next region.
 * A scan result comes back through onActivityResult, where a "teacherId&classId" payload opens the
 * child list.
 */
package com.jaldedex.childfolio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.renraria.commonlibrary.net.NetConfig;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.activity.LoginActivity;
import com.jaldedex.childfolio.activity.QRScannerActivity;
import com.jaldedex.childfolio.activity.SignUpInfoActivity;
import com.jaldedex.childfolio.activity.child.ChildListActivity;
import com.jaldedex.childfolio.base.BaseFragment;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.RotatableView;
import com.jaldedex.childfolio.view.SwitchGroupView;
import com.nineoldandroids.view.ViewHelper;

/**
 * <b>Package</b>: com.jaldedex.childfolio.fragment
 * <p>
 * <b>Description</b>:Login page
 */
public class LoginFragment extends BaseFragment {
    /**
     * A selector whose titles come from str_net_base_url; it is set GONE both in pageInit and in
     * setupSwitchView.
     */
    @BindView(R.id.sv)
    SwitchGroupView mSwitchView;
    @BindView(R.id.tv_release_choose)
    TextView mTvChoose;
    @BindView(R.id.tv_no_account)
    TextView mTvReg;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.ll_anji)
    LinearLayout anjiLayout;
    /**
     * True while the card is in its starting state; cardTurnover inverts it on every call, so
     * consecutive taps alternate the rotation target.
     */
    boolean choose = true;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public void pageInit() {
        // Order matters: setupSwitchViewRelease runs last, so its base URL and updateNetwork call
        // define the state the screen starts with.
        super.pageInit();
        mSwitchView.setVisibility(View.GONE);
        setupSwitchView();
        setupSwitchViewRelease();
    }

    /**
     * Both branches build the same RotatableView on layout with touch disabled and jump rotationY
     * to 180. The first tap then rotates toward 360 and the next tap back toward 0, with choose
     * recording which target was used.
     */
    public void cardTurnover(){
        if(choose){
            RotatableView rv = new RotatableView.Builder(layout).direction(2).rotationCount(1.0f).build();
            rv.setTouchEnable(false);
            ViewHelper.setRotationY(layout, 180);
            rv.rotate(2, 360, 300);
            choose=false;
        }else{
            RotatableView rv = new RotatableView.Builder(layout).direction(2).rotationCount(1.0f).build();
            rv.setTouchEnable(false);
            ViewHelper.setRotationY(layout, 180);
            rv.rotate(2, 0, 300);
            choose=true;
        }
    }

    private void setCameraDistance() {
        // Scales the camera distance by screen density, for example density 2.0 gives 20000, so
        // the Y-axis flip in cardTurnover is drawn with less perspective distortion.
        float scale = getResources().getDisplayMetrics().density * 10000;
        layout.setCameraDistance(scale);
    }


    /**
     * Startup state: the CN base URL, the CN logo and the register link (shown: it is the only way to sign up). The URL is persisted
     * and the network is refreshed so the client matches what the screen shows.
     */
    private void setupSwitchViewRelease() {
        mTvChoose.setVisibility(View.GONE);
        setCameraDistance();
        // Forcing isUSServer here changes later behaviour: tv_no_account then opens
        // SignUpInfoActivity, and the tail of onClick picks the US host from this flag.
        if (CFConstant.isAnji){
            anjiLayout.setVisibility(View.VISIBLE);
            mTvChoose.setVisibility(View.GONE);
            CFConstant.isUSServer = true;
        }

        NetConfig.BASE_URL = "https://cn-app.corp.example";
        mIvLogo.setImageResource(CFConstant.isAnji ? R.mipmap.logo_anji : R.mipmap.img_logo_cn);
        // The label starts on the "internation" string, which is the text onClick compares against
        // to pick the US branch.
        String choose = getString(R.string.switch_release_internation);
        mTvReg.setVisibility(View.VISIBLE);
        anjiLayout.setVisibility(View.VISIBLE);
        mTvChoose.setText(choose);
        // Persisted so the chosen URL is available under "base_url" to code that reads the
        // preference instead of NetConfig.
        SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
    }


    @OnClick({R.id.btn_student, R.id.btn_teacher, R.id.tv_no_account, R.id.tv_release_choose})
    protected void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_student:
                // forSupportFragment makes the scan result return to this fragment's
                // onActivityResult; QRScannerActivity is the capture screen, and rotation is left
                // unlocked.
                IntentIntegrator.forSupportFragment(LoginFragment.this).setOrientationLocked(false)
                        .setCaptureActivity(QRScannerActivity.class).initiateScan();
                break;
            case R.id.btn_teacher:
                ((LoginActivity) getActivity()).replaceFragment(3);
                break;
            case R.id.tv_no_account:
                // US users go to a separate sign-up activity; everyone else gets fragment 4 inside
                // LoginActivity.
                if (CFConstant.isUSServer) {
                    Intent intent = new Intent(getContext(), SignUpInfoActivity.class);
                    startActivity(intent);
                } else {
                    ((LoginActivity) getActivity()).replaceFragment(4);
                }
                break;
            case R.id.tv_release_choose:
                cardTurnover();
                CharSequence text = mTvChoose.getText();

                // The label always names the region a tap switches to. When it shows the
                // international text, the app moves to US and relabels to the China text; the next
                // tap takes the else branch back to CN.
                if (text.equals(getString(R.string.switch_release_internation))) {
                    CFConstant.isUSServer = true;
                    // isus_server is stored separately from base_url, which the tail of this
                    // method saves.
                    SpHandler.getInstance(getContext()).putBoolean("isus_server", true);
                    mTvChoose.setText(getString(R.string.switch_release_china));
                    mIvLogo.setImageResource(CFConstant.isAnji ? R.mipmap.logo_anji_en : R.mipmap.img_logo);
                    // The register link is VISIBLE for US and INVISIBLE for CN; INVISIBLE keeps
                    // its layout space, so the screen does not shift on toggle.
                    mTvReg.setVisibility(View.VISIBLE);
                } else {
                    CFConstant.isUSServer = false;
                    SpHandler.getInstance(getContext()).putBoolean("isus_server", false);
                    mTvChoose.setText(getString(R.string.switch_release_internation));
                    mIvLogo.setImageResource(CFConstant.isAnji ? R.mipmap.logo_anji : R.mipmap.img_logo_cn);
                    mTvReg.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Runs after every case, including the student and teacher buttons, so each click re-syncs
        // the URL, the preference and the network client with isUSServer.
        if (CFConstant.isUSServer) {
            NetConfig.BASE_URL = "https://app.corp.example";
        } else {
            NetConfig.BASE_URL = "https://cn-app.corp.example";
        }
        SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A RESULT_OK with no data intent skips parsing and asks LoginActivity for fragment 2.
            if (data != null) {
                // ZXing's parseActivityResult returns null for request codes that are not the
                // scanner's, so unrelated results fall through here.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    String info = result.getContents();
                    if (!TextUtils.isEmpty(info)) {
                        // Only payloads containing "childfolio/" or "&" are accepted; anything
                        // else shows the QR error toast.
                        if (info.contains("childfolio/") || info.contains("&")) {
                            if (!info.contains("childfolio/")) {
                                // Example: "t42&c7" gives teacherId "t42" and classId "c7". "t42&"
                                // splits into one element, because split drops trailing empty
                                // strings, and shows the error toast. In "a&b&c" the third part is
                                // ignored.
                                String[] infos = info.split("&");
                                if (infos.length < 2) {
                                    ToastUtils.showToast(getContext(), R.string.str_qr_error);
                                    return;
                                }
                                String teacherId = infos[0];
                                String classId = infos[1];
                                goChildListActivity(teacherId, classId);
                            }
                        } else {
                            ToastUtils.showToast(getContext(), R.string.str_qr_error);
                        }
                    }
                }
            } else {
                ((LoginActivity) getActivity()).replaceFragment(2);
            }
        }
    }


    /**
     * Configuring SwichView
     */
    private void setupSwitchView() {
        String[] titles = getResources().getStringArray(R.array.str_net_base_url);
        mSwitchView.setTitles(titles);
        mSwitchView.setSelectCanter();
        mSwitchView.setVisibility(View.GONE);
        // Position 0 selects a US-flagged host and position 1 a CN-flagged one, both saving
        // isus_server. Position 2 sets isLargeServer but leaves isUSServer unchanged. Any
        // position, including unmatched ones, still saves the current URL and refreshes the
        // network.
        mSwitchView.setSelectedListener(new SwitchGroupView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                switch (pos) {
                    case 0:
                        NetConfig.BASE_URL = "http://pre-api.app-cn.example";
                        CFConstant.isUSServer = true;
                        SpHandler.getInstance(getContext()).putBoolean("isus_server", true);
                        break;
                    case 1:
                        NetConfig.BASE_URL = "http://shtest-app.corp.example";
                        CFConstant.isUSServer = false;
                        SpHandler.getInstance(getContext()).putBoolean("isus_server", false);
                        break;
                    case 2:
                        NetConfig.BASE_URL = "http://large-app.corp.example";
                        CFConstant.isLargeServer = true;
                        break;
                    default:
                        break;
                }
                SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
                CFApplication.getApplication().updateNetwork();
            }
        });
    }

    /**
     * Points the client at the shtest host, then persists and refreshes exactly as the other URL
     * changes do.
     */
    private void setDefaultNetwork() {
        NetConfig.BASE_URL = "http://shtest-app.corp.example";
        SpHandler.getInstance(getContext()).putString("base_url", NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
    }

    /**
     * The ids go to ChildListActivity as extras and are also saved under the same keys as
     * preferences.
     */
    private void goChildListActivity(String teacherId, String classId) {
        Intent intent = new Intent(getActivity(), ChildListActivity.class);
        intent.putExtra("teacher_id", teacherId);
        intent.putExtra("class_id", classId);
        startActivity(intent);
        SpHandler.getInstance(getContext()).putString("teacher_id", teacherId);
        SpHandler.getInstance(getContext()).putString("class_id", classId);
    }

}
