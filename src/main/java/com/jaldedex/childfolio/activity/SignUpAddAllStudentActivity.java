/*
 * Lets a teacher add a whole class of students during sign-up from one multi-line text box.
 * addStudent validates the text, keeps the first two words of each nonblank line, and joins the
 * lines into one comma-terminated string. It sends that string through the presenter with the
 * class id, user ids and stored access token. While the screen is open, the shared network base
 * URL points at a gateway host; setDefaultNetwork restores the regular host on success and again
 * in onDestroy.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.net.NetConfig;
import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.base.CFApplication;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.mvp.contract.IStudentContract;
import com.jaldedex.childfolio.mvp.presenter.StudentEditPresenter;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassChild;
import com.jaldedex.childfolio.net.request.AddAllStudentRequest;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpAddAllStudentActivity extends BaseActivity implements IStudentContract.IStudentEditView {

    @BindView(R.id.et_add_student_all)
    EditText mEtAddStudent;

    IStudentContract.IStudentEditPresenter mPresenter;

    /**
     * Built by setStudentString from the cleaned lines just before each submit.
     */
    String mChildString;
    String mClassId;
    /**
     * The user and customer ids are set only when a user is logged in; otherwise they are still
     * null when the request is built.
     */
    String mUserId;
    String mCostomId;
    private List<String> childList = new ArrayList<>();
    @Override
    public void addStudentSuccess(ClassChild classChild) {

    }

    @Override
    public void addAllStudentSuccess() {
        dismissLoadingDialog();
        // Restores the default host before the next screen starts its requests; onDestroy repeats
        // this after finish and writes the same value again.
        setDefaultNetwork();
        SpHandler.getInstance(getContext()).putBoolean("is_teacher",true);
        startActivity(new Intent(getContext(), TeacherMainNewActivity.class));
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sign_up_student_add_all;
    }

    @Override
    protected void onCreate(@Nullable Bundle nullable) {
        super.onCreate(nullable);
        // Switches the shared base URL to the gateway and persists it, so every request after this
        // point, not only this screen's, goes there until setDefaultNetwork runs on success or in
        // onDestroy.
        if (CFConstant.isUSServer){
            NetConfig.BASE_URL="https://gateway.example";
        }else{
            NetConfig.BASE_URL="https://cn-gateway.example";
        }

        SpHandler.getInstance(getContext()).putString("base_url",NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
        mClassId = getIntent().getStringExtra("classId");

        if (ComUtils.isLogin(this)) {
            User user = CacheUtils.getCurrentUser(this);
            mUserId = user.objectID;
            // String concatenation turns the customer id into text.
            mCostomId = user.customerID + "";
        }
    }

    @Override
    public IStudentContract.IStudentEditPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StudentEditPresenter(this);
        }
        return mPresenter;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        // The keyboard is hidden for both buttons before the click is handled.
        KeyboardUtils.hideSoftKeyboard(getContext(), mEtAddStudent);
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                addStudent();
                break;
            default:
                break;
        }
    }

    private void addStudent() {
        String mStudent = mEtAddStudent.getText().toString().trim();

        if (TextUtils.isEmpty(mStudent)) {
            ToastUtils.showToast(getContext(), getString(R.string.sign_up_add_student_null));
            return;
        }

        // Checks run in order: empty text, then characters outside the allowed ranges, then the
        // punctuation set below; the first failure shows its toast and stops the submit.
        if (containsEmoji(mStudent)) {
            ToastUtils.showToast(getContext(), getString(R.string.sign_up_add_student_emoji));
            return;

        } else {
            // Rejects the text if it contains any of the listed ASCII or full-width punctuation
            // marks; letters, digits, spaces, newlines, hyphens, underscores and straight
            // apostrophes pass.
            Pattern emoji = Pattern.compile("[`~!@#$%^&*()+=|{}:;,\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，、？]");
            Matcher emojiMatcher = emoji.matcher(mStudent);
            if (emojiMatcher.find()) {
                ToastUtils.showToast(getContext(), getString(R.string.sign_up_add_student_emojicharacters));
                return;
            }

        }

        // Splits on newlines only; blank lines stay in the list and are skipped here and in
        // setStudentString.
        List<String> students = Arrays.asList(mStudent.split("\\n"));
        childList = new ArrayList<>(students);

        for (int i = 0; i < childList.size(); i++) {
            if (!TextUtils.isEmpty(childList.get(i).trim())) {
                String[] names = childList.get(i).trim().split("\\s+");
                // One nonblank line with fewer than two words rejects the whole submission; longer
                // lines keep only the first two words, e.g. "Bo  Chan Jr" becomes "Bo Chan".
                if (names.length < 2) {
                    ToastUtils.showToast(getContext(), getString(R.string.sign_up_add_student_error));
                    return;
                } else if (names.length >= 2) {
                    childList.set(i, (names[0].trim() + " " + names[1].trim()));
                }
            }
        }

        // For "Ann Lee\n\nBo Chan Jr" this gives "Ann Lee,Bo Chan,".
        mChildString = setStudentString(childList);

        showLoadingDialog();
        AddAllStudentRequest addAllStudentRequest = new AddAllStudentRequest();
        addAllStudentRequest.setAccesscode("");
        addAllStudentRequest.setAppId("YOUR_APP_ID");

        AddAllStudentRequest.addAllRequest request = new AddAllStudentRequest.addAllRequest();
        request.setChildString(mChildString);
        request.setClassId(mClassId);
        request.setCustomerid(mCostomId);
        request.setUserId(mUserId);
        // The access token is read from stored preferences at submit time.
        request.setAccesstoken(SpHandler.getInstance(getContext()).getString("x-access-token", ""));

        addAllStudentRequest.setRequest(request);

        // The result comes back in addAllStudentSuccess, which also dismisses the loading dialog.
        getPresenter().addAllStudent(addAllStudentRequest);
    }



    private String setStudentString(List<String> mStudents) {
        String mStudent="";
        // Blank entries are dropped, and every kept entry, the last included, is followed by a
        // comma.
        for (String mChild : mStudents) {
            if (!mChild.trim().equals("")) {
                mStudent = mStudent + mChild + ",";
            }
        }
        return mStudent;
    }

    /**
     * Returns true at the first character that isEmojiCharacter rejects. Surrogate halves
     * (0xD800–0xDFFF), which Java uses for characters beyond the Basic Multilingual Plane such as
     * most emoji, fall outside every accepted range, so such characters trigger it. So do control
     * characters other than NUL, tab, line feed and carriage return.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for allowed characters: NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }


    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the default host is back in place whether the screen
        // closes by back or after success.
        setDefaultNetwork();
        super.onDestroy();
    }

    /**
     * Reverts the gateway switch from onCreate; it runs on success and when the screen is destroyed.
     */
    private void setDefaultNetwork() {
        // The same region flag as in onCreate picks the host; the URL is saved under "base_url"
        // and applied through updateNetwork, matching the steps of the switch.
        if (CFConstant.isUSServer){
            NetConfig.BASE_URL="https://app.example";
        }else{
            NetConfig.BASE_URL="https://cn-app.example";
        }
        SpHandler.getInstance(getContext()).putString("base_url",NetConfig.BASE_URL);
        CFApplication.getApplication().updateNetwork();
    }
}
