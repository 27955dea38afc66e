/*
 * Slides a menu down over a content view by changing the menu child's scrollY. Child 0 is the
 * content and child 1 is the menu. A scrollY of 0 is fully open, and touchContentHeight -
 * allowDistance is closed, which leaves allowDistance pixels showing. onInterceptTouchEvent
 * decides which gestures this group takes. onTouchEvent drags the menu and, on release, picks open
 * or close by distance or fling speed. open and close start a Scroller that computeScroll steps
 * each frame. dispatchDraw shades the menu background by how far it is open.
 * addContentView(content, menu) must run before layout or touch, because getChildAt(1) is used
 * throughout.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class UIDropDownView extends ViewGroup {

    private View menuView;
    private View contentView;

    /**
     * Y of the latest press or move event, so each move adds only the step since the last one.
     */
    private float downY;
    private float firstDownY;
    private Scroller scroller;
    /**
     * Minimum fling speed in pixels per second, from the platform configuration.
     */
    private int minimumVelocity;
    /**
     * True only when the current gesture began in a drag zone. It gates both dragging and the
     * release decision.
     */
    private boolean isAllowDrop = true;
    /**
     * Set when a press below the open menu is intercepted, so that onTouchEvent closes the menu.
     */
    private boolean isOpenClick = false;//加这个变量的目的是要获取openMenu状态

    /**
     * Animation length in milliseconds for both open and close.
     */
    private static int SCROLL_DURATION = 1000;
    /**
     * Pixels of the menu left showing when closed. It stays 0 until setAllowDistance converts a dp
     * value.
     */
    private int allowDistance = 0;
    /**
     * Menu height measured once in addMenuView. It is the full travel of the slide and the
     * denominator of the shade alpha.
     */
    private int touchContentHeight = 0;
    private DropViewState dropState = DropViewState.STATE_CLOSE;
    private IDropProgressListener dropProgressListener;
    private int minScaleDistance = 0;//初步滑动的距离
    /**
     * Height in pixels of the top band where a drag may start while closed and allowDistance is 0.
     */
    private static int DEFAULT_DISTANCE_CLOSE = 50;

    public UIDropDownView(Context context) {
        super(context);
        init();
    }

    public UIDropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        minScaleDistance = configuration.getScaledTouchSlop();
    }

    private void addMenuView(View menuView) {
        if (this.menuView != null) {
            removeView(this.menuView);
        }
        this.menuView = menuView;
        addView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measuring with 0 specs means UNSPECIFIED in both dimensions, giving the menu's natural
        // height before any layout pass.
        menuView.measure(0, 0);
        touchContentHeight = menuView.getMeasuredHeight();
        // Starts transparent; drawFade replaces this on every draw.
        menuView.setBackgroundColor(Color.parseColor("#00000000"));
    }

    private void addContentView(View contentView) {
        if (this.contentView != null) {
            removeView(this.contentView);
        }
        // Content is appended before the menu by the public addContentView, which keeps content at
        // index 0 and the menu at index 1.
        addView(contentView);
        this.contentView = contentView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the children are drawn, so the shade reflects the current scroll position.
        drawFade(canvas);
    }

    /*渐变的画出阴影*/
    public void drawFade(Canvas canvas) {

        // Open (scrollY 0) with height 300 gives alpha 60. Closed with allowDistance 40 (scrollY
        // 260) gives 40 * 60 / 300 = 8. touchContentHeight must be nonzero for the division.
        int dis = touchContentHeight - Math.abs(getChildAt(1).getScrollY());
        int alpha = (dis * 60) / touchContentHeight;
        menuView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    public void addContentView(View contentView, View menuView) {
        addContentView(contentView);
        addMenuView(menuView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int count = getChildCount();
        // Nothing is laid out until both children exist.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);// 当前的view
                if (child.getVisibility() != GONE) {
                    int childHeight = child.getMeasuredHeight();
                    if (i == 1 && dropState == DropViewState.STATE_CLOSE) {
                        // A layout pass puts the menu at the closed offset only while it is
                        // closed, so an open menu stays open.
                        child.scrollTo(getScrollX(), touchContentHeight - allowDistance);// 粗暴的根据当前
                        // scrollY 的值 滚到指定位置
                    }
                    // Both children sit at the top-left at their measured size, so the menu
                    // overlays the top of the content.
                    child.layout(0, 0, child.getMeasuredWidth(), childHeight);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Children are measured with this group's own specs. touchContentHeight still keeps
            // the earlier unspecified measurement.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /*拦截事件*/
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // 菜单打开时, 在菜单区域内滑动距离不超过 8 像素则不截断, 否则截断
                if (dropState == DropViewState.STATE_OPEN) {
                    // downY here is the Y of the last ACTION_DOWN, so the 8-pixel test is measured
                    // from the press point.
                    if (touchContentHeight > downY && Math.abs(downY - currY) <= 8.0F) {
                        return false;

                    } else {
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // Each gesture starts undraggable. onTouchEvent's ACTION_DOWN re-enables it when
                // the press is in a drag zone.
                this.isAllowDrop = false;
                downY = ev.getY();
                if (dropState == DropViewState.STATE_OPEN) {
                    // A press below the open menu is taken, so that the same ACTION_DOWN reaches
                    // onTouchEvent and closes the menu.
                    if (touchContentHeight < downY) {
                        isOpenClick = true;
                        return true;
                    }
                }

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Obtained lazily per gesture and released on ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();// 初始化速度追踪器
        }
        velocityTracker.addMovement(event);

        float currY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                firstDownY = downY;
                int distanceClose;
                if (allowDistance == 0) {
                    distanceClose = DEFAULT_DISTANCE_CLOSE;
                } else {
                    distanceClose = allowDistance;
                }
                // Drag zones are the top distanceClose pixels while closed, and the lower
                // two-thirds of the menu while open. For example, height 300 allows 100 <= y <
                // 300.
                if ((downY <= distanceClose && dropState == DropViewState.STATE_CLOSE)
                        || (touchContentHeight / 3 <= downY && touchContentHeight > downY
                        &&
                        dropState == DropViewState.STATE_OPEN)) {

                    isAllowDrop = true;
                    // Returning true on the press claims the gesture, so the following moves and
                    // the release come here.
                    return true;
                } else {
                    if (isOpenClick) {// 菜单打开时点击菜单以外的区域
                        if (dropState == DropViewState.STATE_OPEN) {
                            if (touchContentHeight < downY) {
                                isOpenClick = false;// 为了之后再次点击关闭菜单
                                close();
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (isAllowDrop) {
                    // A finger moving up gives a positive deltaY, which raises scrollY toward the
                    // closed offset.
                    float deltaY = downY - currY;
                    float toY = getChildAt(1).getScrollY();
                    toY += deltaY;
                    // downY moves with each event so the delta stays incremental. firstDownY keeps
                    // the gesture start for ACTION_UP.
                    downY = currY;
                    // Clamp to the range 0 to touchContentHeight - allowDistance. For example,
                    // height 300 and allowDistance 40 cap it at 260.
                    if (toY < 0) {
                        toY = 0;
                    } else if (toY > touchContentHeight - allowDistance) {// 如果大于偏移的距离+最大距离
                        toY = touchContentHeight - allowDistance; // 强制把偏移值为最大值
                    }
                    getChildAt(1).scrollTo(getScrollX(), (int) toY);
                    invalidate();

                }
                break;

            case MotionEvent.ACTION_UP:
                if (isAllowDrop) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity is in pixels per second, capped by the platform maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000,
                            ViewConfiguration.getMaximumFlingVelocity());
                    // 竖直方向滑动的速度
                    int currVelocityValue = Math.abs((int) velocityTracker.getYVelocity());
                    float totalDeltaY = currY - firstDownY;
                    // 当滑动距离小于一定的值 仅当成点击事件
                    if (Math.abs(totalDeltaY) < 8.0F) {
                        return false;
                    }

                    // A net upward move closes the menu if it passed half the menu height, or if
                    // it was flung fast and travelled more than half the touch slop. Otherwise the
                    // menu snaps open. With height 300, a slow 160-pixel drag up closes it and a
                    // slow 40-pixel drag up reopens it.
                    if (totalDeltaY < 0) {
                        if (Math.abs(totalDeltaY) > touchContentHeight / 2 || // 如果滑动距离超过总高度的一半,执行关闭。
                                (currVelocityValue >= minimumVelocity && Math.abs(totalDeltaY) > minScaleDistance / 2)) {// 如果手指离开速度超过最小滑动速度,执行关闭
                            close();
                        } else {
                            open();
                        }
                    } else {
                        // A net downward move opens the menu if it passed half the height or any
                        // fast fling occurred. Otherwise the menu snaps back closed.
                        if (Math.abs(totalDeltaY) > touchContentHeight / 2 ||
                                currVelocityValue >= minimumVelocity) {
                            open();
                        } else {
                            close();
                        }
                    }
                }
                releaseVelocityTracker();
                break;
        }

        return super.onTouchEvent(event);
    }

    /*关闭*/
    public void close() {
        // Animates from the current scrollY to the closed offset. For example, scrollY 100, height
        // 300 and allowDistance 40 give delta 160, ending at 260. The state flips at once, so
        // isOpen and back see the target state during the animation.
        int oldY = getChildAt(1).getScrollY();
        int deltaY = touchContentHeight - getChildAt(1).getScrollY()
                - allowDistance;
        scroller.startScroll(0, oldY, 0, deltaY, SCROLL_DURATION);
        dropState = DropViewState.STATE_CLOSE;
        invalidate();
    }

    /*打开*/
    public void open() {
        int oldY = getChildAt(1).getScrollY();
        // The delta is the negative of scrollY, so the animation always ends at 0, fully open.
        int deltaY = -getChildAt(1).getScrollY();
        scroller.startScroll(0, oldY, 0, deltaY, SCROLL_DURATION);
        dropState = DropViewState.STATE_OPEN;
        invalidate();
    }


    private VelocityTracker velocityTracker;

    /*销毁速率监听*/
    private void releaseVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /*滚到*/
    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller runs, each frame moves the menu and invalidates to request the next
        // frame. The listener receives the absolute scrollY: 0 when open, and touchContentHeight -
        // allowDistance when closed.
        if (!scroller.isFinished()) {
            if (scroller.computeScrollOffset()) {
                int currX = scroller.getCurrX();
                int currY = scroller.getCurrY();

                if (dropProgressListener != null) {
                    dropProgressListener.progress(Math.abs(currY), touchContentHeight);
                }

                getChildAt(1).scrollTo(currX, currY);
                invalidate();
            }
        }
    }

    /**
     * 设置允许露出的距离(dp)
     */
    public void setAllowDistance(int allowDistance) {
        // Stored in pixels so it can be subtracted from touchContentHeight. For example, 20 dp at
        // density 2.0 gives 40 px.
        this.allowDistance = getDipValue(allowDistance);
    }

    /*转换dip*/
    public int getDipValue(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }

    /**
     * Returns true only when the press was used to close an open menu.
     */
    public boolean back() {
        if (dropState == DropViewState.STATE_OPEN) {
            close();
            return true;
        } else {
            return false;
        }
    }

    public enum DropViewState {
        STATE_OPEN,
        STATE_CLOSE
    }

    public boolean isOpen() {
        return dropState == DropViewState.STATE_OPEN;
    }

    public void setDropProgressListener(IDropProgressListener dropProgressListener) {
        this.dropProgressListener = dropProgressListener;
    }

    public interface IDropProgressListener {
        /**
         * 进展
         * curProgress 当前距离
         * maxProgress 最大的距离
         */
        void progress(int curProgress, int maxProgress);

    }

}
