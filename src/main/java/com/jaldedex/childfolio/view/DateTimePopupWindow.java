/*
 * Shows a dropdown popup with a date picker and a time picker, and reports the chosen moment when
 * the popup closes. showDialog seeds the pickers from the given date. The pickers' listeners write
 * into the shared mSelectCalendar and the dismiss listener reads it, so setInitView must set the
 * calendar before any dismissal. The reported time is never later than the moment of dismissal.
 */
package com.jaldedex.childfolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.renraria.commonlibrary.util.AppVersionUtils;
import com.jaldedex.childfolio.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择popupWindow
 */
public class DateTimePopupWindow {
    private Context mContext;
    private DateTimePickerView mDialogView;
    private PopupWindow mPopupWindow;

    /**
     * Holds the picked date and time, written by the picker listeners and read on dismiss; it is
     * replaced with a fresh calendar on every show.
     */
    private Calendar mSelectCalendar;

    public DateTimePopupWindow(Context context) {
        this.mDialogView = new DateTimePickerView(context);
        this.mContext = context;
        mPopupWindow = new PopupWindow(mDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.shape_popup_window_bg));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // setElevation exists only from API 21, hence the check before calling it.
        if (AppVersionUtils.isUpLOLLIPOP()) {
            mPopupWindow.setElevation(10.f);
        }
    }

    public void showDialog(Date date, View parent, final OnTimeChangeListener listener) {
        // A call while the popup is already showing is ignored, including its date and listener.
        if(!mPopupWindow.isShowing()) {
            mDialogView.setInitView(date);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (listener != null) {
                        // The date picker is capped at now but the time is not, so a later time is
                        // clamped: picking today with a time two hours ahead reports the current
                        // time instead.
                        if (mSelectCalendar.getTimeInMillis() > System.currentTimeMillis()) {
                            listener.timeChange(new Date(System.currentTimeMillis()));
                        } else {
                            listener.timeChange(new Date(mSelectCalendar.getTimeInMillis()));
                        }
                    }
                }
            });
            // The dismiss listener above reports the result whether the popup is closed by an
            // outside tap or by dismissDialog.
            mPopupWindow.showAsDropDown(parent);
        }
    }

    /**
     * 隐藏时间选择器
     */
    public void dismissDialog() {
        if(mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private class DateTimePickerView extends FrameLayout{
        DatePicker mDatePicker;
        TimePicker mTimePicker;

        public DateTimePickerView(Context context) {
            this(context, null);
        }

        public DateTimePickerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            addView(context);
        }

        private void addView(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.dialog_date_time_picker,this);
            mDatePicker = (DatePicker)findViewById(R.id.dp);
            mTimePicker = (TimePicker)findViewById(R.id.tp);
        }

        /**
         * date must not be null, since its time in milliseconds seeds both pickers.
         */
        public void setInitView(Date date) {
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeInMillis(date.getTime());
            mSelectCalendar = calendarNow;
            mDatePicker.setMaxDate(System.currentTimeMillis());
            mDatePicker.init(calendarNow.get(Calendar.YEAR), calendarNow.get(Calendar.MONTH), calendarNow.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Only the day changes; the hour and minute already in the calendar are kept.
                    // monthOfYear is zero-based, as Calendar expects.
                    mSelectCalendar.set(year, monthOfYear, dayOfMonth);
                }
            });
            mTimePicker.setCurrentHour(calendarNow.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(calendarNow.get(Calendar.MINUTE));
            mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    mSelectCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    mSelectCalendar.set(Calendar.MINUTE, minute);
                }
            });
        }

    }

    public interface OnTimeChangeListener {
        void timeChange(Date date);
    }
}
