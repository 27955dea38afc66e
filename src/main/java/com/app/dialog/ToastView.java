/*
 * Shows text in a custom toast, using one static black TextView with white 18 dip text inside a
 * LinearLayout. The view and the Toast are created on first use with the context passed at that
 * time, and are then reused. Each later call only replaces the text and shows the same
 * long-duration Toast again.
 */
package com.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.app.frame.R;

public class ToastView {
	private static final int TOAST_TXT_SIZE = 18;
	static Toast toast = null;
	private static TextView textView = null;
	private static LinearLayout linearLayout=null;

	public static void showToast(String result,Context context) {
			// Built once, so the view keeps the context from the first call.
			if(textView==null){
				createView(context);
			}
			if (toast == null) {
				toast = new Toast(context);
				toast.setDuration(Toast.LENGTH_LONG);
				
			}
			textView.setText(result);
			toast.setView(linearLayout);
			// On API 14 and above, the text view is drawn at 0.78 alpha.
			if(Build.VERSION.SDK_INT >=14){
				textView.setAlpha(0.78f);
			}
			
			toast.show();
	}
	
	private static void createView(Context context){
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TOAST_TXT_SIZE);
		textView.setBackgroundColor(Color.parseColor("#000000"));
		textView.setTextColor(Color.parseColor("#FFFFFF"));
		textView.setPadding(20, 10, 20, 10);
		textView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_in));
		linearLayout = new LinearLayout(context);
		LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// An 80 px bottom margin inside the layout lifts the text box above the toast's lower
		// edge.
		layoutParams.bottomMargin=80;
		linearLayout.addView(textView, layoutParams );
		
	}
	public static void showToast(int resId,Context context) {
		String result=context.getString(resId);
		showToast(result, context);
			
	}
}
