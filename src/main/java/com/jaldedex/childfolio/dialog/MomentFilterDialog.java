/*
 * Shows a full-screen filter for class moments and reports the chosen shared and rated flags, date
 * range, selected tags and rating period to a FilterListener. Showing the dialog starts a loading
 * spinner and asks the presenter for the class's tag folders and rating periods. The presenter
 * answers through getTagFolderSuccess, getRatingPeriodSuccess or networkRequestFailed.
 * MomentFilterView holds the controls and all click handling, while MyTagAdapter draws folders and
 * tags from the same selection map. The dialog fields startDate, endDate, mSelectedRatIndex and
 * mSelectedTagIds are the filter state that both inner classes read and write. Tapping ok
 * dismisses the dialog and passes that state to the listener.
 */
package com.jaldedex.childfolio.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.renraria.commonlibrary.util.DipUtils;
import com.renraria.commonlibrary.util.StringUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.mvp.contract.IMomentContract;
import com.jaldedex.childfolio.mvp.presenter.FilterDialogPresenter;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.net.pojo.tag.Tag;
import com.jaldedex.childfolio.net.pojo.tag.TagFolder;
import com.jaldedex.childfolio.util.CollectionUtils;
import com.jaldedex.childfolio.util.ComUtils;
import com.jaldedex.childfolio.util.DateUtils;
import com.jaldedex.childfolio.util.IsTableUtils;
import com.jaldedex.childfolio.view.SwitchGroupView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MomentFilterDialog extends Dialog implements IMomentContract.IFilterDialogView {
    private Context mContext;
    private LoadingDialog mLoadingDialog;
    private MomentFilterView mWindowView;
    public FilterListener mFilterListener;
    /**
     * The class whose tags and rating periods are requested each time the dialog is shown.
     */
    private String mClassId;

    /**
     * Set only from a non-empty response. Until then it is null, and tapping the rating-period row
     * does nothing.
     */
    private List<RatingPeriod> mRatingPeriods;

    /**
     * Incoming filter state from show(...). For the two flags, empty means all, otherwise "yes" or
     * "no" with case ignored. mRatingPeriodId is matched against period ids once the periods
     * arrive.
     */
    private String mIsSharedStr, mIsRatedStr, mRatingPeriodId;

    /**
     * startDate holds the start of a picked day and endDate its last second. Null means there is
     * no bound on that side.
     */
    private Date startDate, endDate;
    /**
     * Index into mRatingPeriods of the chosen period, or -1 for none. A date picked by hand resets
     * it to -1.
     */
    private int mSelectedRatIndex = -1;

    /**
     * Maps a tag folder objectId to the objectIDs of its selected tags. The map given to show(...)
     * is stored as is, so toggling tags or tapping Clear changes the caller's map as well.
     */
    private Map<String, List<String>> mSelectedTagIds;
    private MyTagAdapter mAdapter;

    /**
     * Created on first use by getPresenter.
     */
    IMomentContract.IFilterDialogPresenter mPresenter;


    /**
     * Stretches the window to fill the screen in both directions, while the other constructor sets
     * only the height. requestWindowFeature must come before setContentView, as the platform
     * requires.
     */
    public MomentFilterDialog(Context context, String classId, int themeResId, FilterListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.mClassId = classId;
        this.mFilterListener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        mWindowView = new MomentFilterView(mContext);
        setContentView(mWindowView);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Uses the default dialog theme and sets only the height to match the parent, so the width
     * comes from the theme.
     */
    public MomentFilterDialog(Context context,String classId ,FilterListener listener) {
        super(context);
        this.mContext = context;
        this.mClassId = classId;

        this.mFilterListener = listener;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);

        mWindowView = new MomentFilterView(mContext);
        setContentView(mWindowView);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public IMomentContract.IFilterDialogPresenter getPresenter() {
        // Builds the presenter on the first call and reuses it afterwards.
        if (mPresenter == null) {
            mPresenter = new FilterDialogPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void showLoadingDialog() {
        // An open spinner is reused. dismissLoadingDialog drops it, so the next call builds a new
        // one.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        }
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void networkRequestFailed(String msg) {
        // Closes the spinner before showing the failure text as a toast.
        dismissLoadingDialog();
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void getRatingPeriodSuccess(List<RatingPeriod> ratingPeriods) {
        // A null or empty list is ignored, so any earlier periods stay. This callback does not
        // close the spinner; the tag folder callback or a failure does that.
        if (ratingPeriods != null && ratingPeriods.size() > 0) {
            this.mRatingPeriods = ratingPeriods;
            mWindowView.setRatingPeriod();
        }

    }

    @Override
    public void getTagFolderSuccess(List<TagFolder> tagFolders) {
        // The spinner closes even when no folders come back, and in that case no adapter is set.
        dismissLoadingDialog();
        if (tagFolders != null && tagFolders.size() > 0) {
            // Folders are sorted in place, and the adapter then takes that same list.
            CollectionUtils.sortTagFolder(tagFolders);
            mAdapter = new MyTagAdapter(tagFolders);
            mWindowView.setListViewAdapter(mAdapter);
        }
    }

    @Override
    public void show() {
        // The dialog appears first, then both requests start. Every call to show() fetches the
        // data again.
        super.show();
        showLoadingDialog();
        getPresenter().getTagFolderByClassId(mClassId);
        getPresenter().getRatingPeriodByClassId(mClassId);
    }

    /**
     * Calls show(), which starts the requests, then stores the incoming filter and applies it to
     * the controls through setUpView.
     */
    public void show(String isShared, String isRated, String ratingPeriodId, Map<String, List<String>> momentSelectMap, Date start, Date end) {
        show();
        this.mIsSharedStr = isShared;
        this.mIsRatedStr = isRated;

        this.mRatingPeriodId = ratingPeriodId;
        this.mSelectedTagIds = momentSelectMap;

        startDate = start;
        endDate = end;

        mWindowView.setUpView();
    }


    /**
     * Receives the filter when ok is tapped. isShared and isRated are "", "yes" or "no", and
     * ratingPeriodId is "" when no period is chosen.
     */
    public interface FilterListener {
        void filter(String isShared, String isRated, Date start, Date end
                , Map<String, List<String>> map, String ratingPeriodId);
    }

    /**
     * Inflates its layout into itself in the constructor and holds every control handler of the
     * dialog.
     */
    public class MomentFilterView extends FrameLayout {

        @BindView(R.id.sv_rated)
        SwitchGroupView mSvRated;
        @BindView(R.id.sv_shared)
        SwitchGroupView mSvShared;
        @BindView(R.id.ll_rating_period)
        LinearLayout mRatePerContainer;
        @BindView(R.id.ll_start_date)
        LinearLayout mStartContainer;
        @BindView(R.id.ll_end_date)
        LinearLayout mEndContainer;
        @BindView(R.id.elv_tags)
        ExpandableListView mTagsListView;
        @BindView(R.id.tv_rating_period)
        TextView mRatingPeriodTV;
        @BindView(R.id.tv_start_date)
        TextView mStartDateTV;
        @BindView(R.id.tv_end_date)
        TextView mEndDateTV;

        @BindView(R.id.wp_rating_period_picker)
        WheelPicker mRatingPeriodPicker;

        @BindView(R.id.ll_wp_rating_period_picker)
        LinearLayout mRatingPeriodPickerlayout;


        public MomentFilterView(Context context) {
            super(context);
            initView(context);
            setSwitchText();
        }

        private void initView(Context context) {
            // inflate with this view as root and attach set returns this view, so ButterKnife
            // binds this panel's own fields.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_moment_filter, this);
            ButterKnife.bind(view);
            // Removes the default expand arrow, because TagFolderHolder draws its own icon.
            mTagsListView.setGroupIndicator(null);
        }

        private void setSwitchText() {
            String[] titles;
            Locale locale = getContext().getResources().getConfiguration().locale;
            // Only the exact en and en_US locales match; en_GB, for example, takes the non-English
            // set. Both switch groups share the same three titles, in the order that submitFilter
            // reads as indices 0 to 2.
            boolean isEn = locale.equals(Locale.ENGLISH) || locale.equals(Locale.US);
            if (isEn) {
                titles = new String[]{"All", "Yes", "No"};
            } else {
                titles = new String[]{"全部", "是", "否"};
            }
            mSvRated.setTitles(titles);
            mSvShared.setTitles(titles);
        }

        @OnClick({R.id.btn_ok, R.id.btn_close, R.id.tv_clear, R.id.ll_rating_period, R.id.ll_start_date, R.id.ll_end_date
                , R.id.tv_done, R.id.tv_cancel})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_rating_period:
                    // Does nothing until the periods have loaded. Each tap toggles the picker:
                    // when it is hidden, its items are rebuilt and it is shown, and otherwise it
                    // is hidden.
                    if (mRatingPeriods != null) {
                        if (mRatingPeriodPickerlayout.getVisibility() == GONE) {
                            List<String> items = new ArrayList<>(mRatingPeriods.size());
                            for (int i = 0; i < mRatingPeriods.size(); i++) {
                                RatingPeriod ratingPeriod = mRatingPeriods.get(i);
                                // Labels are built in the order of mRatingPeriods, so a wheel
                                // position is also an index into that list.
                                items.add(ComUtils.makeRatingPeriod(ratingPeriod, mContext.getString(R.string.str_manage_class_rat_time_active)));
                                // Preselect the active rating period when nothing is selected yet
                                if (mSelectedRatIndex == -1
                                        && ratingPeriod.status) {
                                    // Only the first period with status true is taken, because the
                                    // index is no longer -1 after that. Its dates replace any
                                    // dates picked earlier.
                                    mSelectedRatIndex = i;
                                    mRatingPeriodTV.setText(ComUtils.makeRatingPeriod(ratingPeriod, mContext.getString(R.string.str_manage_class_rat_time_active)));

                                    startDate = DateUtils.getDate(ratingPeriod.ratingPeriodStartDate);
                                    endDate = DateUtils.getDate(ratingPeriod.ratingPeriodEndDate);

                                    setDate(DateUtils.getMomentFilterDate(startDate), true);
                                    setDate(DateUtils.getMomentFilterDate(endDate), false);
                                }
                            }
                            mRatingPeriodPickerlayout.setVisibility(VISIBLE);
                            mRatingPeriodPicker.setData(items);
                            mRatingPeriodPicker.setCurved(true);
                            mRatingPeriodPicker.setVisibleItemCount(5);
                            // Scrolls to the stored index, which may come from setRatingPeriod or
                            // from an earlier wheel selection.
                            mRatingPeriodPicker.setSelectedItemPosition(mSelectedRatIndex);
                            mRatingPeriodPicker.setItemTextSize(DipUtils.dp2px(getContext(), 16));
                            mRatingPeriodPicker.setSelectedItemTextColor(getResources().getColor(R.color.text_primary_color));
                            mRatingPeriodPicker.setItemTextColor(getResources().getColor(R.color.text_secondary_color));

                            // A new listener is set each time the picker opens, and it captures
                            // the items list built for this opening.
                            mRatingPeriodPicker.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                                @Override
                                public void onWheelScrolled(int offset) {

                                }

                                @Override
                                public void onWheelSelected(int position) {
                                    // Choosing a period overwrites both dates with that period's
                                    // start and end and shows them in the date labels.
                                    mSelectedRatIndex = position;
                                    mRatingPeriodTV.setText(items.get(position));

                                    startDate = DateUtils.getDate(mRatingPeriods.get(position).ratingPeriodStartDate);
                                    endDate = DateUtils.getDate(mRatingPeriods.get(position).ratingPeriodEndDate);

                                    setDate(DateUtils.getMomentFilterDate(startDate), true);
                                    setDate(DateUtils.getMomentFilterDate(endDate), false);
                                }

                                @Override
                                public void onWheelScrollStateChanged(int state) {

                                }
                            });

                        } else {
                            mRatingPeriodPickerlayout.setVisibility(GONE);
                        }
                    }
                    break;
                case R.id.ll_start_date:
                    mRatingPeriodPickerlayout.setVisibility(GONE);

                    // The picker opens at the current time, not at the stored start date.
                    Date startPickerDate = new Date(System.currentTimeMillis());

                    // Tablets get the stock DatePickerDialog and other devices get
                    // MyDatePickerDialog. Both write the same state.
                    if (IsTableUtils.isTablet(getContext())) {
                        showDateDialog(startPickerDate, true);
                    } else {
                        showDatePicker2(startPickerDate, true);
                    }
                    break;
                case R.id.ll_end_date:
                    mRatingPeriodPickerlayout.setVisibility(GONE);
                    Date endPickerDate = new Date(System.currentTimeMillis());
                    if (IsTableUtils.isTablet(getContext())) {
                        showDateDialog(endPickerDate, false);
                    } else {
                        showDatePicker2(endPickerDate, false);
                    }
                    break;
                case R.id.tv_clear:
                    mRatingPeriodPickerlayout.setVisibility(GONE);
                    // Resets the controls and the state. The dialog stays open and nothing is sent
                    // until ok is tapped.
                    recycle();
                    break;
                case R.id.btn_close:
                    dismiss();
                    break;
                case R.id.btn_ok:
                    // The listener receives the state after the dialog has been dismissed.
                    dismiss();
                    submitFilter();
                    break;
                case R.id.tv_cancel:
                // Both buttons of the picker bar only hide it, because the choice made while
                // scrolling is already stored.
                case R.id.tv_done:
                    mRatingPeriodPickerlayout.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }

        /**
         * isFrom selects the start label when true and the end label otherwise.
         */
        private void setDate(String date, boolean isFrom) {
            if (isFrom) {
                mStartDateTV.setText(date);
            } else {
                mEndDateTV.setText(date);
            }
        }

        private void showDateDialog(Date date, final boolean isStartDate) {
            Calendar calendar = Calendar.getInstance();
            // With a null date the calendar stays at the current time.
            if (date != null) {
                calendar.clear();
                calendar.setTime(date);
            }
            DatePickerDialog dialog = new DatePickerDialog(getContext(),
                    AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    Calendar cal = Calendar.getInstance();
                    cal.clear();
                    if (isStartDate) {
                        // Start is set to 00:00:00 and end to 23:59:59 of the chosen day, so
                        // choosing the same day for both covers that whole day. cal.clear() runs
                        // first and zeroes the milliseconds.
                        cal.set(year, month, dayOfMonth, 0, 0, 0);
                        startDate = cal.getTime();
                    } else {
                        cal.set(year, month, dayOfMonth, 23, 59, 59);
                        endDate = cal.getTime();
                    }
                    // A date picked by hand detaches the filter from any rating period. The label
                    // is cleared and the index reset to -1, so submitFilter then sends "".
                    mRatingPeriodTV.setText("");
                    mSelectedRatIndex = -1;
                    mWindowView.setDate(DateUtils.getMomentFilterDate(cal.getTime()), isStartDate);
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            // Shows only the spinners, without the calendar view.
            dialog.getDatePicker().setCalendarViewShown(false);
            dialog.show();
        }

        public void showDatePicker2(Date date, final boolean isStartDate) {
            Calendar calendar = Calendar.getInstance();
            // Here a null date shows no picker, while showDateDialog falls back to the current
            // time. The callers in onClick always pass the current time.
            if (date != null) {
                calendar.clear();
                calendar.setTime(date);
                MyDatePickerDialog dialog = new MyDatePickerDialog(getContext(),
                        AlertDialog.THEME_HOLO_LIGHT, new MyDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.clear();
                        if (isStartDate) {
                            // Same day-bounds rule as in showDateDialog: the start at midnight,
                            // the end at the last second.
                            cal.set(year, month, dayOfMonth, 0, 0, 0);
                            startDate = cal.getTime();
                        } else {
                            cal.set(year, month, dayOfMonth, 23, 59, 59);
                            endDate = cal.getTime();
                        }
                        mRatingPeriodTV.setText("");
                        mSelectedRatIndex = -1;
                        mWindowView.setDate(DateUtils.getMomentFilterDate(cal.getTime()), isStartDate);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                dialog.getDatePicker().setCalendarViewShown(false);
                dialog.show();
            }

        }

        private void setListViewAdapter(ExpandableListAdapter adapter) {
            mTagsListView.setAdapter(adapter);

            // Keep only one tag folder expanded at a time
            mTagsListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // The count is read from the list's current adapter on each expand. With four
                    // folders, expanding folder 2 collapses folders 0, 1 and 3.
                    final int len = mTagsListView.getExpandableListAdapter().getGroupCount();
                    for (int i = 0; i < len; i++) {
                        if (i != groupPosition) {
                            // A failed collapse is printed and skipped, so the remaining groups
                            // still collapse.
                            try {
                                mTagsListView.collapseGroup(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });

        }


        private void setUpView() {
            // An empty flag resets the switch group. "yes" and "no" tap the center or right
            // option, and any other text leaves the group unchanged.
            if (TextUtils.isEmpty(mIsSharedStr)) {
                mSvShared.recycle();
            } else {
                if (mIsSharedStr.equalsIgnoreCase("yes")) {
                    mSvShared.onClick(mSvRated.mCenter);
                } else if (mIsSharedStr.equalsIgnoreCase("no")) {
                    mSvShared.onClick(mSvRated.mRight);
                }
            }

            if (TextUtils.isEmpty(mIsRatedStr)) {
                mSvRated.recycle();
            } else {
                if (mIsRatedStr.equalsIgnoreCase("yes")) {
                    mSvRated.onClick(mSvRated.mCenter);
                } else if (mIsRatedStr.equalsIgnoreCase("no")) {
                    mSvRated.onClick(mSvRated.mRight);
                }
            }


            // Only non-null dates are written, so a null date leaves its label as it was.
            if (startDate != null) {
                mWindowView.setDate(DateUtils.getMomentFilterDate(startDate), true);
            }
            if (endDate != null) {
                mWindowView.setDate(DateUtils.getMomentFilterDate(endDate), false);
            }

        }

        /**
         * Called once the periods arrive, to map the incoming rating period id to its index and
         * label. No match, or an empty id, leaves the index unchanged.
         */
        public void setRatingPeriod() {
            if (!TextUtils.isEmpty(mRatingPeriodId)) {
                for (int i = 0; i < mRatingPeriods.size(); i++) {
                    if (mRatingPeriods.get(i).ratingPeriodId.equals(mRatingPeriodId)) {
                        mSelectedRatIndex = i;
                        mRatingPeriodTV.setText(ComUtils.makeRatingPeriod(mRatingPeriods.get(i), mContext.getString(R.string.str_manage_class_rat_time_active)));
                        break;
                    }
                }
            }
        }

        /**
         * Resets both switches, the rating period, the tag map (cleared in place) and both dates.
         * It then redraws the tag list so that check marks and counts disappear.
         */
        private void recycle() {
            mSvRated.recycle();
            mSvShared.recycle();
            mRatingPeriodTV.setText("");
            mSelectedRatIndex = -1;

            if (mSelectedTagIds != null) {
                mSelectedTagIds.clear();
            }
            startDate = null;
            endDate = null;
            mStartDateTV.setText("");
            mEndDateTV.setText("");

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        private void submitFilter() {
            String isRatedStr = "";
            // The selected index maps 0 to "" (all), 1 to "yes" and 2 to "no". Any other index
            // also gives "".
            switch (mSvRated.getSelectedIndex()) {
                case 0:
                    isRatedStr = "";
                    break;
                case 1:
                    isRatedStr = "yes";
                    break;
                case 2:
                    isRatedStr = "no";
                    break;
                default:
                    break;
            }
            String mIsSharedStr = "";
            switch (mSvShared.getSelectedIndex()) {
                case 0:
                    mIsSharedStr = "";
                    break;
                case 1:
                    mIsSharedStr = "yes";
                    break;
                case 2:
                    mIsSharedStr = "no";
                    break;
                default:
                    break;
            }

            // An index of -1 sends an empty period id. Otherwise the id of the period at the
            // stored index is sent.
            if (mSelectedRatIndex == -1) {
                mFilterListener.filter(mIsSharedStr, isRatedStr, startDate, endDate, mSelectedTagIds, "");
            } else {
                mFilterListener.filter(mIsSharedStr, isRatedStr, startDate, endDate, mSelectedTagIds, mRatingPeriods.get(mSelectedRatIndex).ratingPeriodId);
            }
        }

    }

    /**
     * Shows the sorted tag folders as groups and each folder's childfolio_tags as its children.
     * Selection is read from and written to mSelectedTagIds.
     */
    public class MyTagAdapter extends BaseExpandableListAdapter {

        List<TagFolder> mFolders;

        public MyTagAdapter(List<TagFolder> tagFolders) {
            mFolders = tagFolders;
        }

        @Override
        public int getGroupCount() {
            return mFolders.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mFolders.get(groupPosition).childfolio_tags.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mFolders.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mFolders.get(groupPosition).childfolio_tags.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, so hasStableIds reports false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TagFolderHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_exp_list_item, null);
                holder = new TagFolderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TagFolderHolder) convertView.getTag();
            }
            holder.bindView(mFolders.get(groupPosition), isExpanded);

            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TagHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_exp_list_child_item, parent, false);
                holder = new TagHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TagHolder) convertView.getTag();
            }

            holder.bindView(mFolders.get(groupPosition), mFolders.get(groupPosition).childfolio_tags.get(childPosition));

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable through the list. TagHolder sets its own click listener
            // on each row instead.
            return false;
        }

        private class TagHolder {
            public View mView;
            public TextView mTagName;
            public ImageView mSelectedIcon;

            public TagHolder(View view) {
                mTagName = (TextView) view.findViewById(R.id.tv_tag_name);
                mSelectedIcon = (ImageView) view.findViewById(R.id.img_selected);
                mView = view;
            }

            public void bindView(final TagFolder tagFolder, final Tag tag) {
                mTagName.setText(StringUtils.decodeEmojiString(tag.tagName));

                // A tag shows the check mark only when its folder's list contains the tag's
                // objectID.
                if (mSelectedTagIds != null && mSelectedTagIds.get(tagFolder.objectId) != null
                        && mSelectedTagIds.get(tagFolder.objectId).contains(tag.objectID)) {
                    mSelectedIcon.setVisibility(View.VISIBLE);
                } else {
                    mSelectedIcon.setVisibility(View.GONE);
                }

                // The listener is replaced on every bind, so a reused row acts on the tag it now
                // shows.
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Icon visibility serves as the current state: visible means selected, so
                        // a tap removes the id, and otherwise it adds the id. notifyDataSetChanged
                        // redraws the group headers so their counts follow.
                        if (mSelectedIcon.getVisibility() == View.VISIBLE) {
                            mSelectedIcon.setVisibility(View.GONE);
                            removeSelectedId(tagFolder.objectId, tag.objectID);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mSelectedIcon.setVisibility(View.VISIBLE);
                            addSelectedId(tagFolder.objectId, tag.objectID);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            public void addSelectedId(String folderId, String tagId) {
                // The map is created on the first selection when show(...) supplied none.
                if (mSelectedTagIds == null) {
                    mSelectedTagIds = new HashMap<>();
                }

                if (mSelectedTagIds.get(folderId) == null) {
                    List<String> tagIds = new ArrayList<String>();
                    tagIds.add(tagId);
                    mSelectedTagIds.put(folderId, tagIds);
                } else {
                    mSelectedTagIds.get(folderId).add(tagId);
                }
            }

            public void removeSelectedId(String folderId, String tagId) {
                if (mSelectedTagIds != null && mSelectedTagIds.get(folderId) != null) {
                    // Removes the first matching id. An emptied list stays in the map, and the
                    // header treats it as no selection.
                    mSelectedTagIds.get(folderId).remove(tagId);
                }
            }
        }

        private class TagFolderHolder {
            public TextView mTagFolderName;
            public ImageView mShowIcon;
            public TextView mSelectNum;
            private View itemView;

            public TagFolderHolder(View view) {
                itemView = view;
                mTagFolderName = (TextView) view.findViewById(R.id.tv_tag_name);
                mShowIcon = (ImageView) view.findViewById(R.id.img_selected);
                mSelectNum = (TextView) view.findViewById(R.id.tv_select_num);
            }

            public void bindView(TagFolder folder, boolean isExpanded) {
                // The title shows the folder name followed by its tag count, so a folder with 3
                // tags reads "Name(3)".
                mTagFolderName.setText(StringUtils.decodeEmojiString(folder.tagFolderName) + "(" + folder.childfolio_tags.size() + ")");

                // The badge appears only when at least one tag in the folder is selected, and it
                // shows that number.
                if (mSelectedTagIds != null && mSelectedTagIds.get(folder.objectId) != null && mSelectedTagIds.get(folder.objectId).size() > 0) {
                    mSelectNum.setVisibility(View.VISIBLE);
                    mSelectNum.setText(mSelectedTagIds.get(folder.objectId).size() + "");
                } else {
                    mSelectNum.setVisibility(View.GONE);
                    mSelectNum.setText("0");
                }

                // The expanded and collapsed looks swap the two colors between background and
                // text, and between badge and badge text, and switch the arrow icon.
                if (isExpanded) {
                    itemView.setBackgroundColor(mContext.getResources().getColor(R.color.blue_color));
                    mTagFolderName.setTextColor(mContext.getResources().getColor(R.color.white_color));
                    mSelectNum.setBackgroundResource(R.drawable.shape_circle_white);
                    mSelectNum.setTextColor(mContext.getResources().getColor(R.color.blue_color));
                    mShowIcon.setImageResource(R.mipmap.ic_drop_up);
                } else {
                    itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white_color));
                    mTagFolderName.setTextColor(mContext.getResources().getColor(R.color.blue_color));
                    mSelectNum.setBackgroundResource(R.drawable.shape_circle_blue);
                    mSelectNum.setTextColor(mContext.getResources().getColor(R.color.white_color));
                    mShowIcon.setImageResource(R.mipmap.ic_drop_down_blue);
                }

            }
        }
    }
}
