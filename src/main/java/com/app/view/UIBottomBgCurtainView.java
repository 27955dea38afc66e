/*
 * Wraps a bottom-anchored curtain view in a full-size frame with a tap-catching dimming layer
 * behind it. The frame holds the dimming view first and, on top of it, a relative layout that pins
 * the curtain to the bottom edge. The curtain's show and dismiss callbacks make the dimming view
 * visible or hidden. Its scroll progress is first passed to an optional outside listener and then
 * turned into the dimming view's alpha. onRopeClick toggles the curtain, and back only closes it.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class UIBottomBgCurtainView extends FrameLayout {

    private UIBottomCurtainView curtainView;
    private View alphaView;
    /**
     * When true, a tap on the dimming view while the curtain is shown toggles the curtain, which
     * closes it.
     */
    private boolean hasOutsideTouchable = true;//outside it can touch
    private int bgColor = Color.parseColor("#55000000");
    /**
     * Optional listener that receives the curtain's progress values before the dimming alpha is
     * updated from them.
     */
    private UIBottomCurtainView.IScrollProgressListener scrollProgressListener;

    public UIBottomBgCurtainView(Context context) {
        super(context);
        init();
    }

    public UIBottomBgCurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        curtainView = new UIBottomCurtainView(getContext());

        alphaView = new View(getContext());
        // Starts hidden and becomes visible only when the curtain reports onShow.
        alphaView.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        alphaView.setLayoutParams(layoutParams);

        // Added before the relative layout, so it is drawn beneath the curtain.
        addView(alphaView);

        RelativeLayout relativeLayout = new RelativeLayout(getContext());

        RelativeLayout.LayoutParams curtainLayoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,

                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With WRAP_CONTENT height, this keeps the curtain at its own height against the bottom
        // edge.
        curtainLayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(curtainView, curtainLayoutparams);

        LayoutParams groupLayoutparams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(relativeLayout, groupLayoutparams);


        alphaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasOutsideTouchable && curtainView.isShow()) {
                    onRopeClick();
                }
            }
        });

        curtainView.setOnStatusListener(new UIBottomCurtainView.onStatusListener() {
            @Override
            public void onShow() {
                alphaView.setVisibility(VISIBLE);
            }

            @Override
            public void onDismiss() {
                alphaView.setVisibility(GONE);
            }
        });
        curtainView.setScrollProgressListener(new UIBottomCurtainView.IScrollProgressListener() {
            @Override
            public void progress(boolean isShow, int distance, int curtainHeight) {
                if (scrollProgressListener!=null){
                    scrollProgressListener.progress(isShow,distance,curtainHeight);
                }
                // Alpha falls linearly from 200 at distance 0 to 0 at distance equal to
                // curtainHeight, and is clamped at 0 beyond that. For example, distance 150 and
                // height 600 give 200 - 30000 / 600 = 150. The multiply comes before the integer
                // division to keep precision, and curtainHeight must be nonzero because integer
                // division by zero throws.
                int progress = 200 - distance * 200 / curtainHeight;
                if (progress < 0) {
                    progress = 0;
                }
                // This black fill replaces any color given to setBgColor.
                alphaView.setBackgroundColor(Color.argb(progress, 0, 0, 0));
            }
        });
    }

    public void addChildview(View childview) {
        curtainView.addChildview(childview);
    }

    public void onRopeClick() {
        if (curtainView.isShow()) {
            curtainView.dismiss();
        } else {
            curtainView.show();
        }
    }

    public void setSlidingEnabled(boolean enabled) {
        this.curtainView.setSlidingEnabled(enabled);
    }

    /**
     * The color applies at once, but the next progress callback replaces it with black at the
     * computed alpha.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        alphaView.setBackgroundColor(bgColor);
    }

    public void setHasOutsideTouchable(boolean hasOutsideTouchable) {
        this.hasOutsideTouchable = hasOutsideTouchable;
    }

    /**
     * Returns true only when the press was used to close a shown curtain.
     */
    public boolean back() {
        if (curtainView.isShow()) {
            onRopeClick();
            return true;
        } else {
            return false;
        }
    }


    public void setScrollProgressListener(UIBottomCurtainView.IScrollProgressListener scrollProgressListener) {
        this.scrollProgressListener = scrollProgressListener;
    }
}
