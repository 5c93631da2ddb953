/*
 * Lets the user create a rating period for a class, or edit or delete an existing one, and returns
 * RESULT_OK to the caller after a successful server change. The launching intent picks the mode: a
 * serialized rating_period means edit, and its absence means new. The date pickers write both a
 * display label and the stored date string onto the shared mRatingPeriod. Submit validates that
 * object and hands it to the presenter. The presenter callbacks then drive the rest: a new period
 * is created and then activated in a second request, while an edit or a deletion finishes after
 * its single request.
 */
package com.jaldedex.childfolio.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renraria.commonlibrary.util.KeyboardUtils;
import com.renraria.commonlibrary.util.ToastUtils;
import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;
import com.jaldedex.childfolio.dialog.MyDatePickerDialog;
import com.jaldedex.childfolio.mvp.contract.IRatingPeriodContract;
import com.jaldedex.childfolio.mvp.presenter.RatingPeriodEditPresenter;
import com.jaldedex.childfolio.net.pojo.rating.RatingPeriod;
import com.jaldedex.childfolio.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class RatingPeriodEditActivity extends BaseActivity implements IRatingPeriodContract.IRatingPeriodView {

    @BindView(R.id.et_rating_period_name)
    EditText mRatingNameEdit;
    @BindView(R.id.tv_rating_period_start_time)
    TextView mRatingStartTime;
    @BindView(R.id.tv_rating_period_end_time)
    TextView mRatingEndTime;
    @BindView(R.id.tv_rating_period_remove)
    TextView mRemoveBtn;

    /**
     * Class id from the launcher; it is copied onto the period on submit and passed to the
     * activation request.
     */
    private String mClassId;
    /**
     * True when no period came in the intent; it decides whether a successful save is followed by
     * an activation request.
     */
    private boolean mIsNewMode;

    /**
     * The period being edited, or a blank one in new mode. The pickers write its start and end
     * strings directly, and submit and delete send this same object.
     */
    private RatingPeriod mRatingPeriod;
    IRatingPeriodContract.IRatingPeriodPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, mIsNewMode keeps its default of false and mRatingPeriod stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mClassId = bundle.getString("class_id");
            mRatingPeriod = (RatingPeriod) bundle.getSerializable("rating_period");
            if (mRatingPeriod != null) {
                mIsNewMode = false;
                // The bound views are used right after super.onCreate, so they must be in place by
                // the time it returns.
                mRatingNameEdit.setText(mRatingPeriod.ratingPeriodName);
                // The labels are filled through the same formatter the pickers use, so a loaded
                // period and a freshly picked one display alike.
                mRatingStartTime.setText(DateUtils.formatRatingPeriodDate2tv(mRatingPeriod.ratingPeriodStartDate));
                mRatingEndTime.setText(DateUtils.formatRatingPeriodDate2tv(mRatingPeriod.ratingPeriodEndDate));
            } else {
                mIsNewMode = true;
                // A blank period gets its dates from the pickers, and its class id and name on
                // submit.
                mRatingPeriod = new RatingPeriod();
                // A period that does not exist yet cannot be deleted, so the remove button is
                // hidden.
                mRemoveBtn.setVisibility(View.GONE);
            }
        }

    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_submit})
    public void onToolbarClick(View view) {
        // hide the soft keyboard
        KeyboardUtils.hideSoftKeyboard(getContext(), mRatingNameEdit);
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_submit:
                // The checks run in order and stop at the first failure with a toast: blank name
                // after trimming, missing start or end label, identical labels, then start not
                // earlier than end.
                String name = mRatingNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_rating_period_name_empty_tip));
                    return;
                }

                if (TextUtils.isEmpty(mRatingStartTime.getText().toString()) || TextUtils.isEmpty(mRatingEndTime.getText().toString())) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_rating_period_time_empty_tip));
                    return;
                }

                // This compares the displayed labels rather than the stored strings. Two picks
                // that format to the same text are rejected here with their own tip before
                // compareDate runs.
                if (mRatingStartTime.getText().toString().equals(mRatingEndTime.getText().toString())) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_rating_period_time_same_tip));
                    return;
                }

                // Because the start is stored at 00:00:00 and the end at 23:59:59, start on day D
                // with end on day D+1 passes, while an end day earlier than the start day fails.
                if (!compareDate(mRatingPeriod.ratingPeriodStartDate, mRatingPeriod.ratingPeriodEndDate)) {
                    ToastUtils.showToast(getContext(), getString(R.string.str_rating_period_time_compare_tip));
                    return;
                }

                // The class id and trimmed name are copied onto the period only after validation
                // passes, so a rejected submit leaves the stored name untouched.
                mRatingPeriod.classId = mClassId;
                mRatingPeriod.ratingPeriodName = name;
                showLoadingDialog();
                // Both modes use the same create call; createRatingPeriodSuccess decides what
                // happens next.
                getPresenter().createRatingPeriod(mRatingPeriod);

                break;
        }
    }

    @OnClick({R.id.ll_rating_period_start_time, R.id.ll_rating_period_end_time, R.id.tv_rating_period_remove, R.id.main_background_layout})
    public void OnClick(View view) {
        // hide the soft keyboard
        KeyboardUtils.hideSoftKeyboard(getContext(), mRatingNameEdit);
        // Clicks on main_background_layout match no case and only hide the keyboard, so tapping
        // outside the field dismisses it.
        switch (view.getId()) {
            case R.id.ll_rating_period_start_time:
                // show date picker dialog
                Calendar mCalendar = Calendar.getInstance();
                // The picker opens on the stored start date if there is one, otherwise on the
                // current date; clear() resets every field before setTime.
                if (!TextUtils.isEmpty(mRatingPeriod.ratingPeriodStartDate)) {
                    Date date = DateUtils.formatRatingPeriodDate(mRatingPeriod.ratingPeriodStartDate);
                    mCalendar.clear();
                    mCalendar.setTime(date);
                }
                // Tablets get the platform DatePickerDialog with the holo light theme; other
                // devices get MyDatePickerDialog. Both turn off the calendar view and leave only
                // the spinners.
                if (isTablet(getContext())) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            Calendar c = Calendar.getInstance();
                            // The start is pinned to the beginning of the chosen day. The
                            // DatePicker month is zero-based, like Calendar.MONTH, so it passes
                            // straight through.
                            c.set(year, month, day, 0, 0, 0);
                            mRatingStartTime.setText(DateUtils.formatRatingPeriodDate2tv(c.getTime()));
                            // The stored full-date string is what compareDate and the presenter
                            // use; the label is only for display.
                            mRatingPeriod.ratingPeriodStartDate = DateUtils.getFullDate(c.getTime());
                        }
                    }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.getDatePicker().setCalendarViewShown(false);
                    datePickerDialog.show();
                } else {
                    // Same listener body as the tablet branch, but with theme 0 and a click_color
                    // window background set after construction.
                    MyDatePickerDialog datePickerDialog = new MyDatePickerDialog(getContext(), 0, new MyDatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            Calendar c = Calendar.getInstance();
                            c.set(year, month, day, 0, 0, 0);
                            mRatingStartTime.setText(DateUtils.formatRatingPeriodDate2tv(c.getTime()));
                            mRatingPeriod.ratingPeriodStartDate = DateUtils.getFullDate(c.getTime());
                        }
                    }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.getDatePicker().setCalendarViewShown(false);
                    datePickerDialog.getWindow().setBackgroundDrawableResource(R.color.click_color);
                    datePickerDialog.show();
                }

                break;
            case R.id.ll_rating_period_end_time:
                // The end picker opens on the stored end date, or on the current date when none is
                // set.
                Calendar calendar = Calendar.getInstance();
                if (!TextUtils.isEmpty(mRatingPeriod.ratingPeriodEndDate)) {
                    Date date = DateUtils.formatRatingPeriodDate(mRatingPeriod.ratingPeriodEndDate);
                    calendar.clear();
                    calendar.setTime(date);
                }
                if (isTablet(getContext())) {
                    DatePickerDialog datePickerDialog1 = new DatePickerDialog(getContext(), android.app.AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            Calendar c = Calendar.getInstance();
                            // The end is pinned to 23:59:59 so the period covers its whole last
                            // day. For example, days D and D+1 give a span from D 00:00:00 to D+1
                            // 23:59:59.
                            c.set(year, month, day, 23, 59, 59);
                            mRatingEndTime.setText(DateUtils.formatRatingPeriodDate2tv(c.getTime()));
                            mRatingPeriod.ratingPeriodEndDate = DateUtils.getFullDate(c.getTime());
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog1.getDatePicker().setCalendarViewShown(false);
                    datePickerDialog1.show();
                } else {
                    MyDatePickerDialog datePickerDialog1 = new MyDatePickerDialog(getContext(), 0, new MyDatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            Calendar c = Calendar.getInstance();
                            c.set(year, month, day, 23, 59, 59);
                            mRatingEndTime.setText(DateUtils.formatRatingPeriodDate2tv(c.getTime()));
                            mRatingPeriod.ratingPeriodEndDate = DateUtils.getFullDate(c.getTime());
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog1.getDatePicker().setCalendarViewShown(false);
                    datePickerDialog1.getWindow().setBackgroundDrawableResource(R.color.click_color);
                    datePickerDialog1.show();
                }

                break;
            case R.id.tv_rating_period_remove:
                // Deletion asks for confirmation first. Only the positive button sends the
                // request, and deleteRatingPeriodSuccess closes the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(R.string.app_title));
                builder.setMessage(getString(R.string.str_rating_period_remove_tip));
                builder.setPositiveButton(getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingDialog();
                        // Sends mRatingPeriod as it is now, including any date changes picked but
                        // not yet submitted.
                        getPresenter().deleteRatingPeriod(mRatingPeriod);
                    }
                });
                builder.setNegativeButton(getString(R.string.str_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_rating_period_edit;
    }

    @Override
    public void createRatingPeriodSuccess(RatingPeriod mRatingPeriod) {
        dismissLoadingDialog();
        if (mIsNewMode) {
            // The loading dialog is shown again so it stays up across the second request.
            // RESULT_OK is set only once activation succeeds.
            showLoadingDialog();
            getPresenter().activeRatingPeriod(mClassId, mRatingPeriod.ratingPeriodId);
        } else {
            // An edit needs no activation, so the caller is told to reload straight away.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * This is the last step of the new-mode chain; RESULT_OK makes the launching list screen
     * reload.
     */
    @Override
    public void activeRatingPeriodSuccess() {
        dismissLoadingDialog();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void deleteRatingPeriodSuccess() {
        dismissLoadingDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The presenter is created on first use and reused for every later request from this screen.
     */
    @Override
    public IRatingPeriodContract.IRatingPeriodPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new RatingPeriodEditPresenter(this);
        }
        return mPresenter;
    }

    // compare date
    private boolean compareDate(String date1, String date2) {
        // Returns true only when the start is strictly earlier than the end; equal instants return
        // false.
        Date startDate = DateUtils.formatRatingPeriodDate(date1);
        Date endDate = DateUtils.formatRatingPeriodDate(date2);
        return startDate.getTime() < endDate.getTime();
    }
}
