/*
 * Builds popups anchored to the bottom of the current activity: date, time, month and quarter
 * pickers, a single-choice list picker, and popups around any view. getInstance stores the
 * activity and a layout inflater in static fields that every popup reads, so it must run before
 * any popup is built, and the most recent activity passed is the one used. Each popup is a Parent
 * subclass. Its constructor can dim the activity through the decor view's overlay, and the dim is
 * cleared on dismiss. Every NumberPicker is restyled through reflection on its private fields in
 * fixPicker.
 */
package com.callevan.medicalHousekeeper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Description：底部弹框选择帮助类
 */
public class PopupWindowHelper {

    /**
     * Tag for the log calls in SelectDateTime.
     */
    public static final String TAG = "PopupWindowHelper";
    public static final int PHOTO_TYPE_NORMAL = 0;  //类型-普通
    public static final int PHOTO_TYPE_ID_CARD = 1;  //类型-身份证件类型

    /**
     * Static state shared by every popup; getInstance overwrites it on each call.
     */
    private static LayoutInflater mInflater;
    private static Activity mActivity;
    private static PopupWindowHelper instance = null;
    /**
     * Read by the Parent constructor, Parent.show() and the dismiss listener. Every dismiss sets
     * it to false, so later popups are not dimmed until getInstance sets it again.
     */
    private static boolean autoSetBackgroundOverlay = true;

    /**
     * Private constructor: instances come only from getInstance, which keeps one shared instance.
     */
    private PopupWindowHelper() {
    }

    /**
     * Defaults to dimming the activity behind the popup.
     */
    public static PopupWindowHelper getInstance(Activity activity) {
        return getInstance(activity, true);
    }

    /**
     * The flag, the activity and the inflater are replaced on every call, even when the instance
     * already exists. A popup built afterwards uses the new activity.
     */
    public static PopupWindowHelper getInstance(Activity activity, boolean autoSetBackgroundOverlay) {
        PopupWindowHelper.autoSetBackgroundOverlay = autoSetBackgroundOverlay;
        if (instance == null) {
            instance = new PopupWindowHelper();
        }
        mActivity = activity;
        mInflater = LayoutInflater.from(mActivity);
        return instance;
    }

    /**
     * Base popup: wraps one PopupWindow that is full width and as tall as its content, and is
     * shown at the bottom of the activity window.
     */
    public static class Parent {
        PopupWindow popupWindow;

        Parent() {
            // The dim is added while the popup is being built, so it appears before the content is
            // set and shown.
            if (autoSetBackgroundOverlay) {
                setBackgroundOverlay(mActivity, 0.5f);
            }

            popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // alpha 0 makes setBackgroundOverlay clear the overlay, which removes every dim layer
            // added so far.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    if (autoSetBackgroundOverlay) {
                        setBackgroundOverlay(mActivity, 0);
                    }
                    autoSetBackgroundOverlay = false;
                }
            });
            // The later setOutsideTouchable(true) call wins, so touches outside the popup are
            // allowed.
            popupWindow.setOutsideTouchable(false);
            // The empty ColorDrawable gives the window a non-null background, which PopupWindow
            // uses to handle outside touches and back-key dismissal.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setAnimationStyle(R.style.pop_win_anim);
            // A focusable popup takes key events, so the back key closes it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            //设置软键盘隐藏
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Closes any soft keyboard open on the activity window, using the decor view's window
            // token, before the popup appears.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }

        public PopupWindow getPopupWindow() {
            return popupWindow;
        }

        /**
         * Uses the size set in the constructor and anchors to the activity's decor view.
         */
        public void show(View windowView) {
            popupWindow.setContentView(windowView);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * width and height replace the constructor's MATCH_PARENT and WRAP_CONTENT. They take
         * pixel values or LayoutParams constants.
         */
        public void show(View windowView, int width, int height) {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setContentView(windowView);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * parent only supplies the window token; the popup is still placed at the bottom with no
         * offset.
         */
        public void show(View windowView, int width, int height, View parent) {
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setContentView(windowView);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

        /**
         * Shows the content already set again. Each call with the flag on adds another black layer
         * on top of any dim still present; dismiss clears them all.
         */
        public void show() {
            if (autoSetBackgroundOverlay) {
                setBackgroundOverlay(mActivity, 0.5f);
            }
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        public void dismiss() {
            popupWindow.dismiss();
        }

    }


    /**
     * 显示单个日期选择，日期从当前到100年后
     *
     * @param showToday true 时带时分
     */
    public void showSelectTimePopupWindow(boolean showToday, SelectDateTime.OnSelectTimeListener selectTimeListener) {
        // The current time is the lower bound. The private show overload sets the upper bound to
        // one hundred years from now.
        new SelectDateTime().show(showToday, System.currentTimeMillis(), selectTimeListener);
    }

    /**
     * 显示单个日期选择，日期从指定日期到100年后
     *
     * @param showToday true 时带时分
     */
    public void showSelectTimePopupWindow(boolean showToday, long startTime, SelectDateTime.OnSelectTimeListener selectTimeListener) {
        // The upper bound is still one hundred years from now, not from startTime.
        new SelectDateTime().show(showToday, startTime, selectTimeListener);
    }

    /**
     * 展示年月日 时分秒 选择框
     *
     * @param type  {@link SelectDateTime#TYPE_YMD} 仅日期, {@link SelectDateTime#TYPE_YMD_TIME} 带时分钟
     * @param title 标题
     * @param start 开始日期
     * @param end   结束日期
     */
    public void showSelectTimePopupWindow(
            int type, String title, long start, long end, SelectDateTime.OnSelectTimeListener selectTimeListener) {
        // If end is not after start, the range ends on December 31 of start's year plus 100.
        new SelectDateTime().show(type, title, start, end, selectTimeListener);
    }

    /**
     * 展示年月日 时分秒 选择框
     *
     * @param title     标题
     * @param start     开始日期
     * @param end       结束日期
     * @param isEndType 结束日期是否默认选中
     */
    public Parent showSelectTimePopupWindow(
            int type, String title, long start, long end, boolean isEndType, SelectDateTime.OnSelectTimeListener selectTimeListener) {
        // The popup is returned so the caller can dismiss it or reach its PopupWindow.
        SelectDateTime selectDateTime = new SelectDateTime();
        selectDateTime.show(type, title, start, end, isEndType, selectTimeListener);
        return selectDateTime;
    }

    /**
     * 单选选择
     *
     * @param list     列表
     * @param listener 回调
     */
    public void showSingleSelectPopupWindow(ArrayList<String> list, SingleSelect.Callback listener) {
        // Uses an empty title.
        showSingleSelectPopupWindow("", list, listener);
    }

    /**
     * 单选选择
     *
     * @param title    标题
     * @param list     列表
     * @param callback 回调
     */
    public void showSingleSelectPopupWindow(String title, ArrayList<String> list, SingleSelect.Callback callback) {
        // The constructor builds and shows the popup. If list or callback is null, it returns
        // before inflating anything.
        new SingleSelect(title, list, callback);
    }

    /**
     * Wraps any view in a bottom popup and returns the PopupWindow so the caller can control it.
     */
    public PopupWindow show(View windowView) {
        Parent parent = new Parent();
        parent.show(windowView);
        return parent.getPopupWindow();
    }

    public PopupWindow show(View windowView, int width, int height) {
        Parent parent = new Parent();
        parent.show(windowView, width, height);
        return parent.getPopupWindow();
    }

    /**
     * Date and time picker popup. The month picker holds zero-based Calendar months shown as month
     * + 1, except in TYPE_SEASON, where it holds quarters 0 to 3.
     */
    public static class SelectDateTime extends Parent {
        public static final int TYPE_YMD = 0;  //选择年月日
        public static final int TYPE_YM = 1;   //选择年月
        public static final int TYPE_YMD_TIME = 2;  //选择年月日 时：分
        public static final int TYPE_TIME = 3;  //选择 时：分
        public static final int TYPE_SEASON = 4;  //选择 季度

        /**
         * Assigned on each show call and read by the value-change and confirm listeners.
         */
        private NumberPicker yPicker, mPicker, dPicker, hPicker, minPicker;

        SelectDateTime() {
        }

        /**
         * showToday selects TYPE_YMD_TIME or TYPE_YMD.
         */
        private void show(boolean showToday, long start, long end, OnSelectTimeListener selectTimeListener) {
            show(showToday, "", start, end, selectTimeListener);
        }

        private void show(String title, long start, long end, OnSelectTimeListener selectTimeListener) {
            show(TYPE_YMD_TIME, title, start, end, selectTimeListener);
        }

        private void show(boolean showToday, String title, long start, long end, OnSelectTimeListener selectTimeListener) {
            show(showToday ? TYPE_YMD_TIME : TYPE_YMD, title, start, end, selectTimeListener);
        }

        private void show(int type, String title, long start, long end, OnSelectTimeListener selectTimeListener) {
            show(type, title, start, end, false, selectTimeListener);
        }

        /**
         * All other show overloads end here. isEnd selects the end date, rather than the start
         * date, as the initial selection.
         */
        private void show(int type, String title, long start, long end, boolean isEnd, OnSelectTimeListener selectTimeListener) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(start);
            int startYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March is 2.
            int startMonth = calendar.get(Calendar.MONTH);
            int startDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Number of days in the start month. It is the day limit when the end date is not in
            // the same month.
            int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            Log.e(TAG, "fromYear = " + startYear + " fromYearMinMonth = " + startMonth + " fromYearMinDay = " + startDay);

            if (start < end) {
                calendar.setTimeInMillis(end);
            } else {
                // Example: a start in March 2024 with end 0 gives an end of 2124-12-31; only the
                // date fields are read afterwards.
                calendar.set(startYear + 100, 11, 31);
            }
            int endYear = calendar.get(Calendar.YEAR);
            int endMonth = calendar.get(Calendar.MONTH);
            int endDay = calendar.get(Calendar.DAY_OF_MONTH);
            Log.e(TAG, "toYear = " + endYear + " toYearMaxMonth = " + endMonth + " toYearMaxDay = " + endDay);
            // Decides whether the month range is capped at the end month when starting from the
            // start date.
            boolean sameYear = startYear == endYear;

            // Inflated with no parent; the popup supplies the window.
            View view = mInflater.inflate(R.layout.pop_win_select_date, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            yPicker = view.findViewById(R.id.picker_year);
            mPicker = view.findViewById(R.id.picker_month);
            dPicker = view.findViewById(R.id.picker_day);
            hPicker = view.findViewById(R.id.picker_hour);
            minPicker = view.findViewById(R.id.picker_minute);

            timeSelectStyle(yPicker);
            timeSelectStyle(mPicker);
            timeSelectStyle(dPicker);
            timeSelectStyle(hPicker);
            timeSelectStyle(minPicker);

            View llHourMinute = view.findViewById(R.id.ll_hour_minute);
            // Only these two types return an hour and a minute.
            boolean isShowDetail = type == SelectDateTime.TYPE_YMD_TIME || type == SelectDateTime.TYPE_TIME;


            hPicker.setMaxValue(23);
            hPicker.setMinValue(0);
            hPicker.setValue(0);
            // Pads single digits, so 7 shows as "07".
            hPicker.setFormatter(value -> (value < 10) ? ("0" + value) : String.valueOf(value));
            fixPicker(hPicker);

            minPicker.setMaxValue(59);
            minPicker.setMinValue(0);
            minPicker.setValue(0);
            minPicker.setFormatter(value -> (value < 10) ? ("0" + value) : String.valueOf(value));
            fixPicker(minPicker);

            View tvCancel = view.findViewById(R.id.tv_cancel);
            // Cancel closes the popup without calling the listener.
            tvCancel.setOnClickListener(v -> popupWindow.dismiss());
            View tvConfirm = view.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(v -> {
                // Dismissing first triggers the dismiss listener, which clears the dim, before the
                // result is built.
                popupWindow.dismiss();
                int year = yPicker.getValue();

                if (selectTimeListener != null) {
                    // Maps quarter q to the zero-based end month (q + 1) * 3 - 1. For example q =
                    // 1 gives 5 (June) and q = 3 gives 11 (December).
                    int month = (type == TYPE_SEASON) ? ((mPicker.getValue() + 1) * 3 - 1) : mPicker.getValue();
                    // For seasons, the day is the last day of the quarter's end month, read from
                    // the Calendar rather than from the hidden day picker.
                    int day;
                    if (type == TYPE_SEASON) {
                        calendar.set(year, month, 1);
                        day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    } else {
                        day = dPicker.getValue();
                    }
                    // Reuses the shared calendar and sets the seconds to 0. The hour and minute
                    // are 0 for date-only types.
                    calendar.set(year, month, day,
                            isShowDetail ? hPicker.getValue() : 0,
                            isShowDetail ? minPicker.getValue() : 0, 0);
                    // Formats in the default locale and time zone.
                    String dateTime = isShowDetail ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime())
                            : new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                    Log.e("SelectDateTime", dateTime + " " + calendar.getTimeInMillis() + "  year = " + year +
                            " month = " + (month + 1) + " day = " + day +
                            " hour = " + (isShowDetail ? hPicker.getValue() : 0) +
                            " min = " + (isShowDetail ? minPicker.getValue() : 0));
                    // month is passed as a natural month (1 to 12), and hour and minute are -1
                    // when the time row is hidden. For example, TYPE_YMD on 2003-08-08 passes
                    // "2003-08-08", 2003, 8, 8, -1, -1.
                    selectTimeListener.onSelected(dateTime, calendar.getTimeInMillis(),
                            year, (month + 1), day,
                            isShowDetail ? hPicker.getValue() : -1, isShowDetail ? minPicker.getValue() : -1);
                }
            });

            // 设置选择器范围
            yPicker.setMaxValue(endYear);
            // The year range is inclusive. The initial year is the end year when isEnd is set and
            // the start year otherwise.
            yPicker.setMinValue(startYear);
            yPicker.setFormatter(value -> value + "年");
            yPicker.setValue(isEnd ? endYear : startYear);
            yPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // In the start year, months begin at the start month, and days begin at the
                    // start day only while that month is selected. For example, a start of
                    // 2024-03-15 gives months from March and, in March, days from 15.
                    if (newVal == startYear) {
                        mPicker.setMinValue(startMonth);
                        dPicker.setMinValue(mPicker.getValue() == startMonth ? startDay : 1);
                    } else {
                        if (mPicker.getMaxValue() != 0) {
                            mPicker.setMinValue(0);
                        }
                        if (dPicker.getMaxValue() != 1) {
                            dPicker.setMinValue(1);
                        }
                    }
                    // In the end year, the month is capped at the end month, and the day is capped
                    // at the end day only while that month is selected.
                    mPicker.setMaxValue(newVal == endYear ? endMonth : 11);
                    if (newVal == endYear && mPicker.getValue() == endMonth) {
                        dPicker.setMaxValue(endDay);
                    } else {
                        // Days in the selected month, for example 29 for February 2024.
                        calendar.set(newVal, mPicker.getValue(), 1);//得到当前年月，再定位到1号
                        dPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                }
            });
            // Styled after the listener is attached.
            fixPicker(yPicker);

            // When defaulting to the end date, the month and day lower bounds follow the start
            // date when it lies in the same year and month, and are 0 and 1 otherwise.
            if (isEnd) {
                // When isEnd is set, the initial year is the end year, so months stop at the end
                // month and start at the end month.
                mPicker.setMaxValue(endMonth);
                mPicker.setMinValue(sameYear ? startMonth : 0);
                mPicker.setValue(endMonth);

            } else {
                // When isEnd is not set, the initial year is the start year. Months begin at the
                // start month and stop at the end month only when both dates are in the same year.
                mPicker.setMaxValue(sameYear ? endMonth : 11);
                mPicker.setMinValue(startMonth);
                mPicker.setValue(startMonth);
            }
            // Shows zero-based values as natural months, so 0 shows as "1月".
            mPicker.setFormatter(value -> (value + 1) + "月");
            mPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    int year = yPicker.getValue();
                    // The start day applies only in the start year and start month; any other
                    // month begins at 1.
                    if (year == startYear && picker.getValue() == startMonth) {
                        dPicker.setMinValue(startDay);
                    } else {
                        dPicker.setMinValue(1);
                    }
                    // The end day applies only in the end year and end month; otherwise the limit
                    // is the length of the selected month.
                    if (year == endYear && picker.getValue() == endMonth) {
                        dPicker.setMaxValue(endDay);
                    } else {
                        calendar.set(year, newVal, 1);//得到当前年月，再定位到1号
                        dPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    }
                }
            });
            fixPicker(mPicker);

            // When isEnd is set, the day starts at the end day. Its lower bound is the start day
            // only when both dates fall in the same month of the same year.
            if (isEnd) {
                dPicker.setMaxValue(endDay);
                dPicker.setMinValue(sameYear && startMonth == endMonth ? startDay : 1);
                dPicker.setValue(endDay);

            } else {
                // When isEnd is not set, days end at the end day only within a shared month;
                // otherwise they end at the length of the start month.
                if (sameYear && startMonth == endMonth) {
                    dPicker.setMaxValue(endDay);
                } else {
                    dPicker.setMaxValue(max);
                }
                dPicker.setMinValue(startDay);
            }
            dPicker.setFormatter(value -> value + "日");
            fixPicker(dPicker);

            // Hides the hour and minute row for every type except TYPE_YMD_TIME and TYPE_TIME.
            if (!isShowDetail) {
                llHourMinute.setVisibility(View.GONE);
            }
            // TYPE_TIME keeps only hour and minute, TYPE_YMD keeps only the date, and TYPE_YM and
            // TYPE_SEASON keep only year and month. TYPE_YMD_TIME shows all pickers.
            if (type == TYPE_TIME) {
                yPicker.setVisibility(View.GONE);
                mPicker.setVisibility(View.GONE);
                dPicker.setVisibility(View.GONE);
            } else if (type == TYPE_YMD) {
                hPicker.setVisibility(View.GONE);
                minPicker.setVisibility(View.GONE);
            } else if (type == TYPE_YM || type == TYPE_SEASON) {
                dPicker.setVisibility(View.GONE);
                hPicker.setVisibility(View.GONE);
                minPicker.setVisibility(View.GONE);
            }
            // Turns the month picker into a quarter picker and replaces the year listener set
            // above.
            if (type == TYPE_SEASON) {
                showSeason(start, end);
            }
            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        /**
         * These NumberPicker setters need API level 29 or later. The text size is in pixels.
         */
        private void timeSelectStyle(NumberPicker numberPicker) {
            numberPicker.setSelectionDividerHeight(1);
            numberPicker.setDividerDrawable(new ColorDrawable(Color.parseColor("#FFEFEFEF")));
            numberPicker.setShowDividers(NumberPicker.SHOW_DIVIDER_MIDDLE);
            numberPicker.setTextColor(Color.parseColor("#FF30C159"));
            numberPicker.setTextSize(40);
        }

        /**
         * Computes the same end date as show, including the fallback of one hundred years when end
         * is not after start.
         */
        private void showSeason(long start, long end) {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(start);
            int startYear = startCalendar.get(Calendar.YEAR);

            Calendar endCalendar = Calendar.getInstance();
            if (start < end) {
                endCalendar.setTimeInMillis(end);
            } else {
                endCalendar.set(startYear + 100, 11, 31);
            }
            int endYear = endCalendar.get(Calendar.YEAR);
            int endMonth = endCalendar.get(Calendar.MONTH);

            // 结束年份可选的最大季度
            int endYearMaxSeason;
            // Maps the zero-based end month to its quarter, which equals endMonth / 3. For
            // example, August (7) gives 2, the third quarter.
            if (endMonth <= 2) {
                endYearMaxSeason = 0;
            } else if (endMonth <= 5) {
                endYearMaxSeason = 1;
            } else if (endMonth <= 8) {
                endYearMaxSeason = 2;
            } else {
                endYearMaxSeason = 3;
            }
            // Replaces the year listener from show. In season mode a year change only adjusts the
            // last selectable quarter.
            yPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mPicker.setMaxValue(newVal == endYear ? endYearMaxSeason : 3);
                }
            });

            // Quarters start at the first one in every year, including the start year; the start
            // month does not limit them.
            mPicker.setMinValue(0);
            mPicker.setMaxValue(startYear == endYear ? endYearMaxSeason : 3);
            mPicker.setValue(0);
            mPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Values outside 0 to 3 are shown as an empty label.
                    switch (value) {
                        case 0:
                            return "第一季度";
                        case 1:
                            return "第二季度";
                        case 2:
                            return "第三季度";
                        case 3:
                            return "第四季度";
                    }
                    return "";
                }
            });

        }

        /**
         * The end is always one hundred years from now. If start lies after that, the fallback of
         * start year plus 100 applies.
         */
        private void show(boolean showToday, long start, OnSelectTimeListener selectTimeListener) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.YEAR, 100);
            show(showToday, start, calendar.getTimeInMillis(), selectTimeListener);
        }

        /**
         * Called only when the user confirms.
         */
        public interface OnSelectTimeListener {
            /**
             * @param time  yyyy-MM-dd 或 yyyy-MM-dd HH:mm
             * @param year  2003
             * @param month 8 按自然月
             * @param day   8
             * @param hour  8 或 -1
             * @param min   8 或 -1
             */
            void onSelected(String time, long timeMillis, int year, int month, int day, int hour, int min);
        }
    }

    /**
     * Single-choice popup: picker values are indices into the list, and each index is shown as its
     * string.
     */
    public static class SingleSelect extends Parent {

        /**
         * A null list or callback returns before anything is inflated, so no popup is shown.
         */
        public SingleSelect(String title, ArrayList<String> list, Callback callback) {
            if (list == null) {
                return;
            }
            if (callback == null) {
                return;
            }
            View view = mInflater.inflate(R.layout.pop_win_single_select, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(title);
            NumberPicker picker = view.findViewById(R.id.picker);
            View tvCancel = view.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(view1 -> popupWindow.dismiss());
            View tvConfirm = view.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(view12 -> {
                popupWindow.dismiss();
                // The picker value is the list index, so the callback gets the entry and its
                // position.
                int value = picker.getValue();
                callback.onSelect(list.get(value), value);
            });
            picker.setMinValue(0);
            // The list must not be empty: a size of 0 gives a maximum of -1, which NumberPicker
            // rejects.
            picker.setMaxValue(list.size() - 1);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return list.get(value);
                }
            });
            fixPicker(picker);
            popupWindow.setContentView(view);
            popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }


        /**
         * The popup calls only the two-argument onSelect; the pos-only form is reached through
         * CallBackImpl.
         */
        public interface Callback {
            void onSelect(String value, int pos);

            void onSelect(int pos);
        }

        /**
         * Forwards onSelect(value, pos) to onSelect(pos), so a subclass can override only the form
         * it needs. Both are no-ops by default.
         */
        public static abstract class CallBackImpl implements Callback {

            @Override
            public void onSelect(String value, int pos) {
                onSelect(pos);
            }

            @Override
            public void onSelect(int pos) {

            }
        }
    }

    /**
     * Adds a black layer over the whole window; 0.5 gives an alpha of 127. The bounds are the
     * window's current size, so the layer covers nothing if the view has not been laid out. Any
     * alpha of 0 or less clears every drawable in the overlay, not only the layers added here.
     */
    public static void setBackgroundOverlay(Activity mActivity, float alpha) {
        ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = viewGroup.getOverlay();
        if (alpha <= 0) {
            overlay.clear();
        } else {
            Drawable colorDrawable = new ColorDrawable(Color.BLACK);
            colorDrawable.setBounds(0, 0, viewGroup.getWidth(), viewGroup.getHeight());
            colorDrawable.setAlpha((int) (255 * alpha));
            overlay.add(colorDrawable);
        }
    }

    /**
     * Restyles a NumberPicker through its private fields and method. Each reflective step that
     * fails only prints its stack trace, so the picker stays usable.
     */
    private static void fixPicker(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            // Replaces the selection divider with a fully transparent drawable. The loop stops
            // after the first match.
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(Color.parseColor("#00000000")));
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        // 设置选中文字颜色并禁用输入框
        int childCount = picker.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childView = picker.getChildAt(i);
            // The EditText child shows the selected value. The wheel paint and the text are set to
            // the same green, and the field is disabled so the value cannot be typed.
            if (childView instanceof EditText) {
                try {
                    Field wheelPaint = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
                    wheelPaint.setAccessible(true);
                    ((Paint)wheelPaint.get(picker)).setColor(Color.parseColor("#30C159"));
                    ((EditText) childView).setTextColor(Color.parseColor("#30C159"));
                    EditText etInput = (EditText) childView;
                    etInput.setEnabled(false);
                    etInput.setFocusable(false);
                    etInput.setOnClickListener(null);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // Calls NumberPicker's private changeValueByOne with true.
            Method changeMethod = picker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            changeMethod.setAccessible(true);
            changeMethod.invoke(picker, true);
        } catch (NoSuchMethodException | IllegalArgumentException
                | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        // Keeps the disabled input field from taking focus, so tapping the picker does not open a
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }
}
