/*
 * Pull-to-refresh list, built on PullListView, that decides per gesture whether to take touch
 * events from its children. With no ViewPager set it ignores mostly-horizontal drags, like the
 * scroll views beside it. With one set through setChild_viewpager, a touch-down inside the pager's
 * on-screen bounds asks ancestors not to intercept; moves are then routed by direction, with
 * horizontal drags left to the pager and vertical drags taken by the list. The stored touch-down
 * point serves both paths and is updated only on ACTION_DOWN.
 */
package com.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.app.common.AppViewUtil;
import com.app.view.pullrefreshview.PullListView;

public class UIOriginalRefreshListView extends PullListView {
    private ViewPager child_viewpager;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * X of the touch-down in view coordinates, compared with the current X to tell a leftward drag
     * from a rightward one.
     */
    private float startX;
    /**
     * 手触碰的是否是ViewPage的范围
     */
    private boolean hasTouchViewPage = false;

    public UIOriginalRefreshListView(Context context) {
        super(context);
    }

    public UIOriginalRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The diffs below are measured from this point, so they are the total displacement
                // of the gesture, not the change since the last event.
                mLastMotionX = x;
                mLastMotionY = y;
                break;
        }

        if (child_viewpager == null) {
            float xDiff;
            float yDiff;
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    xDiff = x - mLastMotionX;
                    xDiff = Math.abs(xDiff);
                    yDiff = y - mLastMotionY;
                    yDiff = Math.abs(yDiff);
                    // Example: down at (100, 200), move to (130, 210); xDiff 30 exceeds yDiff 10,
                    // so the list does not intercept and the child keeps the drag.
                    if (xDiff > yDiff) {
                        return false;
                    }
                    break;
            }
        } else {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getX();// 获取点击起点
                    // 点击是否在ViewPage有效范围内
                    if (AppViewUtil.constansPoint(child_viewpager, (int) ev.getRawX(), (int) ev.getRawY())) {
                        hasTouchViewPage = true;
                        getParent().requestDisallowInterceptTouchEvent(true);// 父控制不拦截子view与事件
                    } else {
                        hasTouchViewPage = false;
                        // 返回让父控件拦截事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Drops the disallow request at the end of the gesture so ancestors can
                    // intercept the next one normally.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves in gestures that began outside the pager fall through to
                    // PullListView's own interception.
                    if (hasTouchViewPage) {
                        float xDiff;
                        float yDiff;
                        xDiff = x - mLastMotionX;
                        xDiff = Math.abs(xDiff);
                        yDiff = y - mLastMotionY;
                        yDiff = Math.abs(yDiff);
                        //增加边界值
                        if (xDiff < 8 && yDiff < 8) {
                            return false;
                        }
                        // Past the 8-pixel threshold a mostly-horizontal drag is not intercepted
                        // by the list. If the pager is on its last page and the drag goes left, or
                        // on its first page and it goes right, ancestors may intercept again so
                        // one of them can take the swipe. Example: 5 pages, current index 4,
                        // finger moves left, so ancestors are released.
                        if (xDiff > yDiff) {
                            if (startX == ev.getX()) { // 水平方向移动，则要么左移，要么右移
                                if (child_viewpager.getCurrentItem() == 0 || child_viewpager.getCurrentItem() == (child_viewpager.getAdapter()
                                        .getCount() - 1)) {
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            } else if (startX > ev.getX()) {// 点击起点大于滑动终点
                                if (child_viewpager.getCurrentItem() == child_viewpager.getAdapter().getCount() - 1) {
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            } else if (startX < ev.getX()) {
                                if (child_viewpager.getCurrentItem() == 0) {
                                    getParent().requestDisallowInterceptTouchEvent(false);
                                }
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            return false;
                        } else if (xDiff < yDiff) {
                            return true;
                        } else {
                            return false;
                        }
                    }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Passing null returns to the plain horizontal-versus-vertical check.
     */
    public void setChild_viewpager(ViewPager viewpager) {
        this.child_viewpager = viewpager;
    }

}
