/*
 * Builds a year-month-day picker from three wheels inflated from a layout and keeps the year,
 * month and day fields in step as the wheels turn. Setup fills the year wheel with the current
 * year counting backwards, the month wheel with twelve entries, and the day wheel with the length
 * of the selected month. Each wheel reports to onChanged. That method updates the matching field
 * and, when the year or month changes, swaps in a fresh day adapter so the day count fits the
 * month and leap year. The setters move wheels by index, and the getters read the fields.
 */
package com.app.view.wheel;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.frame.R;

import java.util.Calendar;

public class UIDatePicker extends LinearLayout implements OnWheelChangedListener {

	private int currentYear;

	private int month = 1, day = 1, year;
	
	private WheelView wvYear, wvMonth, wvDay;
	private Calendar calendar;
	private int visibleItems = 7;
	private int wheelYear = 36;
	private boolean isCyclic = true;
	private DataWheelChange dataWheelChange;

	public UIDatePicker(Context context) {
		this(context, null);
	}
	
	public UIDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWheelView(context);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initWheelView(Context context) {
		// The cast requires the view's context to be an Activity, because inflation goes through
		// that Activity's layout inflater.
		View view = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.layout_date_picker, null);
		this.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		calendar = Calendar.getInstance();
		// Item 0 of the year wheel is this year, so the wheel index and the year are linked by
		// year = currentYear - index.
		currentYear = calendar.get(Calendar.YEAR);
		year = currentYear;

		wvYear = (WheelView) findViewById(R.id.wvYear);
		wvMonth = (WheelView) findViewById(R.id.wvMonth);
		wvDay = (WheelView) findViewById(R.id.wvDay);
		// 设置是否循环滚动
		wvYear.setCyclic(isCyclic);
		wvMonth.setCyclic(isCyclic);
		wvDay.setCyclic(isCyclic);
		// 添加监听
		wvYear.addChangingListener(this);
		wvMonth.addChangingListener(this);
		wvDay.addChangingListener(this);
		// 设置可见条目数
		wvYear.setVisibleItems(visibleItems);
		wvMonth.setVisibleItems(visibleItems);
		wvDay.setVisibleItems(visibleItems);

		wvYear.setViewAdapter(new ArrayWheelAdapter(context,
				getYearDatas(currentYear, wheelYear), R.layout.layout_wheel_item, R.id.tvWheel));
		wvMonth.setViewAdapter(new ArrayWheelAdapter(context, getMonthDatas(), R.layout.layout_wheel_item,
				R.id.tvWheel));
		// The month wheel starts at January, so the day wheel starts with January's days.
		wvDay.setViewAdapter(new ArrayWheelAdapter(context, getDayDatas(year, month),
				R.layout.layout_wheel_item, R.id.tvWheel));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == wvYear) {
			// Index 0 gives the current year and index 3 gives three years earlier, matching how
			// getYearDatas fills the labels.
			year = currentYear - newValue;
			// February's length follows the year.
			wvDay.setViewAdapter(new ArrayWheelAdapter(getContext(),
					getDayDatas(year, month), R.layout.layout_wheel_item, R.id.tvWheel));
		} else if (wheel == wvMonth) {
			// Wheel indexes start at 0, so index 0 is stored as month 1 and index 11 as month 12.
			month = newValue + 1;
			wvDay.setViewAdapter(new ArrayWheelAdapter(getContext(),
					getDayDatas(year, month), R.layout.layout_wheel_item, R.id.tvWheel));
		} else if (wheel == wvDay) {
			day = newValue + 1;
		}
		// The listener fires on every wheel change, including month and day changes, and always
		// receives the current year and the selected year.
		if (dataWheelChange != null) {
			dataWheelChange.onChange(currentYear,year);
		}
	}

	private String[] getYearDatas(int currentYear, int wheelYear) {
		String[] yearDatas = new String[wheelYear];
		for (int i = 0; i < wheelYear; i++) {
			// Entry i holds currentYear - i, so the array runs from this year back through
			// wheelYear entries.
			yearDatas[i] = (new StringBuilder(String.valueOf((currentYear - i))))
					.append("年")
					.toString();
		}
		return yearDatas;
	}

	private String[] getMonthDatas() {
		String[] monthDatas = new String[12];
		for (int i = 0; i < 12; i++) {
			// The %02d format pads single digits, so month 3 becomes the label 03月.
			monthDatas[i] = new StringBuilder(String.valueOf(String.format("%02d", i + 1))).append("月")
						.toString();
		}
		return monthDatas;
	}

	private String[] getDayDatas(int year, int month) {
		int dayCount = 0;
		// A month outside 1 to 12 leaves dayCount at 0 and yields an empty array.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			dayCount = 31;
			break;

		case 4:
		case 6:
		case 9:
		case 11:
			dayCount = 30;
			break;

		case 2:
			// This is the Gregorian leap rule: 1900 is divisible by 100 but not by 400 and gets 28
			// days, while 2000 is divisible by 400 and gets 29.
			dayCount = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29
					: 28;
			break;

		default:
			break;
		}
		String[] dayDatas = new String[dayCount];
		for (int i = 0; i <dayCount ; i++) {
			dayDatas[i] = new StringBuilder(String.valueOf(String.format("%02d", i + 1))).append("日")
					.toString();
		}
		return dayDatas;
	}

	public void setVisibleItems(int visibleItems) {
		this.visibleItems = visibleItems;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
	}

	public void setWheelYear(int wheelYear) {
		this.wheelYear = wheelYear;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		// The field holds 1 to 12, but this returns a zero-based month in the same style as
		// Calendar.MONTH.
		return month-1;
	}

	public int getDay() {
		return day;
	}
	
	public void setYear(int year){
		// The year is turned into a wheel index with the same offset, so a year after currentYear
		// gives a negative index.
		wvYear.setCurrentItem(currentYear - year);
	}
	
	public void setMonth(int month){
		// The argument is used directly as the index, so it is zero-based like getMonth.
		wvMonth.setCurrentItem(month);
	}
	
	public void setDay(int day){
		// Takes a one-based day and turns it into the wheel's zero-based index.
		wvDay.setCurrentItem(day-1);
	}

	public int getCurrentYear() {
		return currentYear;
	}
	
	public interface DataWheelChange {
		void onChange(int currentYear,int showYear);
	}
	
	public void setOnDateWheelChangeListener(DataWheelChange dataWheelChange){
		this.dataWheelChange = dataWheelChange;
	}
}
