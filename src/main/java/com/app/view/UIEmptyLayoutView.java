/*
 * Shows one of four states over a content view: loading, empty, error, or the content itself. The
 * first call to a show method or to setEmptyType fills any state slot not supplied with a default
 * inflated view, stacks the three state views centered in a full-size RelativeLayout, and appends
 * that layout to the content view's parent. Every later call only switches visibility so that one
 * state shows. Messages, drawable ids and custom views are read only during that first build, so
 * they must be set beforehand. The empty and error click listeners are attached to the whole
 * overlay, making it one large tap target.
 */
package com.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.frame.R;

public class UIEmptyLayoutView {
	/**
	 * State codes stored in mEmptyType and matched by changeEmptyType; a value outside 1 to 4
	 * still triggers the one-time build but changes no visibility.
	 */
	public static final int TYPE_EMPTY = 1;
	public static final int TYPE_LOADING = 2;
	public static final int TYPE_ERROR = 3;
	public static final int TYPE_CONTENT = 4;
	/**
	 * Set once the overlay has been built and attached, so later state changes only toggle
	 * visibility instead of adding a second overlay.
	 */
	private boolean mViewsAdded;
	/**
	 * Starts as loading, but nothing is shown until a show method or setEmptyType runs.
	 */
	private int mEmptyType = TYPE_LOADING;
	/**
	 * Default texts; a setter changes what appears only if it runs before the first state change,
	 * because setDefaultValues copies each text once, when it inflates the matching default view.
	 */
	private String mErrorMessage = "获取内容失败，请重试！";
	private String mEmptyMessage = "没有获取到内容哦！";
	private String mLoadingMessage = "载入中，请稍后！";
	/**
	 * Drawable resource ids shown above the empty and error messages, or set as the loading
	 * spinner's indeterminate drawable; like the messages, they are read only at first inflation.
	 */
	private int emptyDrawableId = R.drawable.ic_empty;
	private int errorDrawableId = R.drawable.ic_error;
	private int loadingDrawableId = R.xml.loading_progressbar;
	private TextView mEmptyMessageView;
	private TextView errorMessageView;
	private View.OnClickListener mEmptyButtonClickListener;
	private View.OnClickListener mErrorButtonClickListener;
	private Context mContext;
	private View emptyView;
	private View errorView;
	private View loadingView;
	private View contentView;
	private TextView loadingMessageView;
	private ProgressBar pbLoading;
	private LayoutInflater mInflater;
	/**
	 * Full-size container holding the three state views; created and attached once by
	 * changeEmptyType.
	 */
	private RelativeLayout rlayViewLayout;

	public UIEmptyLayoutView(Context context) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public UIEmptyLayoutView(Context context, View contentView) {
		this.mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = contentView;
	}

	public View getContentView() {
		return contentView;
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	public int getEmptyType() {
		return mEmptyType;
	}

	/**
	 * Applies the new state at once, building the overlay on first use just as the show methods
	 * do.
	 */
	public void setEmptyType(int emptyType) {
		this.mEmptyType = emptyType;
		changeEmptyType();
	}

	/**
	 * Only affects the default error view, and only before it is first inflated; later calls leave
	 * the displayed text unchanged.
	 */
	public void setErrorMessage(String mErrorMessage) {
		this.mErrorMessage = mErrorMessage;
	}

	public void setEmptyMessage(String mEmptyMessage) {
		this.mEmptyMessage = mEmptyMessage;
	}

	public void setLoadingMessage(String mLoadingMessage) {
		this.mLoadingMessage = mLoadingMessage;
	}

	public View.OnClickListener getEmptyButtonClickListener() {
		return mEmptyButtonClickListener;
	}

	/**
	 * While the empty state is applied this listener is set on the whole overlay, so a tap
	 * anywhere in it fires; set it before showEmpty, because the listener is read when the state
	 * is applied.
	 */
	public void setEmptyButtonClickListener(
			View.OnClickListener mEmptyButtonClickListener) {
		this.mEmptyButtonClickListener = mEmptyButtonClickListener;
	}

	public View.OnClickListener getErrorButtonClickListener() {
		return mErrorButtonClickListener;
	}

	public void setErrorButtonClickListener(
			View.OnClickListener mErrorButtonClickListener) {
		this.mErrorButtonClickListener = mErrorButtonClickListener;
	}

	/**
	 * Builds the overlay on the first call, then shows exactly one of content, empty, error or
	 * loading.
	 */
	private void changeEmptyType() {
		// Fills each null slot with an inflated default view before the overlay is built, so
		// custom views set earlier take precedence.
		setDefaultValues();
		if (!mViewsAdded) {
			// The container matches its parent's size so each centered state view sits in the
			// middle of the parent.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			rlayViewLayout = new RelativeLayout(mContext);
			rlayViewLayout.setLayoutParams(lp);
			// Each state view is added wrap-sized and centered on both axes, so all three overlap
			// in the same spot and only visibility separates them. Views assigned through the
			// setters after this build are not added to the overlay.
			if (loadingView != null) {
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				para.addRule(RelativeLayout.CENTER_HORIZONTAL);
				para.addRule(RelativeLayout.CENTER_VERTICAL);
				rlayViewLayout.addView(loadingView, para);
			}
			if (errorView != null) {
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				para.addRule(RelativeLayout.CENTER_HORIZONTAL);
				para.addRule(RelativeLayout.CENTER_VERTICAL);
				rlayViewLayout.addView(errorView, para);
			}
			if (emptyView != null) {
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				para.addRule(RelativeLayout.CENTER_HORIZONTAL);
				para.addRule(RelativeLayout.CENTER_VERTICAL);
				rlayViewLayout.addView(emptyView, para);
			}
			// contentView must be non-null and already attached to a parent ViewGroup here; the
			// overlay is appended as that parent's last child.
			mViewsAdded = true;
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.addView(rlayViewLayout);
		}

		if (contentView != null) {
			// Each non-content case hides the content and the other two state views, and sets the
			// overlay's click target: the empty or error listener for those states, none for
			// loading.
			switch (mEmptyType) {
			case TYPE_EMPTY:
				contentView.setVisibility(View.GONE);
				if (emptyView != null) {
					emptyView.setVisibility(View.VISIBLE);
				}
				if (errorView != null) {
					errorView.setVisibility(View.GONE);
				}
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				if (rlayViewLayout != null) {
					rlayViewLayout.setVisibility(View.VISIBLE);
					rlayViewLayout.setOnClickListener(mEmptyButtonClickListener);
				}

				break;
			case TYPE_ERROR:
				contentView.setVisibility(View.GONE);

				if (emptyView != null) {
					emptyView.setVisibility(View.GONE);
				}
				if (errorView != null) {

					errorView.setVisibility(View.VISIBLE);
				}
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}

				if (rlayViewLayout != null) {
					rlayViewLayout.setVisibility(View.VISIBLE);
					rlayViewLayout.setOnClickListener(mErrorButtonClickListener);
				}
				break;
			case TYPE_LOADING:
				contentView.setVisibility(View.GONE);
				if (emptyView != null) {
					emptyView.setVisibility(View.GONE);
				}
				if (errorView != null) {
					errorView.setVisibility(View.GONE);
				}
				if (loadingView != null) {
					loadingView.setVisibility(View.VISIBLE);
				}
				if (rlayViewLayout != null) {
					rlayViewLayout.setVisibility(View.VISIBLE);
					rlayViewLayout.setOnClickListener(null);
				}
				break;
			// The content state hides the whole overlay as well as each state view, and clears its
			// listener so the overlay takes no taps.
			case TYPE_CONTENT:
				contentView.setVisibility(View.VISIBLE);
				if (emptyView != null) {
					emptyView.setVisibility(View.GONE);
				}
				if (errorView != null) {
					errorView.setVisibility(View.GONE);
				}
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				if (rlayViewLayout != null) {
					rlayViewLayout.setVisibility(View.GONE);
					rlayViewLayout.setOnClickListener(null);
				}
				break;
			}
		}
	}

	/**
	 * Inflates defaults with no root, so their XML layout params are dropped and changeEmptyType's
	 * centered params apply instead. Each default layout needs a ViewGroup root and a TextView
	 * with id textViewMessage; the loading layout also needs a ProgressBar with id pbLoading.
	 */
	private void setDefaultValues() {
		if (emptyView == null) {
			emptyView = (ViewGroup) mInflater.inflate(R.layout.view_empty, null);
			mEmptyMessageView = (TextView) emptyView
					.findViewById(R.id.textViewMessage);
			mEmptyMessageView.setText(mEmptyMessage);
			Drawable drawable = mEmptyMessageView.getContext().getResources()
					.getDrawable(emptyDrawableId);
			// Places the drawable above the message text at its own intrinsic size.
			mEmptyMessageView.setCompoundDrawablesWithIntrinsicBounds(null,
					drawable, null, null);
		}
		if (loadingView == null) {
			loadingView = (ViewGroup) mInflater.inflate(R.layout.view_loading,
					null);
			loadingMessageView = (TextView) loadingView
					.findViewById(R.id.textViewMessage);
			loadingMessageView.setText(mLoadingMessage);
			pbLoading = (ProgressBar) loadingView.findViewById(R.id.pbLoading);
			// Replaces the spinner's indeterminate drawable with the resource in
			// loadingDrawableId.
			pbLoading.setIndeterminateDrawable(loadingView.getContext().getResources()
					.getDrawable(loadingDrawableId));
		}
		if (errorView == null) {
			errorView = (ViewGroup) mInflater.inflate(R.layout.view_error, null);
			errorMessageView = (TextView) errorView.findViewById(R.id.textViewMessage);
			errorMessageView.setText(mErrorMessage);
			Drawable drawable = errorMessageView.getContext().getResources()
					.getDrawable(errorDrawableId);
			errorMessageView.setCompoundDrawablesWithIntrinsicBounds(null,
					drawable, null, null);
		}
	}

	/**
	 * Each show method stores its state and reapplies it through changeEmptyType.
	 */
	public void showEmpty() {
		mEmptyType = TYPE_EMPTY;
		changeEmptyType();
	}

	public void showLoading() {
		mEmptyType = TYPE_LOADING;
		changeEmptyType();
	}

	public void showError() {
		mEmptyType = TYPE_ERROR;
		changeEmptyType();
	}

	public void showContent() {
		mEmptyType = TYPE_CONTENT;
		changeEmptyType();
	}

	public void setEmptyDrawableId(int drawableId) {
		this.emptyDrawableId = drawableId;
	}

	public void setErrorDrawableId(int drawableId) {
		this.errorDrawableId = drawableId;
	}

	/**
	 * Custom state views replace the defaults only when set before the first state change; they
	 * are used as given, with no message text or drawable applied.
	 */
	public void setEmptyView(View view) {
		this.emptyView = view;
	}

	public void setErrorView(View view) {
		this.errorView = view;
	}

	public void setLoadingView(View view) {
		this.loadingView = view;
	}
	/**
	 * Inflates the layout with no root, so as with the defaults its XML layout params are dropped.
	 */
	public void setEmptyView(int viewId) {
		this.emptyView = mInflater.inflate(viewId, null);
	}

	public void setErrorView(int viewId) {
		this.errorView = mInflater.inflate(viewId, null);
	}

	public void setLoadingView(int viewId) {
		this.loadingView = mInflater.inflate(viewId, null);
	}

	public void setLoadingDrawableId(int drawableId) {
		this.loadingDrawableId = drawableId;
	}
}
