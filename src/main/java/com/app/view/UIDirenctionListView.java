/*
 * Reports whether a list is being scrolled up or down, and forwards every scroll event to an
 * optional second listener. init must be called to install the Delegate as the list's scroll
 * listener; without it, neither callback fires. Delegate keeps the previous first visible position
 * and its top pixel. If the position is unchanged, it compares tops against a one-pixel threshold;
 * otherwise, it compares the positions. The first event after creation or reset only records a
 * baseline.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class UIDirenctionListView extends ListView {

    private OnDirectionScrollListener directionScrollListener;
    private AbsListView.OnScrollListener onScrollListener;

    public UIDirenctionListView(Context context) {
        super(context);
    }

    public UIDirenctionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIDirenctionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init() {
        // ListView holds a single scroll listener, so a later setOnScrollListener call would
        // replace this delegate. Use setScrollListener instead.
        setOnScrollListener(new Delegate());
    }

    public void setDirectionScrollListener(OnDirectionScrollListener directionScrollListener) {
        this.directionScrollListener = directionScrollListener;
    }

    /**
     * 接收init()后转发的滚动事件
     */
    public void setScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnDirectionScrollListener {
        void direnction(boolean isUp);
    }


    class Delegate implements AbsListView.OnScrollListener {

        /**
         * The top must move by more than this many pixels. A one-pixel jitter is ignored.
         */
        private static final int DIRECTION_CHANGE_THRESHOLD = 1;

        private int mPrevPosition;
        private int mPrevTop;
        private boolean mUpdated;


        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // With no visible child, the top is treated as 0.
            int newTop = 0;

            final View topChild = view.getChildAt(0);
            if (topChild != null) {
                newTop = topChild.getTop();
            }

            boolean goingUp;
            boolean significantChange;
            if (mPrevPosition == firstVisibleItem) {
                final int topDelta = mPrevTop - newTop;
                // The top decreasing means content moves up. For example, prevTop -10 and newTop
                // -25 give topDelta 15, so goingUp is true.
                goingUp = newTop < mPrevTop;
                significantChange = Math.abs(topDelta) > DIRECTION_CHANGE_THRESHOLD;

            } else {
                // A change of first visible item always counts as significant, with direction
                // taken from the index comparison.
                goingUp = firstVisibleItem > mPrevPosition;
                significantChange = true;
            }

            // mUpdated is false on the first event, so no direction is reported against the zero
            // baseline.
            if (significantChange && mUpdated) {
                if (directionScrollListener != null) {
                    directionScrollListener.direnction(goingUp);
                }
            }
            mPrevPosition = firstVisibleItem;
            mPrevTop = newTop;
            mUpdated = true;

            if (onScrollListener != null) {
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (onScrollListener != null) {

                onScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        /**
         * After reset, the next onScroll only records a fresh baseline again.
         */
        public void reset() {
            mPrevPosition = 0;
            mPrevTop = 0;
            mUpdated = false;
        }
    }

}
