/*
 * Plain holder for one time-range tab: its label, whether it is selected, and a section code meant
 * to be one of the TIME_ constants, numbered 0 to 5.
 */
package com.pelnelio.manitoba.Usage.controller;

public class TimeTabItem {

	public static final int TIME_15_MIN = 0;
	public static final int TIME_DAY = 1;
	public static final int TIME_HOURLY = 2;
	public static final int TIME_MONTH = 3;
	public static final int TIME_SESSION = 4;
	public static final int TIME_BIO_MONTHLY = 5;

	/**
	 * Expected to hold a TIME_ code; the setter does not check the range.
	 */
	private int section;
	private boolean isSelected;
	private String timeText;

	public int getSection() {
		return section;
	}

	public String getTimeText() {
		return timeText;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSection(int section) {
		this.section = section;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public void setTimeText(String timeText) {
		this.timeText = timeText;
	}
}
