/*
 * Lets a user type several student names at once, one per line, for the class passed in the
 * launching intent, then validates them and hands an add-students request on to
 * ChildAddInfoActivity. onCreate reads the class and, when someone is logged in, the user and
 * customer ids. addStudent checks the text, reorders each line's first two words by the saved
 * language setting, joins the lines into a comma string and packs everything into an
 * AddAllStudentRequest. The screen stays open until a StudentEditEvent arrives on the event bus;
 * it then posts StudentAddSuccessEvent and closes.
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

import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dao.cache.CacheUtils;
import com.jaldedex.childfolio.event.StudentAddSuccessEvent;
import com.jaldedex.childfolio.event.StudentEditEvent;
import com.jaldedex.childfolio.net.pojo.User;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.request.AddAllStudentRequest;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.SpHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentBatchEditActivity extends BaseActivity {

    @BindView(R.id.et_batch_student_name)
    EditText mBatchNameEdit;

    private ClassForMenu mClassForMenu;
    private String mClassId;
    private String mUserId;
    /**
     * Customer id as text. Both it and mUserId stay null when nobody is logged in, and are then
     * put into the request as null.
     */
    private String mCostomId;

    /**
     * Rebuilt from the current text on every submit, then rewritten in place with the normalised
     * names.
     */
    private List<String> childList = new ArrayList<String>();
    private String mChildString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber below only receives
        // events while the activity exists.
        EventBus.getDefault().register(this);
        // The "class" extra is required; without it, reading classId throws.
        mClassForMenu = (ClassForMenu) getIntent().getSerializableExtra("class");
        mClassId = mClassForMenu.classId;
        if (ComUtils.isLogin(this)) {
            User currentUser = CacheUtils.getCurrentUser(this);
            mUserId = currentUser.objectID;
            mCostomId = currentUser.customerID+"";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish can be called directly; success is relayed as
     * StudentAddSuccessEvent before the screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudentEditEvent event) {
        EventBus.getDefault().post(new StudentAddSuccessEvent(true));
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_student_batch_edit;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        // Both toolbar buttons hide the keyboard first, so it does not stay up after the screen
        // changes.
        KeyboardUtils.hideSoftKeyboard(getContext(),mBatchNameEdit);
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                addStudent();
                break;
        }
    }

    @OnClick(R.id.main_background_layout)
    public void OnClick(View view) {
        KeyboardUtils.hideSoftKeyboard(getContext(),mBatchNameEdit);
    }

    private void addStudent() {
        // Trimming removes leading and trailing blank lines, so only blank lines between names
        // remain as empty entries.
        String name = mBatchNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(getContext(),getString(R.string.sign_up_add_student_null));
            return;
        }
        // Checks run in order (empty, then emoji, then punctuation); the first failure shows its
        // own message and nothing is passed on.
        if(containsEmoji(name)){
            ToastUtils.showToast(getContext(),getString(R.string.sign_up_add_student_emoji));
            return;
        }
        // Character class of ASCII and full-width punctuation; one match anywhere rejects the
        // whole input. Letters, digits, spaces, newlines, the hyphen, the underscore and the ASCII
        // apostrophe are not in the class.
        String regEx="[`~!@#$%^&*()+=|{}:;,\\[\\].<>/?~！@#￥%……&*（）+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        if(m.find()){
            ToastUtils.showToast(getContext(),getString(R.string.sign_up_add_student_emojicharacters));
            return;
        }
        List<String> items = Arrays.asList(name.split("\\n"));
        this.childList = new ArrayList<String>(items);
        // Example with language 0: "Tom Lee\n\nAnn Marie Smith" gives "Tom Lee", "" and "Ann
        // Marie". Words after the second are dropped and the empty line is left as is. With any
        // other language value each pair is swapped, so the first line becomes "Lee Tom".
        for (int i = 0; i < this.childList.size(); i++) {
            if (!TextUtils.isEmpty(this.childList.get(i).trim())) {
                String[] names = this.childList.get(i).trim().split("\\s+");
                // A non-blank line with only one word aborts the whole batch, even if the earlier
                // lines were valid.
                if (names.length < 2) {
                    ToastUtils.showToast(this.getContext(), getString(R.string.sign_up_add_student_error));
                    return;
                } else if (names.length >= 2) {
                    if (SpHandler.getInstance(getContext()).getInteger("language", 0) == 0) {
                        this.childList.set(i, names[0].trim() + " " + names[1].trim());
                    } else {
                        this.childList.set(i, names[1].trim() + " " + names[0].trim());
                    }
                }
            }
        }
        // For the example above this yields "Tom Lee,Ann Marie,".
        mChildString = setStudentString(this.childList);
        AddAllStudentRequest request = new AddAllStudentRequest();
        request.setAccesscode("");
        request.setAppId("childfolio");
        AddAllStudentRequest.addAllRequest addRequest = new AddAllStudentRequest.addAllRequest();
        addRequest.setChildString(mChildString);
        addRequest.setClassId(mClassId);
        addRequest.setCustomerid(mCostomId);
        addRequest.setUserId(mUserId);
        addRequest.setAccesstoken(SpHandler.getInstance(getContext()).getString("x-access-token", ""));
        request.setRequest(addRequest);
        // The request travels as an intent extra; this method makes no network call itself.
        Intent intent = new Intent(this, ChildAddInfoActivity.class);
        intent.putExtra("request", request);
        startActivity(intent);
    }

    /**
     * Appends each non-blank entry followed by a comma, so any non-empty result ends with a comma.
     * Blank entries add nothing.
     */
    private String setStudentString(List<String> list) {
        String result = "";
        for (String s : list) {
            if (!s.trim().equals("")) {
                result += s + ",";
            }
        }
        return result;
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Scans one UTF-16 unit at a time and returns true as soon as a unit fails
        // isEmojiCharacter. Surrogate units (0xD800 to 0xDFFF), which encode characters beyond the
        // basic plane such as most emoji, always fail. So do 0xFFFE, 0xFFFF and control characters
        // other than 0x0, tab, line feed and carriage return.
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
     * 判断是否是普通字符(非Emoji)
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }
}
