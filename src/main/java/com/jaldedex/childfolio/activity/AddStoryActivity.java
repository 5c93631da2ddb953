/*
 * Lets a user attach the moments passed in through the intent to a story, either an existing one
 * picked from a list or a new one typed as a title. onCreate reads the class, the moments and an
 * optional filter, builds the list and asks the presenter for stories, which getStoryListSuccess
 * appends to the adapter. Taps on the header or on a row set the shared fields isAddNew, isSelect,
 * StoryId and selectNum, and both the adapter's convert and addStory read them. A successful save
 * posts AddNewStoryEvent and closes the screen.
 */
package com.jaldedex.childfolio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.renraria.commonlibrary.util.glide.ImageUtil;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.event.AddNewStoryEvent;
import com.jaldedex.childfolio.event.WebRefreshEvent;
import com.jaldedex.childfolio.mvp.contract.IStoryContract;
import com.jaldedex.childfolio.mvp.presenter.StoryPresenter;
import com.jaldedex.childfolio.net.pojo.classes.ClassForMenu;
import com.jaldedex.childfolio.net.pojo.cus.CusUser;
import com.jaldedex.childfolio.net.pojo.moment.Filter;
import com.jaldedex.childfolio.net.pojo.moment.Moment;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.HeaderUtils;
import com.jaldedex.childfolio.util.SpHandler;
import com.jaldedex.childfolio.view.TextCircleImageView;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddStoryActivity extends BaseActivity implements IStoryContract.IStoryListView{
    @BindView(R.id.toolbar_back)
    LinearLayout mback;
    @BindView(R.id.toolbar_submit)
    LinearLayout msubmit;
    @BindView(R.id.rv_story)
    RecyclerView mStoryRecyclerView;
    @BindView(R.id.first_header)
    LinearLayout mfirstHeader;
    @BindView(R.id.tv_create)
    TextView mCreateTv;
    @BindView(R.id.ed_title)
    EditText mTitleET;
    IStoryContract.IStoryListPresenter mPresenter;
    private LinearLayoutManager layoutManager;
    private MyAddStoryAdapter mAdapter;
    /**
     * True while creating a new story, both at start and after a header tap, and false once an
     * existing row is tapped; it drives the title check in addStory and the row markers in
     * convert.
     */
    private boolean isAddNew=true;
    /**
     * Becomes true on the first header or row tap and is never reset; until then submit only shows
     * the error dialog.
     */
    private boolean isSelect;
    private ClassForMenu mClassForMenu;
    /**
     * Replaced in onCreate by the intent's list; these are the moments whose objectIDs addStory
     * sends.
     */
    private ArrayList<Moment> mMoments=new ArrayList<>();
    InputMethodManager inputManager;
    /**
     * Adapter position of the last tapped row; convert reads it only while isAddNew is false.
     */
    private int selectNum=0;
    /**
     * Story to add to: an empty string for a new story, or the objectID of the tapped row.
     */
    private String StoryId;
    /**
     * Optional filter from the intent; when it is null, getAllStory asks for stories without
     * constraints.
     */
    private Filter filter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are cast directly, so the caller must supply 'class' and 'moments', while
        // 'filter' may be absent.
        mClassForMenu= (ClassForMenu) getIntent().getSerializableExtra("class");
        mMoments= (ArrayList<Moment>) getIntent().getSerializableExtra("moments");
        filter= (Filter) getIntent().getSerializableExtra("filter");
        // Registration is undone in onDestroy; onMessageEvent provides the subscriber method that
        // EventBus requires.
        EventBus.getDefault().register(this);
        // Kept for showing the keyboard on a header tap and for hiding it on save or destroy.
        inputManager = (InputMethodManager) mTitleET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        initStoryRecycler();
        getAllStory();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Hides the keyboard through the title field's token, then again through whichever view
        // has focus.
        inputManager.hideSoftInputFromWindow(mTitleET.getWindowToken(), 0);
        hintKeyboard();
    }

    @OnClick(R.id.toolbar_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }
    @OnClick({R.id.toolbar_submit,R.id.first_header})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.toolbar_submit:
                if(isSelect){
                   addStory();
                }else {
                    addError();
                }
                break;
            case R.id.first_header:
                // Switch to new-story mode: clear StoryId, swap the create label for the title
                // field, focus it and redraw the rows so every selection marker takes the
                // new-story state.
                isSelect=true;
                isAddNew=true;
                StoryId="";
                mCreateTv.setVisibility(View.GONE);
                mTitleET.setVisibility(View.VISIBLE);
                mTitleET.setFocusable(true);
                mTitleET.setFocusableInTouchMode(true);
                mTitleET.requestFocus();
                mAdapter.notifyDataSetChanged();
                inputManager.showSoftInput(mTitleET,0);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_story;
    }
    public void addError(){
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.select_story_error))
                .setNegativeButton(getString(R.string.add_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create().show();
    }
    public void addStory(){
        // Only a new story needs a title; for an existing story the title field is hidden and
        // cleared, so its empty text is passed on as is.
        if (isAddNew&&TextUtils.isEmpty(mTitleET.getText().toString().trim())){
                addError();
                return;
        }

        // Collect the id of each moment passed in; for example, two moments with ids A and B give
        // the list [A, B].
        List<String> list=new ArrayList<>();
        for(Moment moment:mMoments){
            list.add(moment.objectID);
        }
        // The category string is fixed, and classId comes from the class passed in the intent.
        getPresenter().addStory(list,StoryId,mTitleET.getText().toString().trim(),"Learning Experience",mClassForMenu.classId);
    }
    public void initStoryRecycler() {
        layoutManager = new LinearLayoutManager(getContext());
        mStoryRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyAddStoryAdapter();
        mStoryRecyclerView.setAdapter(mAdapter);
    }

    public void getAllStory() {
        // With a filter every criterion is forwarded; without one the dates, ids and loaded-moment
        // value are null and the three flags are false.
        if(filter!=null){
            getPresenter().getStoryList(mClassForMenu.classId,filter.startDate,filter.endDate,filter.isRated,filter.isShared,filter.isDraft,filter.LoadedMoment,filter.tagIdArray,filter.skillIdArray,filter.RatingPeriodId,filter.childId);
        }else {
            getPresenter().getStoryList(mClassForMenu.classId,null, null,false,false,false,null,null,null,null,null);
        }

    }

    @Override
    public void getStoryDataSuccess(List<Moment> moments) {

    }

    @Override
    public IStoryContract.IStoryListPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StoryPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void getStoryListSuccess(List<Moment> moments) {
        dismissLoadingDialog();
        // Results are appended to the current rows, not swapped in; a null or empty list leaves
        // the adapter untouched.
        if(moments!=null&&moments.size()>0){
            mAdapter.addData(moments);
        }

    }

    /**
     * Shape of the JSON held in momentCaption; only title is read.
     */
    public class Caption{
        private String title;
    }
    @Instrumented
    private class MyAddStoryAdapter extends BaseQuickAdapter<Moment, BaseViewHolder> {
        public MyAddStoryAdapter() {
            super(R.layout.layout_item_story, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, Moment item) {
            // Language is read for each row with -1 as the default; 0 gives first-name-first order
            // and any other value gives last-name-first.
            int language = SpHandler.getInstance(mContext).getInteger("language", -1);
            CusUser cusUser = item.cusUser;
            // momentCaption is parsed as a Caption JSON object and its title is shown.
            holder.setText(R.id.text, new Gson().fromJson(item.momentCaption,Caption.class).title);
            // The last argument is true only when language is 1.
            holder.setText(R.id.time,DateUtils.formatListGroupDateForCNorEN(item.publishedTime, mContext, language == 1 ? true : false));
            // In existing-story mode only the row at selectNum gets a true marker flag; in
            // new-story mode every row gets false.
            if (!isAddNew){
                holder.setGone(R.id.select,selectNum==holder.getAdapterPosition()?true:false);
            }else {
                holder.setGone(R.id.select, false);
            }
            if (cusUser != null) {
                if (language == 0) {
                    holder.setText(R.id.name, cusUser.firstName + " " + cusUser.lastName);
                } else {
                    holder.setText(R.id.name, cusUser.lastName + " " + cusUser.firstName);
                }

                TextCircleImageView imageView = holder.getView(R.id.profile);
                // A non-empty photo URL is expanded through HeaderUtils and loaded; otherwise the
                // circle shows text from the two names, in the same order as the name label.
                if(!TextUtils.isEmpty(cusUser.getPhoneUrl())){
                    imageView.setImageUrl(HeaderUtils.getUserFullHeaderUrl(cusUser.getPhoneUrl(),mContext));
                }else {
                    if (language == 0) {
                        imageView.setHeadText(cusUser.firstName, cusUser.lastName);
                    } else {
                        imageView.setHeadText(cusUser.lastName, cusUser.firstName);
                    }
                }
            }


            ImageView imageView = holder.getView(R.id.image);
            // Video thumbnail if one is present, otherwise the default story picture.
            if (!TextUtils.isEmpty(item.videoThumbnailURL)) {
                ImageUtil.loadImage(AddStoryActivity.this.getContext(), item.videoThumbnailURL, imageView);
            } else {
                ImageUtil.loadImage(AddStoryActivity.this.getContext(), R.mipmap.ico_storypic_default, imageView);
            }

            // pictureThumbnailURL may hold several comma-separated URLs and only the first is
            // loaded, so 'a.jpg,b.jpg' loads 'a.jpg'.
            if (!TextUtils.isEmpty(item.pictureThumbnailURL)) {
                String[] urls = item.pictureThumbnailURL.split(",");
                ImageUtil.loadImage(AddStoryActivity.this.getContext(), urls[0], imageView);
            } else if (TextUtils.isEmpty(item.videoThumbnailURL)) {
                ImageUtil.loadImage(AddStoryActivity.this.getContext(), R.mipmap.ico_storypic_default, imageView);
            }
            holder.setOnClickListener(R.id.layout_story, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switch to existing-story mode for this row: remember its position and
                    // objectID, show the create label, hide and clear the title, redraw so only
                    // this row is marked, and hide the keyboard.
                    selectNum=holder.getAdapterPosition();
                    StoryId=item.objectID;
                    isAddNew=false;
                    isSelect=true;
                    mCreateTv.setVisibility(View.VISIBLE);
                    mTitleET.setVisibility(View.GONE);
                    mTitleET.setText("");
                    notifyDataSetChanged();
                    hintKeyboard();
                }
            });

        }
    }
    @Override
    public void addStorySuccess() {
        // Notifies other screens that a story was added, then hides the keyboard and closes.
        EventBus.getDefault().post(new AddNewStoryEvent(true));
        inputManager.hideSoftInputFromWindow(mTitleET.getWindowToken(), 0);
        hintKeyboard();
        finish();
    }
    private void hintKeyboard()
    {
        // Hides the keyboard only when the input method is active and some focused view has a
        // window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null)
        {
            if (getCurrentFocus().getWindowToken() != null)
            {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebRefreshEvent event) {
    }

}
