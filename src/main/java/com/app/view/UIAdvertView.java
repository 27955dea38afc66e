/*
 * An image carousel whose pages map one to one onto list items. Views are built on demand by the
 * IPageViewListener given to a ViewPagerCallBackAdapter, alongside a title and a dot grid.
 * setOnPageListener must be called before setData; setData clears both counts, reads annotated
 * field names from the first item's class into fieldMap, then sets the counts and the dot layout.
 * Auto-advance runs on Handler messages started by setLoopTime: each message moves one page unless
 * a touch was reported since the last tick, then posts the next one. The loop pauses when the view
 * leaves the window and resumes on reattach only if a message was pending.
 */
package com.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.adapter.ViewPagerCallBackAdapter;
import com.app.common.AppReflectUtil;
import com.app.dialog.ToastView;
import com.app.frame.R;
import com.app.view.imglist.annotation.ImgFieldHelper;
import com.app.view.imglist.annotation.ImgListTitle;
import com.app.view.imglist.annotation.ImgListUrl;

import java.util.HashMap;
import java.util.List;

/**
 * 广告显示效果，切换
 */
public class UIAdvertView extends LinearLayout {

    /**
     * The layout's viewPager must be a TouchViewPager for this cast and for the touch listener set
     * in setLoopTime.
     */
    private TouchViewPager adverViewPager;

    private TextView tvAdvertTitle;
    private GridView gridPoint;

    private Activity activity;
    /**
     * 数据
     */
    private List<?> list;

    /**
     * setData returns early with a toast while this is null; the dot adapter reads both dot
     * drawables from it.
     */
    private IOnPageListener onPageListener;

    private ViewPagerCallBackAdapter advertImageAdapter;
    private AdvertPointAdapter advertPointAdapter;

    private RelativeLayout rlPointLayout;

    // 注解对应的字段名映射
    private HashMap<String, String> fieldMap;

    /**
     * 巡点居中，默认右边
     */
    private boolean pointCenter = false;

    public UIAdvertView(Context context) {
        super(context);
        init();
    }

    public UIAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The context is cast to Activity, so the view must be created with an Activity context.
     */
    public void init() {
        activity = (Activity) getContext();
        View rootView = activity.getLayoutInflater().inflate(
                R.layout.layout_advert_viewpager, null);
        addView(rootView);

        rlPointLayout = (RelativeLayout) rootView
                .findViewById(R.id.rlPointLayout);
        tvAdvertTitle = (TextView) rootView.findViewById(R.id.tvAdvertTitle);

        adverViewPager = (TouchViewPager) rootView.findViewById(R.id.viewPager);

        adverViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 标题设置
                if (list != null && list.size() > 0) {
                    // Pages map one to one onto items here, so position is used as the list index
                    // directly.
                    String title = AppReflectUtil.invokeFieldGetMethod(
                            list.get(position),
                            fieldMap.get(ImgListTitle.class.getSimpleName()));
                    tvAdvertTitle.setText(title);
                }
                advertPointAdapter.setSelection(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        // 填充小巡点
        // 设置image适配
        gridPoint = (GridView) rootView.findViewById(R.id.gridPoint);

        advertPointAdapter = new AdvertPointAdapter(activity);
        gridPoint.setAdapter(advertPointAdapter);

        // No views are kept; each page gets a new ImageView from the callback below.
        advertImageAdapter = new ViewPagerCallBackAdapter();
        advertImageAdapter
                .setPageViewListener(new ViewPagerCallBackAdapter.IPageViewListener() {

                    @Override
                    public View instantiateItem(int position) {
                        ImageView imageView = new ImageView(activity);
                        // The tag keeps the page index, which the click handler parses back and
                        // reports.
                        imageView.setTag(position);
                        if (onPageListener != null) {
                            imageView.setImageResource(onPageListener
                                    .getDefaultBg());
                        }
                        imageView.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (onPageListener != null) {
                                    onPageListener.onPageClick((Integer
                                            .parseInt(v.getTag().toString())));
                                }
                            }
                        });

                        // 图片要全屏，由父级控件框死
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (onPageListener != null) {
                            // fieldMap is filled in setData before a non-zero count is set, and
                            // the URL is read through the getter it stores under the ImgListUrl
                            // simple name.
                            String imgUrl = AppReflectUtil
                                    .invokeFieldGetMethod(
                                            list.get(position),
                                            fieldMap.get(ImgListUrl.class
                                                    .getSimpleName()));
                            onPageListener.onPageImageLoad(imageView, imgUrl);
                        }
                        return imageView;
                    }
                });
        adverViewPager.setAdapter(advertImageAdapter);
    }

    /**
     * 隐藏标题
     */
    public void hidenTitle() {
        tvAdvertTitle.setVisibility(GONE);
    }

    /**
     * Nothing is stored when the listener is missing, so the call must be repeated once it is set.
     */
    public void setData(List<?> list) {
        if (onPageListener == null) {
            ToastView.showToast("请先设置：IOnPageListener事件监听", getContext());
            return;
        }
        this.list = list;
        // 空数据时清掉旧的页数，否则滑动会按旧页数取空列表
        advertImageAdapter.setCount(0);
        advertPointAdapter.setCount(0);
        // A null or empty list leaves both counts at zero, so no pages or dots are shown, and the
        // title keeps its previous text.
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                // With a single item the dots are hidden because there is nothing to switch
                // between.
                if (size == 1) {
                    // 如果就一张图片，则把巡点导航隐藏
                    gridPoint.setVisibility(GONE);
                }
                /**
                 * 反射注解
                 */
                fieldMap = ImgFieldHelper.getFieldByAnnotation(list.get(0)
                        .getClass());
                // 标题设置
                String title = AppReflectUtil.invokeFieldGetMethod(
                        list.get(0),
                        fieldMap.get(ImgListTitle.class.getSimpleName()));
                tvAdvertTitle.setText(title);
                // Counts are set only after fieldMap is ready, because page creation reads image
                // URLs through it.
                advertImageAdapter.setCount(size);
                advertPointAdapter.setCount(size);
                fillAdvertPoint(size);
            }
        }
        // Runs for empty data too, so the pager drops pages from an earlier list.
        advertImageAdapter.notifyDataSetChanged();
    }

    /**
     * 填充巡点
     */
    @SuppressWarnings("deprecation")
    private void fillAdvertPoint(int count) {
        // 动态调整图片宽度
        BitmapDrawable pointDrawable = (BitmapDrawable) getResources().getDrawable(
                onPageListener.getPointNormalBg());
        // The dot width comes from the normal dot drawable, which must be a BitmapDrawable for
        // this cast.
        int nImageWidth = pointDrawable.getBitmap().getWidth();
        gridPoint.setNumColumns(count);
        RelativeLayout.LayoutParams paramsPoint = (RelativeLayout.LayoutParams) gridPoint
                .getLayoutParams();
        // Each dot gets its bitmap width plus 10 pixels; 20-pixel dots and 5 items give a
        // 150-pixel grid.
        paramsPoint.width = (nImageWidth + 10) * count;
        /**
         * 巡点居中
         */
        if (pointCenter) {
            // pointCenter is read only here, so setPointCenter must come before setData to take
            // effect.
            paramsPoint.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            // 巡点居右对齐
            paramsPoint.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        gridPoint.setLayoutParams(paramsPoint);
    }

    /**
     * 设置页面监听
     *
     * @param onPageListener
     */
    public void setOnPageListener(IOnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    /**
     * 巡点居中
     */
    public void setPointCenter(boolean pointCenter) {
        this.pointCenter = pointCenter;
    }

    /**
     * 设置巡点背景
     *
     * @param hasPointBg false 时候设置，去掉巡点背景
     */
    public void setHasPointBg(boolean hasPointBg) {
        // Only false changes anything; true leaves the current background in place.
        if (!hasPointBg) {
            rlPointLayout.setBackgroundColor(rlPointLayout.getResources()
                    .getColor(R.color.transparent));
        }
    }

    /**
     * 广告巡点适配
     */
    private class AdvertPointAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private int selection = 0;

        private int count = 0;

        /**
         * 构造器
         *
         * @param context
         */
        public AdvertPointAdapter(Context context) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Integer getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_advert_point,
                        null);
                holder = new ViewHolder();
                holder.ivPointImg = (ImageView) convertView
                        .findViewById(R.id.ivPointImg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the cell whose index equals selection gets the selected drawable; every other
            // cell gets the normal one.
            if (selection == position) {
                holder.ivPointImg
                        .setImageResource(onPageListener.getPointSelectBg());
            } else {
                holder.ivPointImg
                        .setImageResource(onPageListener.getPointNormalBg());
            }
            return convertView;
        }

        public void setSelection(int selection) {
            this.selection = selection;
            notifyDataSetChanged();
        }

        public void setCount(int count) {
            this.count = count;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the dot ImageView in each recycled grid cell so getView skips findViewById.
     */
    static class ViewHolder {

        ImageView ivPointImg;
    }

    public interface IOnPageListener {
        /**
         * 普通巡点背景
         */
        int getPointNormalBg();

        /**
         * 选中巡点背景
         */
        int getPointSelectBg();

        /**
         * 默认背景 还是要手动设置默认背景
         */
        int getDefaultBg();

        /**
         * 广告点击事件
         */
        void onPageClick(int position);

        /**
         * 广告图片填充
         */
        void onPageImageLoad(ImageView mImageView, String imgUrl);
    }

    /**
     * 获取ViewPager，用于监听手势，如果需要的话
     *
     * @return
     */
    public ViewPager getAdverViewPager() {
        // Returns the TouchViewPager typed as a plain ViewPager.
        return adverViewPager;
    }

    /**
     * 设置标题背景
     */
    public void setAdvertTitleBackground(int resId) {
        // Sets the background of rlPointLayout, the same view whose background setHasPointBg
        // changes.
        rlPointLayout.setBackgroundResource(resId);
    }

    /**
     * 获取标题TextView
     *
     * @return
     */
    public TextView getAdvertTitleTextView() {
        return tvAdvertTitle;
    }

    /**
     * 页面循环时间
     */
    private int loopTime = 3000;

    /**
     * 设置页面循环时间
     *
     * @param millisecond
     */
    public void setLoopTime(int millisecond) {
        // Starts the loop by posting a message delayed by the new time, then registers the touch
        // listener.
        loopTime = millisecond;
        // 通知启动
        sendMsg();
        // The listener only records the flag; the next handler tick reads it.
        adverViewPager.setToucheLitener(new TouchViewPager.IToucheLitener() {
            @Override
            public void touch(boolean isTouch) {
                UIAdvertView.this.isTouch = isTouch;
            }
        });
    }

    /**
     * Set by the touch listener and cleared after one skipped tick, so a touch delays the advance
     * by one interval.
     */
    private boolean isTouch = false;

    /**
     * 广告轮播
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // With no items the handler returns without posting again, so the loop stops until
            // sendMsg is called.
            if (list == null || list.size() == 0) {
                return;
            }
            int currentIndex = adverViewPager.getCurrentItem();
            if (!isTouch) {
                currentIndex++;
                // Wraps past the last item; with 3 items, page 2 becomes 3, equals the size, and
                // goes back to 0.
                if (currentIndex == list.size()) {
                    currentIndex = currentIndex - list.size();
                }
                adverViewPager.setCurrentItem(currentIndex, true);
            } else {
                // 还原为false状态，因为用户有可能又会重新点击
                isTouch = false;
            }
            // Each tick posts the next one, which keeps the loop running until the messages are
            // removed.
            sendMsg();
        }
    };

    /**
     * 发消息
     */
    public void sendMsg() {
        // Uses what 0, the same code that onDetachedFromWindow checks and removes.
        handler.sendEmptyMessageDelayed(0, loopTime);
    }

    /**
     * 轮播在离开窗口时停下，重新显示时接着轮播
     */
    private boolean loopStopped = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only when a tick was pending at detach time, so a loop that was never started
        // stays off.
        if (loopStopped) {
            loopStopped = false;
            sendMsg();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Checked before removal so reattaching knows whether the loop was running; a loop stopped
        // by an empty list is not restarted.
        loopStopped = handler.hasMessages(0);
        handler.removeMessages(0);
    }
}
