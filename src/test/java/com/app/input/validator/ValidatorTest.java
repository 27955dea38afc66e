/*
 * Tests the input validator. Conditions are added per EditText, and validate runs them in order,
 * stops at the first failure, then calls the listener's success or failure method. The listener
 * records "ok", the latest toast text, or "failed" when no toast has appeared, so the outcomes
 * list shows the message each run produced. Further tests cover conditions built with no pattern
 * or listener, a custom IValidator, how adding a condition wraps the field in the layout, and the
 * popup theme that marks a failing field and shows its message on click.
 */
package com.app.input.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.frame.R;
import com.app.input.validator.condiction.IValidator;
import com.app.input.validator.condiction.ValidatorEmail;
import com.app.input.validator.condiction.ValidatorEmpty;
import com.app.input.validator.condiction.ValidatorRange;
import com.app.input.validator.condiction.ValidatorTextRegular;
import com.app.input.validator.condiction.ValidatorTextRegularCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {
	private Activity activity;
	private LinearLayout root;
	private final List<String> outcomes = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		activity.setContentView(root);
	}

	/**
	 * Puts each field in its own row of the vertical root, so every field starts with a parent of
	 * its own.
	 */
	private EditText field(String text) {
		LinearLayout row = new LinearLayout(activity);
		root.addView(row, new LinearLayout.LayoutParams(-1, -2));
		EditText editText = new EditText(activity);
		editText.setText(text);
		row.addView(editText);
		return editText;
	}

	private Validator validator() {
		Validator validator = new Validator();
		validator.setValidationListener(new ValidationListener() {
			@Override
			public void onValidationSuccess() {
				outcomes.add("ok");
			}

			@Override
			public void onValidationFailed() {
				// This reads the most recent toast in the test, so "failed" appears only when no
				// toast has been shown at all.
				outcomes.add(ShadowToast.getLatestToast() == null ? "failed" : toastText());
			}
		});
		return validator;
	}

	private static String toastText() {
		return ((TextView) ((LinearLayout) ShadowToast.getLatestToast().getView()).getChildAt(0))
				.getText().toString();
	}

	@Test
	public void conditionsRunInOrderUpToTheFirstFailureIncludingRegularOnes() {
		EditText name = field("张三");
		EditText email = field("bad-mail");
		EditText code = field("12a4");
		EditText pwd = field("secret");
		final boolean[] same = { false };
		Validator validator = validator();
		validator.addCondition(new ValidatorEmpty(name, "请输入用户名"));
		validator.addCondition(new ValidatorEmail(email));
		validator.addCondition(new ValidatorTextRegular(code, "\\d{4}", "验证码为4位数字"));
		validator.addCondition(new ValidatorTextRegularCallBack(pwd,
				new ValidatorTextRegularCallBack.IValidatorListener() {
					@Override
					public boolean validator() {
						return same[0];
					}
				}, "两次密码不一致"));
		// All four conditions are kept even though they wrap different fields.
		assertEquals(4, validator.getConditions().size());

		// The runs below fix one field at a time. The first run fails at the email. The second
		// fails at the four-digit code. The third fails because the callback returns false. The
		// fourth passes. Emptying the name then fails the first condition.
		validator.validate();
		email.setText("a.b@example.com");
		validator.validate();
		code.setText("1234");
		validator.validate();
		same[0] = true;
		validator.validate();
		name.setText("");
		validator.validate();
		assertEquals(java.util.Arrays.asList("邮箱格式不正确", "验证码为4位数字", "两次密码不一致", "ok", "请输入用户名"),
				outcomes);
	}

	@Test
	public void rangeListenerlessAndOwnConditionsReportInsteadOfThrowing() {
		EditText age = field("2.5");
		EditText code = field("12");
		EditText nick = field("x");
		Validator validator = validator();
		validator.addCondition(new ValidatorRange(age, 1, 10, "年龄为1到10"));
		// These two are built without a pattern or a callback. The expected outcomes show they
		// pass instead of throwing.
		validator.addCondition(new ValidatorTextRegular(code));
		validator.addCondition(new ValidatorTextRegularCallBack(code));
		// The instance initializer binds the field. The result carries only a message and no
		// success flag, and the test expects it to count as a failure.
		validator.addCondition(new IValidator() {
			{
				setEditText(nick);
			}

			@Override
			public ValidatorResult validator() {
				ValidatorResult result = new ValidatorResult();
				result.setMessage("昵称太短");
				return result;
			}
		});
		// In the first run, 2.5 lies inside 1 to 10 and the custom condition fails. In the second
		// run, "abc" fails the range check before the custom condition is reached.
		validator.validate();
		age.setText("abc");
		validator.validate();
		assertEquals(java.util.Arrays.asList("昵称太短", "年龄为1到10"), outcomes);
	}

	@Test
	public void aWrappedFieldKeepsItsPlaceAndHeightAndAValidOneShowsNoToast() {
		EditText name = new EditText(activity);
		name.setText("张三");
		root.addView(name, new LinearLayout.LayoutParams(-1, -2));
		root.addView(new TextView(activity));
		Validator validator = validator();
		validator.addCondition(new ValidatorEmpty(name, "请输入用户名"));
		// Adding a condition moves the field into a wrapper. The wrapper must take the field's
		// index 0 and keep its wrap-content height.
		View wrapper = (View) name.getParent();
		assertEquals(0, root.indexOfChild(wrapper));
		assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, wrapper.getLayoutParams().height);
		validator.validate();
		assertEquals("ok", outcomes.get(0));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void popupThemeMarksTheFieldAndShowsTheMessageOnClick() {
		EditText code = field("abc");
		EditText name = field("");
		Validator validator = validator();
		// Under this theme failures show no toast, so the outcome is "failed" and the marker
		// button is shown instead.
		validator.setTheme(ValidatorTheme.THEME_FIVE_NO_TOAST_SHOW_POPUP);
		validator.addCondition(new ValidatorTextRegular(code, "\\d+", "只能输入数字"));
		validator.addCondition(new ValidatorEmpty(name, "请输入用户名"));
		// The marker button lives inside the wrapper and stays hidden until its field fails.
		View marker = ((View) code.getParent()).findViewById(R.id.btnValidator);
		assertEquals(View.GONE, marker.getVisibility());

		validator.validate();
		assertEquals("failed", outcomes.get(0));
		assertEquals(View.VISIBLE, marker.getVisibility());
		marker.performClick();
		PopupWindow first = shadowOf(activity.getApplication()).getLatestPopupWindow();
		marker.performClick(); // a second tap replaces the popup that is showing
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertFalse(first.isShowing());
		assertTrue(popup.isShowing());
		assertEquals("只能输入数字",
				((TextView) popup.getContentView().findViewById(R.id.tvMessage)).getText().toString());

		// Editing the text hides the marker and closes its popup without another validate call.
		code.setText("42");
		assertEquals(View.GONE, marker.getVisibility());
		assertFalse(popup.isShowing());
		// The code now passes and the empty name fails. The name field's own marker then shows the
		// name message.
		validator.validate();
		View nameMarker = ((View) name.getParent()).findViewById(R.id.btnValidator);
		nameMarker.performClick();
		assertEquals("请输入用户名", ((TextView) shadowOf(activity.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.tvMessage)).getText().toString());
		name.setText("张三");
		validator.validate();
		assertEquals("ok", outcomes.get(outcomes.size() - 1));
	}
}
