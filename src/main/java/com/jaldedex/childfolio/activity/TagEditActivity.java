/*
 * Lets the user create a tag inside a tag folder, or view, edit or delete an existing tag,
 * depending on whether a "tag" extra was passed. onCreate reads the class id, the folder and the
 * optional tag from the intent. Submit builds a new Tag from the inputs and sends it to the
 * presenter as a create or an edit request, and the remove button sends the original tag for
 * deletion. Each request shows a loading dialog; each success callback dismisses it, sets
 * RESULT_OK and finishes.
 */
package com.jaldedex.childfolio.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.mvp.contract.ITagContract;
import com.jaldedex.childfolio.mvp.presenter.TagEditPresenter;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;

/**
 * 功能：编辑标签界面
 */

public class TagEditActivity extends BaseActivity implements ITagContract.ITagView {

    @BindView(R.id.tv_tag_edit_folder_name)
    TextView mTagFolderNameText;
    @BindView(R.id.et_tag_edit_name)
    EditText mTagNameEdit;
    @BindView(R.id.et_tag_edit_desc)
    EditText mTagDescEdit;
    @BindView(R.id.tv_tag_remove)
    TextView mRemoveBtn;
    @BindView(R.id.toolbar_submit)
    LinearLayout mSubmitBtn;

    /**
     * Created on first use by getPresenter; call that method rather than reading this field
     * directly.
     */
    ITagContract.ITagPresenter mPresenter;
    private String mClassId;
    private TagFolder mTagFolder;
    private Tag mTag;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // "class_id" is used only when creating. "tag_folder" must be present because its name is
        // shown in both modes. A missing "tag" means create mode.
        mClassId = getIntent().getStringExtra("class_id");
        mTagFolder = (TagFolder) getIntent().getSerializableExtra("tag_folder");
        mTag = (Tag) getIntent().getSerializableExtra("tag");

        mTagFolderNameText.setText(StringUtils.decodeEmojiString(mTagFolder.tagFolderName));
        // In create mode there is no stored tag to delete, so the remove button is hidden.
        if (mTag == null){
            mRemoveBtn.setVisibility(View.GONE);
        } else {
            configEditTagView();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_tag_edit;
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View v) {
        // The keyboard is hidden before either button is handled, so it does not stay open over
        // the empty-name toast or the closing screen.
        KeyboardUtils.hideSoftKeyboard(getContext(), mTagNameEdit);
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                // The name is trimmed before the check, so "   " counts as empty and shows the tip
                // without sending a request; the description is neither trimmed nor required.
                String tagName = mTagNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(tagName)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_tag_name_empty_tip));
                    return;
                }
                // A new Tag is built instead of changing mTag. A create request carries the class
                // and folder ids, while an edit request carries only objectID plus the new name
                // and description.
                Tag tag = new Tag();
                tag.tagName = StringUtils.encodeEmojiString(tagName);
                tag.tagDescription = StringUtils.encodeEmojiString(mTagDescEdit.getText().toString());
                if (mTag == null) { // 表示创建标签
                    tag.classID = mClassId;
                    tag.tagFolderId = mTagFolder.objectId;
                    showLoadingDialog();
                    getPresenter().createTag(tag);
                } else { // 表示编辑标签
                    tag.objectID = mTag.objectID;
                    showLoadingDialog();
                    getPresenter().editTag(tag);
                }
                break;
        }
    }

    /**
     * Fills both fields with decoded text. A customerID of 0 marks a preset tag, which is made
     * read-only with remove and submit hidden; any other value enables editing and shows both
     * buttons.
     */
    private void configEditTagView() {
        if (mTag == null) { // 表示创建标签
            return;
        }
        // 赋值
        mTagNameEdit.setText(StringUtils.decodeEmojiString(mTag.tagName));
        mTagDescEdit.setText(StringUtils.decodeEmojiString(mTag.tagDescription));

        if (mTag.customerID == 0) {
            // 预置标签不可编辑
            mTagNameEdit.setEnabled(false);
            mTagDescEdit.setEnabled(false);
            mRemoveBtn.setVisibility(View.GONE);
            mSubmitBtn.setVisibility(View.GONE);
        } else {
            mTagNameEdit.setEnabled(true);
            mTagDescEdit.setEnabled(true);
            mRemoveBtn.setVisibility(View.VISIBLE);
            mSubmitBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to both the background layout and the remove button. A background tap only hides the
     * keyboard. Remove sends the stored mTag, which is only reachable while the button is visible.
     */
    @OnClick({R.id.main_background_layout, R.id.tv_tag_remove})
    public void OnClick(View view) {
        KeyboardUtils.hideSoftKeyboard(getContext(), mTagNameEdit);
        if (view.getId() == R.id.tv_tag_remove) {
            showLoadingDialog();
            getPresenter().deleteTag(mTag);
        }
    }

    @Override
    public void createTagSuccess(Tag tag) {
        dismissLoadingDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void editTagSuccess() {
        dismissLoadingDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void deleteTagSuccess() {
        dismissLoadingDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public ITagContract.ITagPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new TagEditPresenter(this);
        }
        return mPresenter;
    }
}
