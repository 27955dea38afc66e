/*
 * Builds a horizontal bar of tab buttons from a list of TabEntity and keeps the selected tab
 * styled apart from the rest. addRadion wraps each entity's Button in its own RelativeLayout cell
 * and gives the Button the entity's list index as its id, so later restyling maps a Button back to
 * its entity through that id. currTabButton and selection record the selected tab, and selectItem
 * and the click listener update them together. The style setters must run before addRadion,
 * because createRadioButton reads them only while building.
 */
package com.app.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 
 * UITabBarView <Br>
 * 底部一行Tab标签栏 <br>
 * 
 *
 */
public class UITabBarView extends LinearLayout {

	/**
	 * Button currently styled as selected. It stays null until a built tab's index equals
	 * selection, and resetCurrentTabButton restores its default style before another button takes
	 * its place.
	 */
	private Button currTabButton;// 当前选中的tab按钮


	
	private int selectTxtColor = Color.parseColor("#2076c5");
	private int defaultTxtColor = Color.parseColor("#FFFFFF");
	
	private boolean isWeight = false;
	/**
	 * Index of the selected tab. createRadioButton reads it to style the initial tab, and onClick
	 * reads it to ignore repeat clicks on that tab.
	 */
	private int selection=0;
	/**
	 * Fixed Button height in px; the value 0 keeps WRAP_CONTENT.
	 */
	private int itemHeight=0;
	
	public UITabBarView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		
	}
	
	public UITabBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
	
	private ArrayList<TabEntity> radioEntities;
	/**
	 * Appends one cell per entity after any existing children. A null or empty list is still
	 * stored but adds no views.
	 */
	public void addRadion(ArrayList<TabEntity> radioEntities) {
		this.radioEntities = radioEntities;
		if (radioEntities == null) {
			return;
		}
		int size = radioEntities.size();
		if (size <= 0) {
			return;
		}
		for (int i = 0; i < size; i++) {
			TabEntity radioEntity = radioEntities.get(i);
			View tabButton = createRadioButton(radioEntity, i);
			this.addView(tabButton);
		}
	}

	
	/**
	 * 创建一个Tab按钮对象
	 * 
	 * @param radioEntity
	 * @param i
	 * @return
	 */
	private View createRadioButton(TabEntity radioEntity, int i) {
		// Weight 1 gives every tab an equal share of the bar width.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.weight = 1.0f;
		// Leaves a 2 px gap to the right of every cell, the last one included.
		params.rightMargin = 2;
		params.gravity = android.view.Gravity.CENTER;
		RelativeLayout rlayout = new RelativeLayout(getContext());
		rlayout.setLayoutParams(params);
		int width = FrameLayout.LayoutParams.WRAP_CONTENT;
		// With isWeight the Button fills its cell's width; otherwise it wraps its text and is
		// centred in the cell.
		if (isWeight) {
			width = FrameLayout.LayoutParams.FILL_PARENT;
		}
		int height = FrameLayout.LayoutParams.WRAP_CONTENT;
		if (itemHeight!=0) {
			height=itemHeight;
		}
		RelativeLayout.LayoutParams rlayLayoutParams = new RelativeLayout.LayoutParams(width,height);
		rlayLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		Button tabButton = new Button(getContext());
		// The id equals the entity's index, so the third entity gets id 2. resetCurrentTabButton,
		// selectItem and onClick rely on this to find the entity again.
		tabButton.setId(i);
		tabButton.setGravity(android.view.Gravity.CENTER);
		if (selection == i) {
			tabButton.setBackgroundResource(radioEntity.getSelectbg());
			tabButton.setTextColor(selectTxtColor);
			currTabButton = tabButton;
		} else {
			tabButton.setBackgroundResource(radioEntity.getDefaultbg());
			tabButton.setTextColor(defaultTxtColor);
		}
		tabButton.setTextSize(radioEntity.getTextSize());
		tabButton.setText(radioEntity.getItemTxt());
		tabButton.setOnClickListener(new ButtonClickListener(radioEntity, tabButton));
		rlayout.addView(tabButton, rlayLayoutParams);
		return rlayout;
	}

	/**
	 *  重置当前按钮的样式
	 */
	public void resetCurrentTabButton() {
		if (currTabButton != null) {
			// Uses the Button's id as the list index to recover the entity's default background.
			TabEntity currRadioEntity = radioEntities.get(currTabButton.getId());
			currTabButton.setBackgroundResource(currRadioEntity.getDefaultbg());
			currTabButton.setTextColor(defaultTxtColor);
		}
	}
	
	/**
	 * 选择项点击动作
	 * 
	 * @param position
	 */
	public void selectItem(int position) {
		// reset current Button
		this.resetCurrentTabButton();
		// Assumes the child index equals the tab index, which holds because addRadion adds one
		// cell per entity in order. Unlike a click, this path does not call
		// radioButtonClickListener.
		RelativeLayout rlayout=(RelativeLayout)this.getChildAt(position);
		Button tabButton = (Button)rlayout.getChildAt(0);
		TabEntity radioEntity = radioEntities.get(tabButton.getId());
		tabButton.setBackgroundResource(radioEntity.getSelectbg());
		tabButton.setTextColor(selectTxtColor);
		currTabButton = tabButton;
		selection=tabButton.getId();
	}


	/**
	 * Button点击事件监听类
	 */
	public class ButtonClickListener implements OnClickListener {

		Button tabButton;
		TabEntity radioEntity;

		/**
		 * 初化Button点击事件监听类
		 * 
		 * @param radioEntity
		 * @param tabButton
		 */
		public ButtonClickListener(TabEntity radioEntity, Button tabButton) {
			this.tabButton = tabButton;
			this.radioEntity = radioEntity;
		}

		public void onClick(View v) {
			// A click on the tab whose id equals selection does nothing and fires no callback.
			if (tabButton.getId() != selection) {
				UITabBarView.this.resetCurrentTabButton();
				tabButton.setBackgroundResource(radioEntity.getSelectbg());
				tabButton.setTextColor(selectTxtColor);
				currTabButton = tabButton;
				selection=currTabButton.getId();
				
				// Called with the tab index and no null check, so a listener must be set before
				// the user clicks an unselected tab.
				radioButtonClickListener.itemClick(tabButton.getId());
			}
		}
	}

	private RadioButtonClickListener radioButtonClickListener;
	public  interface RadioButtonClickListener {
		public void itemClick(int position);
	}
	
	
	public void setRadioButtonClickListener( RadioButtonClickListener radioButtonClickListener) {
		this.radioButtonClickListener = radioButtonClickListener;
	}

	public void setSelectTxtColor(int selectTxtColor) {
		this.selectTxtColor = selectTxtColor;
	}

	public void setDefalultTxtColor(int defaultTxtColor) {
		this.defaultTxtColor = defaultTxtColor;
	}
	
	public void setWeight(boolean isWeight){
		this.isWeight=isWeight;
	}
	
	public void setSelection(int selection) {
		// Changes only the field. Existing buttons are not restyled, so after building, call
		// selectItem to move the highlight.
		this.selection = selection;
	}
	
	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}
}
