/*
 * An endlessly looping image carousel: a ViewPager whose adapter reports Integer.MAX_VALUE pages,
 * a title TextView and a GridView of indicator dots. setOnLoopPageListener must be called before
 * setData. setData reads annotated field names from the first item's class into fieldMap, builds
 * two rows of ImageViews, sizes the dot grid and jumps to page size*100000. Every pager callback
 * turns the raw page index into a data index with position(), which is the page modulo the item
 * count. The listener supplies the dot and default drawables, loads each image URL and receives
 * selection, scroll and click events.
 */
package com.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
public class UIAdvertLoopView extends FrameLayout {

    /**
     * Its page index is unbounded and becomes a data index only through position().
     */
    private ViewPager adverViewPager;

    private TextView tvAdvertTitle;
    private GridView gridPoint;

    private Activity activity;
    /**
     * 数据
     */
    private List<?> list;

    /**
     * setData returns early with a toast while this is null; the dot adapter and the page
     * callbacks read their drawables and events from it.
     */
    private IOnLoopPageListener onLoopPageListener;

    private AdvertAdapter advertImageAdapter;
    private AdvertPointAdapter advertPointAdapter;

    private RelativeLayout rlPointLayout;

    /**
     * Item count from the last non-null setData; zero before then.
     */
    private int size = 0;

    // 注解对应的字段名映射
    private HashMap<String, String> fieldMap;
    /**
     * 巡点居中，默认右边
     */
    private boolean pointCenter = false;

    public UIAdvertLoopView(Context context) {
        super(context);
        init();
    }

    public UIAdvertLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The context is cast to Activity, so the view must be created with an Activity context. The
     * layout is inflated without a parent and then added to this frame.
     */
    public void init() {
        activity = (Activity) getContext();
        View rootView = activity.getLayoutInflater().inflate(
                R.layout.layout_advert_viewpager, null);
        addView(rootView);

        rlPointLayout = (RelativeLayout) rootView
                .findViewById(R.id.rlPointLayout);
        tvAdvertTitle = (TextView) rootView.findViewById(R.id.tvAdvertTitle);

        adverViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        adverViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Raw page to data index; with 3 items the start page 300000 gives 0 and page
                // 300001 gives 1.
                position = position(position);
                // 标题设置
                if (list != null && list.size() > 0) {
                    // The title comes from the item getter whose field name fieldMap stores under
                    // the ImgListTitle simple name.
                    String title = AppReflectUtil.invokeFieldGetMethod(
                            list.get(position),
                            fieldMap.get(ImgListTitle.class.getSimpleName()));
                    tvAdvertTitle.setText(title);
                }
                // Redraws the dot grid with the dot at this data index highlighted.
                advertPointAdapter.setSelection(position);
                onLoopPageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                arg0 = position(arg0);
                onLoopPageListener.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                arg0 = position(arg0);
                onLoopPageListener.onPageScrollStateChanged(arg0);
            }

        });
        // 填充小巡点
        // 设置image适配
        gridPoint = (GridView) rootView.findViewById(R.id.gridPoint);

        // Both adapters are created once, empty; setData fills them later.
        advertPointAdapter = new AdvertPointAdapter(activity);
        gridPoint.setAdapter(advertPointAdapter);
        advertImageAdapter = new AdvertAdapter(activity);
        adverViewPager.setAdapter(advertImageAdapter);
    }

    /**
     * 将页码映射为数据下标，没有数据时返回0
     */
    private int position(int position) {
        // Reads the adapter's item count, so it stays 0 until addList has run, and returns 0 then
        // instead of dividing by zero. With 4 items, page 400006 gives 400006 % 4 = 2.
        int size = advertImageAdapter.getItemCount();
        if (size != 0) {
            size = position % size;
        }
        return size;
    }

    /**
     * 隐藏标题
     */
    public void hidenTitle() {
        // Hides only the title text; the dots stay visible.
        tvAdvertTitle.setVisibility(GONE);
    }

    /**
     * 填充数据
     *
     * @param list
     */
    public void setData(List<?> list) {
        // Nothing is stored when the listener is missing, so a later call to setData is needed
        // once it is set.
        if (onLoopPageListener == null) {
            ToastView.showToast("请先设置：IOnPageListener事件监听", getContext());
            return;
        }
        this.list = list;
        if (list != null) {
            size = list.size();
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
                // The first item's title is shown at once, so the title is already right before
                // any page change is reported.
                tvAdvertTitle.setText(title);
                // The dot count must match the image count so setSelection indexes line up with
                // position().
                advertPointAdapter.setCount(size);
                // Runs after fieldMap is filled, because addList reads each image URL through
                // fieldMap.
                advertImageAdapter.addList(list);
                // Sizes the grid; the next line then jumps to size*100000, a multiple of size that
                // maps to item 0. With 3 items that is page 300000, which leaves 300000 pages to
                // swipe back.
                fillAdvertPoint(size);
                // 从中间位置开始，便于向两边循环滑动
                adverViewPager.setCurrentItem(size * 100000, false);
                advertImageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 填充巡点
     */
    @SuppressWarnings("deprecation")
    private void fillAdvertPoint(int count) {
        // 动态调整图片宽度
        BitmapDrawable pointDrawable = (BitmapDrawable) getResources().getDrawable(
                onLoopPageListener.getPointNormalBg());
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
            paramsPoint.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        gridPoint.setLayoutParams(paramsPoint);
    }

    /**
     * 设置页面监听
     *
     * @param onPageListener
     */
    public void setOnLoopPageListener(IOnLoopPageListener onPageListener) {
        this.onLoopPageListener = onPageListener;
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
     * 广告适配
     */
    private class AdvertAdapter extends PagerAdapter {

        /**
         * Two rows of count views. Pages use row (page / count) % 2, so the view at the end of one
         * cycle and the one at the start of the next come from different rows and can be attached
         * at the same time.
         */
        private ImageView mImageViews[][];

        private Context context;

        private int count;

        public AdvertAdapter(Context context) {
            this.context = context;
        }

        /**
         * add数据
         *
         * @param list
         */
        public <T> void addList(List<T> list) {
            // Every call rebuilds all views from scratch for the new list.
            count = list.size();
            mImageViews = new ImageView[2][];
            mImageViews[0] = new ImageView[count];
            mImageViews[1] = new ImageView[count];
            for (int i = 0; i < mImageViews.length; i++) {
                for (int j = 0; j < count; j++) {
                    final ImageView imageView = new ImageView(context);
                    // 图片要全屏，由父级控件框死
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The tag holds the data index j; the click handler parses it back from the
                    // tag.
                    imageView.setTag(j);
                    if (onLoopPageListener != null) {
                        imageView.setImageResource(onLoopPageListener
                                .getDefaultBg());
                    }
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onLoopPageListener != null) {
                                onLoopPageListener
                                        .onPageClick((Integer.parseInt(v
                                                .getTag().toString())));
                            }
                        }
                    });

                    if (onLoopPageListener != null) {
                        // Each image URL is read through the getter that fieldMap stores under the
                        // ImgListUrl simple name, then handed to the listener to load.
                        String imgUrl = AppReflectUtil.invokeFieldGetMethod(
                                list.get(j), fieldMap.get(ImgListUrl.class
                                        .getSimpleName()));
                        onLoopPageListener.onPageImageLoad(imageView, imgUrl);
                    }

                    mImageViews[i][j] = imageView;
                }
            }
            // getCount switches from 0 to Integer.MAX_VALUE once the views exist.
            notifyDataSetChanged();
        }

        public int getItemCount() {
            return count;
        }

        @Override
        public int getCount() {
            // Before addList there are no views, so the pager shows no pages.
            if (mImageViews == null) {
                return 0;
            }
            // 取最大的值
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            // Uses the same row and column mapping as instantiateItem, so the view removed is the
            // one that was added for this page.
            if (count == 1) {
                ((ViewPager) arg0)
                        .removeView(mImageViews[(arg1 / count) % 2][0]);
            } else {
                ((ViewPager) arg0).removeView(mImageViews[(arg1 / count) % 2][arg1
                        % count]);
            }
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ImageView image = null;
            try {
                // With one item only column 0 exists; the row still alternates between 0 and 1
                // page by page.
                if (count == 1) {
                    // With 4 items, page 9 gives row (9 / 4) % 2 = 0 and column 9 % 4 = 1.
                    image = mImageViews[(arg1 / count) % 2][0];
                    ((ViewPager) arg0).addView(image, 0);
                } else {
                    ((ViewPager) arg0).addView(mImageViews[(arg1 / count) % 2][arg1
                            % count], 0);
                    image = mImageViews[(arg1 / count) % 2][arg1 % count];
                }
            } catch (Exception e) {
            }
            return image;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged re-create every page, so views rebuilt by
            // addList replace the old ones.
            return POSITION_NONE;
        }
    }

    /**
     * 广告巡点适配
     */
    private class AdvertPointAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        /**
         * A data index, already mapped by position(), that getView compares against each cell.
         */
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
                        .setImageResource(onLoopPageListener
                                .getPointSelectBg());
            } else {
                holder.ivPointImg
                        .setImageResource(onLoopPageListener.getPointNormalBg());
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

    /**
     * Every index passed to these callbacks is a data index produced by position(), never the raw
     * page number.
     */
    public interface IOnLoopPageListener {

        /**
         * 切换页
         *
         * @param index
         */
        void onPageSelected(int index);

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
         * 页面滑动监听事件
         */
        void onPageScrolled(int arg0, float arg1, int arg2);

        /**
         * 页面滑动状态改变
         */
        void onPageScrollStateChanged(int arg0);

        /**
         * 广告点击事件
         */
        void onPageClick(int position);

        /**
         * 广告图片填充
         */
        void onPageImageLoad(ImageView mImageView, String imgUrl);
    }

}
