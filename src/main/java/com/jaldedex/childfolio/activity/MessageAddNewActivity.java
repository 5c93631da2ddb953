/*
 * Composes and sends an announcement to chosen classes and parents, with up to three photos and
 * one document attached. Recipients arrive through a MessageSelectParentsEvent, photos come from
 * SelectMediaDialog, and the document comes from the system document picker. On submit,
 * createRequestData uploads the photos to S3 first, then the document, and only then calls
 * sendMessage. sendMessage builds an AnnouncementRequest and hands it to the presenter. On
 * success, announcementSuccess stamps the returned request id onto every subscriber, posts an
 * AnnouncementEvent and closes the screen. Forwarded content can also prefill the screen from
 * intent extras.
 */
package com.jaldedex.childfolio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.renraria.commonlibrary.util.BitmapUtils;
import com.renraria.commonlibrary.util.LogUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dialog.SelectMediaDialog;
import com.jaldedex.childfolio.event.AnnouncementEvent;
import com.jaldedex.childfolio.event.MessageSelectParentsEvent;
import com.jaldedex.childfolio.mvp.contract.IMessageContract;
import com.jaldedex.childfolio.mvp.presenter.MessageAnnouncementPresenter;
import com.jaldedex.childfolio.net.aws.AwsUploadUtils;
import com.jaldedex.childfolio.net.pojo.message.MessageItem;
import com.jaldedex.childfolio.net.pojo.message.MessageParents;
import com.jaldedex.childfolio.net.pojo.message.ParentData;
import com.jaldedex.childfolio.net.request.AnnouncementRequest;
import com.jaldedex.childfolio.util.CFConstant;
import com.jaldedex.childfolio.util.FilePathUtils;
import com.jaldedex.childfolio.util.LocalImageHelper;
import com.jaldedex.childfolio.util.SpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen acts as the announcement view for the presenter and receives announcementSuccess once
 * the request has been accepted.
 */
public class MessageAddNewActivity extends BaseActivity implements IMessageContract.IMessageAnnouncementView {
    @BindView(R.id.iv_message_add_img)
    ImageView mAddPicIv;
    @BindView(R.id.iv_message_add_file)
    ImageView mFileIv;
    @BindView(R.id.rv_message_images)
    RecyclerView mPhotoContainer;
    @BindView(R.id.et_message_text)
    EditText mContentTv;
    @BindView(R.id.tv_select_name)
    TextView mParentNames;
    @BindView(R.id.tv_add_moment_note_length)
    TextView mLengthTv;
    @BindView(R.id.rl_message_doc)
    RelativeLayout mFileLayout;
    @BindView(R.id.iv_message_doc_type)
    ImageView mFileTypeIv;
    @BindView(R.id.tv_message_doc_name)
    TextView mFileNameTv;
    @BindView(R.id.tv_message_doc_size)
    TextView mFileSizeTv;

    /**
     * Created lazily by getPresenter, so it must always be read through that method.
     */
    private IMessageContract.IMessageAnnouncementPresenter mPresenter;
    /**
     * Holds the chosen media. Upload callbacks fill in awsOriginalPath and awsThumbnailPath on
     * these same objects, and sendMessage later reads those paths.
     */
    private List<LocalImageHelper.LocalFile> mSelectedFiles = new ArrayList<>();
    /**
     * Document attachments sent with the request. sendMessage appends the current document here,
     * and deleting the document swaps in a new empty list.
     */
    private List<AnnouncementRequest.Attachment> attachment = new ArrayList<>();
    private PhotoAdapter mPhotoAdapter;

    /**
     * Recipients chosen on MessageSelectParentsActivity, replaced as a whole by each
     * MessageSelectParentsEvent.
     */
    private List<MessageParents> selectClass = new ArrayList<>();
    private List<ParentData> selectParents = new ArrayList<>();
    private boolean isForward;
    /**
     * Non-null whenever a document is attached. It decides whether UploadFile runs and whether
     * closing the screen needs a confirmation.
     */
    private File wordFile;
    /**
     * Word, Excel and PDF types offered by the document picker.
     */
    String[] mimeTypes =
            {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "application/pdf"};
    /**
     * Starts as a local path from the picker, or as a forwarded URL. After a successful S3 upload
     * it is replaced by the remote URL.
     */
    String wordPath;
    String fileName;
    String fileType;
    String fileSize;
    /**
     * Set by the first call to sendMessage that reaches the presenter, so later calls from upload
     * callbacks cannot send the request a second time.
     */
    boolean isSend;

    /**
     * Toolbar actions. Submit shows the loading dialog before any validation; every failure dialog
     * below dismisses it again.
     */
    @OnClick({R.id.toolbar_submit, R.id.toolbar_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                // The screen closes at once only when it has no text, no media and no document.
                // Anything unsent triggers a confirmation first.
                if (TextUtils.isEmpty(mContentTv.getText().toString()) && mSelectedFiles.size() <= 0 && wordFile == null) {
                    finish();
                } else {
                    showNoContentDialog();
                }
                break;
            case R.id.toolbar_submit:
                showLoadingDialog();
                createRequestData();
                break;
        }

    }

    /**
     * Secondary actions: choose recipients, add photos, pick, remove or preview the document.
     */
    @OnClick({R.id.iv_message_add_img, R.id.ll_message_add_to, R.id.tv_message_doc_delete,
            R.id.iv_message_add_file, R.id.rl_message_doc})
    public void onOtherClick(View view) {
        switch (view.getId()) {
            case R.id.ll_message_add_to:
                Intent intent = new Intent(getContext(), MessageSelectParentsActivity.class);
                // The channel id this screen was opened with is passed on, so recipient selection
                // works on the same channel.
                intent.putExtra("channelId", getIntent().getStringExtra("channelId"));
                startActivity(intent);
                break;
            case R.id.iv_message_add_img:
                selectPhoto();
                break;
            case R.id.iv_message_add_file:
                Intent intentFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intentFile.addCategory(Intent.CATEGORY_OPENABLE);
                if (Build.VERSION.SDK_INT >= 19) {
                    intentFile.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                    if (mimeTypes.length > 0) {
                        intentFile.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }
                } else {
                    // 低版本不支持 EXTRA_MIME_TYPES,用 "|" 拼接所有类型
                    StringBuilder mimeTypesStr = new StringBuilder();
                    for (String mMimeType : mimeTypes) {
                        mimeTypesStr.append(mMimeType).append("|");
                    }
                    // The substring drops the trailing separator, giving
                    // "application/msword|…|application/pdf".
                    intentFile.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                }
                // Request code 1 is sent, but onActivityResult only checks the result code.
                startActivityForResult(Intent.createChooser(intentFile, "ChooseFile"), 1);
                break;
            case R.id.tv_message_doc_delete:
                // Only the document fields are cleared here. fileName, fileType and fileSize keep
                // their old values until the next pick overwrites them.
                wordFile = null;
                wordPath = null;
                attachment = new ArrayList<>();
                mFileIv.setVisibility(View.VISIBLE);
                mFileLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_message_doc:
                // Builds a preview attachment from the current fields. After an upload, wordPath
                // already holds the remote URL.
                MessageItem.Parameters.Attachment mAttachment = new MessageItem.Parameters.Attachment(fileName, fileType, fileSize, wordPath);
                Intent it = new Intent(getContext(), FileReaderActivity.class);
                it.putExtra("attachment", mAttachment);
                startActivity(it);
                break;
        }
    }

    /**
     * Asks the user to confirm leaving with unsent content. Only the positive button finishes the
     * activity, and a touch outside cannot dismiss the dialog.
     */
    public void showNoContentDialog() {
        dismissLoadingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.message_new_back));
        builder.setNegativeButton(getString(R.string.str_btn_cancel),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(getString(R.string.str_btn_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        MessageAddNewActivity.this.finish();
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shown by sendMessage when no class and no parent has been selected.
     */
    public void showNoGroupsDialog() {
        dismissLoadingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.message_no_parents));
        builder.setPositiveButton(getString(R.string.str_btn_ok),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Shown when submit is pressed with no text and no attachments.
     */
    public void showNoTextDialog() {
        dismissLoadingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.message_add_no_input));
        builder.setPositiveButton(getString(R.string.str_btn_ok),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Shown when containsEmoji rejects the message text.
     */
    public void showEmojiErrorDialog() {
        dismissLoadingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.message_emoji_error));
        builder.setPositiveButton(getString(R.string.str_btn_ok),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Receives the recipient choice on the main thread, since it updates mParentNames.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageSelectParentsEvent event) {
        if (event != null) {
            // Both lists are replaced rather than merged, so each event fully defines the
            // recipients.
            selectClass = event.selectClass;
            selectParents = event.selectParents;
            String names = "";
            if (event.selectClass.size() > 0) {
                for (MessageParents mSelectClass : event.selectClass) {
                    names += (StringUtils.decodeUnicode(mSelectClass.ClassName) + ",");
                }
            }
            if (event.selectParents.size() > 0) {
                // A stored language of 0 gives "first last" order. Any other value, including the
                // default -1, puts last name then first name with no space between.
                int language = SpHandler.getInstance(getContext()).getInteger("language", -1);
                for (ParentData mSelectParent : event.selectParents) {
                    if (language == 0) {
                        names += (StringUtils.decodeUnicode(mSelectParent.first_name + " " + mSelectParent.last_name) + ",");
                    } else {
                        names += (StringUtils.decodeUnicode(mSelectParent.last_name + mSelectParent.first_name) + ",");
                    }
                }
            }
            // Removes the trailing comma. For example, classes "A" and "B" give "A,B,", which
            // becomes "A,B".
            String finalNames = names.substring(0, names.length() - 1);
            mParentNames.setText(finalNames);
        }

    }

    /**
     * Decides the send path. Photos go through uploadResource, whose completion may go on to
     * UploadFile; with only a document, UploadFile runs directly; with no attachments, the text
     * must be non-empty. When attachments exist, empty text is not checked here.
     */
    public void createRequestData() {
        /***
         * 图片附件和文件附件 为空 直接发请求
         * 图片附件不为空 上传S3 获取url
         * 文件附件不为空 上传S3 获取url
         * 图片和文件都不为空 都获取url之后发请求
         */

        if ((mSelectedFiles != null && mSelectedFiles.size() > 0) || wordFile != null) {
            // Photos are always uploaded first. UploadStatus then starts the document upload once
            // every photo has finished.
            if (mSelectedFiles != null && mSelectedFiles.size() > 0) {
                uploadResource(mSelectedFiles);
            } else {
                UploadFile();
            }
        } else {
            if (TextUtils.isEmpty(mContentTv.getText().toString())) {
                showNoTextDialog();
            } else {
                sendMessage();
            }
        }
    }

    /**
     * Final step of every path. It checks recipients and text, collects attachments, media and
     * subscribers into one request, and sends it at most once.
     */
    public void sendMessage() {
        if (selectClass.size() <= 0 && selectParents.size() <= 0) {
            showNoGroupsDialog();
            return;
        }
        List<AnnouncementRequest.Subscriber.Classes> classesList = new ArrayList<>();
        List<AnnouncementRequest.Subscriber.Users> usersList = new ArrayList<>();

        // Runs after the recipient check, so a message with no recipients reports that first, even
        // if its text would be rejected too.
        if (containsEmoji(mContentTv.getText().toString())) {
            showEmojiErrorDialog();
            return;
        }
        // By this point wordPath holds the S3 URL, or the forwarded https URL that UploadFile did
        // not upload again.
        if (wordFile != null) {
            attachment.add(new AnnouncementRequest.Attachment(fileName, fileType, fileSize, wordPath));
        }
        // 媒体
        AnnouncementRequest.Media medias = null;
        // Media URLs are joined with a comma after each one. For example, two photos give "u1,u2,"
        // and "t1,t2,".
        if (mSelectedFiles != null && mSelectedFiles.size() > 0) {
            String url = "";
            String thumble = "";
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                url += (file.awsOriginalPath + ",");
                thumble += (file.awsThumbnailPath + ",");
            }
            medias = new AnnouncementRequest.Media(url, thumble);
        }

        // 对班级
        if (selectClass.size() > 0) {
            for (MessageParents selectC : selectClass) {
                // A selected class is addressed as a whole, by its ClassId alone.
                classesList.add(new AnnouncementRequest.Subscriber.Classes(selectC.ClassId));
            }
        }
        // 对家长
        if (selectParents.size() > 0) {
            // Parents are grouped by class. For example, p1 and p3 in class c1 and p2 in c2 give
            // Users(c1,[p1,p3]) and Users(c2,[p2]), with ids turned into strings.
            List<String> classList = new ArrayList<>();
            for (ParentData mSelectParent : selectParents) {
                if (!classList.contains(mSelectParent.classId)) {
                    classList.add(mSelectParent.classId);
                }
            }
            for (String classid : classList) {
                List<String> user = new ArrayList<>();
                for (ParentData mSelectParent : selectParents) {
                    if (classid.equals(mSelectParent.classId)) {
                        user.add(mSelectParent.user_id + "");
                    }
                }
                usersList.add(new AnnouncementRequest.Subscriber.Users(classid, user));
            }
        }
        AnnouncementRequest.Subscriber subscriber = new AnnouncementRequest.Subscriber(usersList, classesList);
        AnnouncementRequest mRequest = new AnnouncementRequest(mContentTv.getText().toString(), getIntent()
                .getStringExtra("channelId"), medias, attachment, subscriber);

        // The request is still built before this check, but only the first call passes it to the
        // presenter.
        if (isSend) {
            return;
        }
        isSend = true;
        getPresenter().announcement(mRequest);
    }

    /**
     * Registers with EventBus so that recipient events can arrive; onDestroy unregisters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mContentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 4000, for example "12/4000". Nothing here
                // limits the input itself.
                mLengthTv.setText(s.length() + "/4000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Forwarded content is loaded after the text watcher is attached, so the counter also
        // shows the prefilled text.
        isForward = getIntent().getBooleanExtra("isForward", false);
        ForwardData();
    }

    /**
     * Prefills photos, text and document from the extras. The forwarded url becomes wordPath, and
     * UploadFile later skips upload for https URLs.
     */
    private void ForwardData() {
        if (isForward) {
            mSelectedFiles = (List<LocalImageHelper.LocalFile>) getIntent().getSerializableExtra("mSelectedFiles");
            if (mSelectedFiles != null && mSelectedFiles.size() > 0) {
                mPhotoContainer.setVisibility(View.VISIBLE);
                addPhoto();
            }
            mContentTv.setText(getIntent().getStringExtra("content"));
            MessageItem.Parameters.Attachment mAttachment = (MessageItem.Parameters.Attachment) getIntent().getSerializableExtra("attachment");
            if (mAttachment != null && !TextUtils.isEmpty(mAttachment.url)) {
                wordPath = mAttachment.url;
                // The File wraps the URL string. It is not read here; its non-null value only
                // marks that a document is attached.
                wordFile = new File(wordPath);
                mFileLayout.setVisibility(View.VISIBLE);
                mFileIv.setVisibility(View.GONE);
                fileName = mAttachment.name;
                mFileNameTv.setText(fileName);
                fileType = mAttachment.type;
                if (!TextUtils.isEmpty(fileType)) {
                    if (fileType.equals("pdf")) {
                        mFileTypeIv.setImageResource(R.mipmap.ico_doc_pdf);
                    } else if (fileType.equals("doc") || fileType.equals("docx")) {
                        mFileTypeIv.setImageResource(R.mipmap.ico_doc_word);
                    } else {
                        // Any type other than pdf, doc or docx gets the Excel icon.
                        mFileTypeIv.setImageResource(R.mipmap.ico_doc_excel);
                    }
                }
                // The forwarded size is kept for the request but not written to mFileSizeTv.
                fileSize = mAttachment.size;
            }
        }
    }

    /**
     * Opens the media picker with room for 3 minus the photos already chosen. For example, with
     * one photo held, at most two more can be picked.
     */
    private void selectPhoto() {
        SelectMediaDialog selectDialog;
        if (isTablet(getContext())) {
            selectDialog = new SelectMediaDialog(getContext());
        } else {
            selectDialog = new SelectMediaDialog(getContext(), R.style.MyDialog);
        }
        selectDialog.show(SelectMediaDialog.PHOTO, 3 - getSelectPhotoFileNum(), new SelectMediaDialog.SelectListener() {
            @Override
            public void selectedFile(int type, List<LocalImageHelper.LocalFile> files) {
                if (files != null && files.size() > 0) {
                    // Files are added only when the dialog reports photos.
                    if (type == SelectMediaDialog.PHOTO) {
                        mSelectedFiles.addAll(files);
                        addPhoto();
                    }
                }
            }
        });
    }

    /**
     * Shows the strip, creates the adapter on first use and refreshes it afterwards. The add
     * button is hidden once exactly three files are held.
     */
    private void addPhoto() {
        mPhotoContainer.setVisibility(View.VISIBLE);
        if (mSelectedFiles.size() == 3) {
            mAddPicIv.setVisibility(View.GONE);
        }
        if (mPhotoAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager
                    .HORIZONTAL, false);
            mPhotoContainer.setLayoutManager(linearLayoutManager);
            mPhotoAdapter = new PhotoAdapter(mSelectedFiles);
            mPhotoContainer.setAdapter(mPhotoAdapter);
        } else {
            mPhotoAdapter.updateFiles(mSelectedFiles);
        }
    }

    /**
     * Counts the entries of type 0 and -1. Those are the only types the adapter shows and the only
     * types that count toward the limit of three.
     */
    private int getSelectPhotoFileNum() {
        int num = 0;
        if (mSelectedFiles.size() > 0) {
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                if (file.type == 0 || file.type == -1) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Handles the picked document; a cancelled pick leaves the current state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // FilePathUtils turns the returned content Uri into a file path, and every later field
            // is derived from it.
            wordPath = FilePathUtils.getPath(getContext(), uri);
            wordFile = new File(wordPath);
            mFileLayout.setVisibility(View.VISIBLE);
            mFileIv.setVisibility(View.GONE);
            fileName = wordFile.getName();
            mFileNameTv.setText(fileName);
            // The extension after the last dot, in lower case. For example, "Report.DOCX" gives
            // "docx"; a name without a dot yields the whole name.
            fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
            if (!TextUtils.isEmpty(fileType)) {
                if (fileType.equals("pdf")) {
                    mFileTypeIv.setImageResource(R.mipmap.ico_doc_pdf);
                } else if (fileType.equals("doc") || fileType.equals("docx")) {
                    mFileTypeIv.setImageResource(R.mipmap.ico_doc_word);
                } else {
                    mFileTypeIv.setImageResource(R.mipmap.ico_doc_excel);
                }
            }
            // A failure while measuring leaves fileSize and its label with their previous values.
            try {
                fileSize = FormetFileSize(getFileSize(wordFile));
                mFileSizeTv.setText(fileSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses FileInputStream.available() as the byte count. A missing file is created empty and
     * reported as 0.
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
        }
        return size;
    }

    /**
     * Scales by powers of 1024 with two decimals. For example, 1536 bytes gives 1536/1024 = 1.5,
     * shown as "1.50KB", and 500 bytes gives "500.00B".
     */
    private static String FormetFileSize(long fileS) {

        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        // An empty or newly created file is shown as "0B" instead of the format's result.
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_add;
    }

    @Override
    public IMessageContract.IMessageAnnouncementPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MessageAnnouncementPresenter(this);
        }
        return mPresenter;
    }

    /**
     * The server result drives the local update. The first item's requestId and createAt are
     * copied onto every subscriber entry, so mList must hold at least one item whenever any
     * subscriber exists.
     */
    @Override
    public void announcementSuccess(List<MessageItem> mList, AnnouncementRequest mRequest) {
        if (mRequest.subscriber.users.size() > 0) {
            for (int i = 0; i < mRequest.subscriber.users.size(); i++) {
                mRequest.subscriber.users.get(i).requestId = mList.get(0).requestId;
                mRequest.subscriber.users.get(i).createAt = mList.get(0).createAt + "";
            }
        }
        if (mRequest.subscriber.classes.size() > 0) {
            for (int i = 0; i < mRequest.subscriber.classes.size(); i++) {
                mRequest.subscriber.classes.get(i).requestId = mList.get(0).requestId;
                mRequest.subscriber.classes.get(i).createAt = mList.get(0).createAt + "";
            }
        }
        // Each returned item is marked as uploaded before being posted. Subscribers of
        // AnnouncementEvent get both the items and the stamped request.
        for (MessageItem mBean : mList) {
            mBean.isUpload = true;
        }
        EventBus.getDefault().post(new AnnouncementEvent(mList, mRequest));
        finish();
    }

    /**
     * Each file's state is recycled first. Every completed upload then calls addCurrentState and
     * UploadStatus, and the message goes out only when isFinishUpload holds for every file.
     */
    private void uploadResource(final List<LocalImageHelper.LocalFile> files) {
        for (final LocalImageHelper.LocalFile file : files) {
            file.recycleCurrentState();
            if (file.type == 0) {
                // For a local image, a thumbnail is written to the cache, the original path is
                // replaced by a size-900 version, and the preview becomes a file Uri of the
                // thumbnail.
                file.thumbnailPath = BitmapUtils.createThumbnail(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH);
                file.originalPath = BitmapUtils.createThumbnailwithSize(file.originalPath, CFConstant.IMAGE_FULL_CACHE_PATH, 900);
                file.previewPath = Uri.fromFile(new File(file.thumbnailPath)).toString();
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    AwsUploadUtils.uploadPicture(getBaseContext(), file.thumbnailPath, true, new TransferListener() {
                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            // Only the COMPLETED state records the remote URL. It is rebuilt from
                            // the uploaded file's name, using the thumbnail naming scheme.
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils
                                        .getThumbnailImageFileName(getBaseContext(), new File(file.thumbnailPath).getName())));
                                file.awsThumbnailPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils
                                        .getThumbnailImageFileName(getBaseContext(), new File(file.thumbnailPath).getName()));
                                file.addCurrentState();
                                UploadStatus(files);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        }

                        // A failed upload logs, cancels the transfers and never reaches
                        // UploadStatus, so the message is not sent.
                        @Override
                        public void onError(int id, Exception ex) {
                            LogUtils.e(ex, "error");
                            AwsUploadUtils.cancelUpload(getBaseContext());
                            networkRequestFailed(getString(R.string.str_net_not_connect));
                        }
                    });
                }
                if (!TextUtils.isEmpty(file.originalPath)) {
                    AwsUploadUtils.uploadPicture(getBaseContext(), file.originalPath, false, new TransferListener() {

                        @Override
                        public void onStateChanged(int id, TransferState state) {
                            // The full-size image follows the same pattern as the thumbnail, but
                            // uses the image naming scheme for its URL.
                            if (state == TransferState.COMPLETED) {
                                LogUtils.e(AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils.getImageFileName
                                        (getBaseContext(), new File(file.originalPath).getName())));
                                file.awsOriginalPath = AwsUploadUtils.getUrl(getBaseContext(), AwsUploadUtils
                                        .getImageFileName(getBaseContext(), new File(file.originalPath).getName()));
                                file.addCurrentState();
                                UploadStatus(files);
                            }
                        }

                        @Override
                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                        }

                        @Override
                        public void onError(int id, Exception ex) {
                            LogUtils.e(ex, "error");
                            AwsUploadUtils.cancelUpload(getBaseContext());
                            networkRequestFailed(getString(R.string.str_net_not_connect));
                        }
                    });
                }

            } else if (file.type == -1) {
                if (!TextUtils.isEmpty(file.thumbnailPath)) {
                    file.awsThumbnailPath = file.thumbnailPath;
                    file.addCurrentState();
                    UploadStatus(files);
                }
                if (!TextUtils.isEmpty(file.originalPath)) {
                    file.awsOriginalPath = file.originalPath;
                    file.addCurrentState();
                    UploadStatus(files);
                }
            }
        }

    }

    /**
     * Any path containing "https" is treated as already remote and sent as is. Anything else is
     * uploaded, and wordPath is replaced by the resulting URL before sendMessage runs.
     */
    private void UploadFile() {
        if (wordPath.contains("http") && wordPath.contains("https")) {
            sendMessage();
        } else {
            if (wordFile != null) {
                AwsUploadUtils.uploadWord(getBaseContext(), wordPath, new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // The URL is derived from fileName, not from the local path, so fileName
                        // must match the uploaded file.
                        if (state == TransferState.COMPLETED) {
                            LogUtils.e(AwsUploadUtils.getUrl(getBaseContext(),
                                    AwsUploadUtils.getWordFileName(getBaseContext(), fileName)));
                            wordPath = AwsUploadUtils.getUrl(getBaseContext(),
                                    AwsUploadUtils.getWordFileName(getBaseContext(), fileName));
                            sendMessage();
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        LogUtils.e(ex, "error");
                        AwsUploadUtils.cancelUpload(getBaseContext());
                        networkRequestFailed(getString(R.string.str_net_not_connect));
                    }
                });
            }
        }
    }

    /**
     * Synchronized because each finished upload calls it, possibly from different callbacks. It
     * proceeds only when no file is still unfinished.
     */
    private synchronized void UploadStatus(List<LocalImageHelper.LocalFile> files) {
        boolean isAllFinished = true;
        for (LocalImageHelper.LocalFile mFile : files) {
            if (!mFile.isFinishUpload()) {
                isAllFinished = false;
                LogUtils.e("---------------" + mFile.getCurrentState());
                break;
            }
        }
        if (isAllFinished) {
            // The checked list becomes mSelectedFiles, so sendMessage reads the remote paths just
            // filled in.
            mSelectedFiles = files;
            if (wordFile == null) {
                sendMessage();
            } else {
                UploadFile();
            }
        }
    }

    /**
     * Returns true at the first character outside the accepted ranges. Characters beyond the BMP
     * arrive as surrogate halves between 0xD800 and 0xDFFF, which no range covers, so they are
     * rejected.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /***
     * 过滤Unicode emoji表情字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * Shows only the photo entries of mSelectedFiles, in a horizontal list.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<GridViewHolder> {
        List<LocalImageHelper.LocalFile> files;

        private PhotoAdapter(List<LocalImageHelper.LocalFile> files) {
            getPhotoFiles(files);
        }

        public void updateFiles(List<LocalImageHelper.LocalFile> files) {
            getPhotoFiles(files);
            notifyDataSetChanged();
        }

        /**
         * Iterates the activity's mSelectedFiles rather than the argument, whose size only decides
         * whether the loop runs. A fresh list is built each time.
         */
        private void getPhotoFiles(List<LocalImageHelper.LocalFile> files) {
            this.files = new ArrayList<>();
            if (files.size() > 0) {
                for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                    if (file.type == 0 || file.type == -1) {
                        this.files.add(file);
                    }
                }
            }
        }

        @Override
        public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_message_photo_item, parent, false);
            return new GridViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GridViewHolder holder, int position) {
            // The adapter position is passed along so that the gallery opens at the tapped photo.
            holder.bindView(files.get(position), position);
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        LinearLayout deleteImage;
        View itemView;

        public GridViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.sv_photo);
            deleteImage = (LinearLayout) itemView.findViewById(R.id.ll_delete);
            this.itemView = itemView;
        }

        /**
         * Collects, for each photo, the original path or else the preview path. It matches the
         * order and filter used by the adapter.
         */
        private String[] getPhotoUrls() {
            List<String> imagePath = new ArrayList<>();
            for (LocalImageHelper.LocalFile file : mSelectedFiles) {
                if (file.type == 0 || file.type == -1) {
                    if (!TextUtils.isEmpty(file.originalPath)) {
                        imagePath.add(file.originalPath);
                    } else if (!TextUtils.isEmpty(file.previewPath)) {
                        imagePath.add(file.previewPath);
                    }
                }
            }
            String[] mUrl = new String[imagePath.size()];
            for (int i = 0; i < imagePath.size(); i++) {
                mUrl[i] = imagePath.get(i);
            }
            return mUrl;
        }

        /**
         * Loads the original image when it has one and the preview otherwise. A file with neither
         * keeps the recycled view's previous image.
         */
        private void bindView(final LocalImageHelper.LocalFile file, final int position) {
            if (!TextUtils.isEmpty(file.originalPath)) {
                ImageUtil.loadImage(getContext(), file.originalPath, mImage);
            } else if (!TextUtils.isEmpty(file.previewPath)) {
                ImageUtil.loadImage(getContext(), file.previewPath, mImage);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(getContext(), PhotoGalleryActivity.class);
                    it.putExtra("urls", getPhotoUrls());
                    it.putExtra("position", position);
                    // The gallery opens with a scale-up from the centre of the tapped view.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(
                            view, view.getWidth() / 2, view.getHeight() / 2, 0, 0);
                    MessageAddNewActivity.this.startActivity(it, options.toBundle());
                }
            });
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting a photo always leaves room for another, so the add button returns.
                    // The full rebind also refreshes the positions captured by the click
                    // listeners.
                    mSelectedFiles.remove(file);
                    if (getSelectPhotoFileNum() == 0) {
                        mPhotoContainer.setVisibility(View.GONE);
                    }
                    mAddPicIv.setVisibility(View.VISIBLE);
                    mPhotoAdapter.updateFiles(mSelectedFiles);
                }
            });
        }
    }

}
