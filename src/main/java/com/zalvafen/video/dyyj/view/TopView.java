/*
 * Runs an auto-advancing image banner with one page per recommended entry, a row of indicator dots
 * and a caption. setDatas, or the list constructor, builds the page views and dots and attaches
 * the pager. loadData then loads each cover image into its page and starts a background loop that
 * advances the pager on the main thread every two seconds. The current page index lives in
 * position, which the loop, the posted runnables and page selection all read and write. Detaching
 * from the window sets the flag that ends the loop.
 */
package com.zalvafen.video.dyyj.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvafen.video.dyyj.R;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.RecommendListEntity;

import java.util.ArrayList;
import java.util.List;

public class TopView extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout navLayout;
    private TextView titleView;
    private List<ImageView> views;
    private Handler mHandler = new Handler();
    /**
     * Volatile so the loop thread sees the write made on the main thread when the view is
     * detached.
     */
    private volatile boolean isStop = false;
    /**
     * Next page the auto-scroll will show; page selection overwrites it, so a manual swipe changes
     * where the cycle carries on from.
     */
    private int position = 0;
    private List<RecommendListEntity> datas; 

    /**
     * Builds only the layout; setDatas must run before loadData, which iterates datas.
     */
    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public TopView(Context context,List<RecommendListEntity> datas) {
        super(context);
        this.datas = datas;
        init(context);
        initViews();
    }



    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_top, this, true);
        this.viewPager = (ViewPager) findViewById(R.id.viewPagerId);
        this.navLayout = (LinearLayout) findViewById(R.id.navLayoutId);
        this.titleView = (TextView) findViewById(R.id.titleId);
    }
    
    public void setDatas(List<RecommendListEntity> datas) {
		this.datas = datas;
		initViews();
	}

    private void initViews() {
        views = new ArrayList<ImageView>();
        LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        navParams.leftMargin = 5;
        navParams.rightMargin = 5;
        for (int i = 0; i < datas.size(); i++) {
            ImageView imgView = new ImageView(getContext());
            // The cover URL is kept as the tag so showImg can find this page by URL later; until
            // then the page shows the placeholder.
            imgView.setTag(datas.get(i).getCover());
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setImageResource(R.drawable.img_loading);
            imgView.setId(R.id.IvImage);
            views.add(imgView);
            
            //pager_indicate image
            ImageView navImgView = new ImageView(getContext());
            navImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only the first dot starts highlighted, matching the pager's initial page 0.
            if (i == 0) {
                navImgView.setImageResource(R.drawable.page_now);
            } else {
                navImgView.setImageResource(R.drawable.page);
            }
            navLayout.addView(navImgView, navParams);
        }

        viewPager.setAdapter(new TopAdapter());
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
       
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageSelected(int position) {
        selectNavImg(position);
        this.position = position;
    }

    private void selectNavImg(int position) {
        for (int i = 0; i < navLayout.getChildCount(); i++) {
            ImageView imgView = (ImageView) navLayout.getChildAt(i);
            if (i == position) {
                imgView.setImageResource(R.drawable.page_now);
            } else {
                imgView.setImageResource(R.drawable.page);
            }
        }
        // Assumes datas and the dots are in the same order, so page i shows entry i's title.
        titleView.setText(datas.get(position).getTitle());
        
    }

    public void loadData() {
        for (int i = 0; i < datas.size(); i++) {
            showImg(datas.get(i).getCover());
        }
        // The caption is set from the current position here and replaced by the entry's title once
        // a page is selected.
        titleView.setText("第" + position + "条数据");
        startAnimation(2000);
    }

    private void showImg(String url){
        for (ImageView imgView : views) {
            // Every page whose tag equals the URL is loaded, so two entries sharing a cover both
            // get the image.
            if (imgView.getTag().equals(url)) {
                UIApplication.imageLoader.display(imgView, url, R.drawable.img_loading);
            }
        }
    }
    
    public void startAnimation(final int ms){
        new Thread(){
            @Override
            public void run() {
                while(!isStop){
                    // The wrap check runs on the loop thread while the increment runs in the
                    // posted runnable; with 3 pages the pager goes 0, 1, 2, then position 3 is
                    // reset to 0.
                    if (position >= views.size()) {
                        position = 0;
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Page 0 is set without smooth scrolling, so wrapping from the last
                            // page jumps straight back instead of scrolling across every page.
                            if (position == 0) {
                                viewPager.setCurrentItem(position++,false);
                            }else{
                                viewPager.setCurrentItem(position++,true);
                            }
                        }
                    });
                  
                    // An interrupt only prints the trace; the loop keeps going until isStop is
                    // set.
                    try {
                        Thread.sleep(ms);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Leaving the window stops every auto-scroll thread started by loadData.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isStop = true;
    }
    
    class TopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Pages are the prebuilt views, added on demand and removed in destroyItem, so the
            // same ImageView object is reused each time a page comes back.
            container.addView(views.get(position));
            pos = position;//get current position
            ImageView imageView = (ImageView) container.findViewById(R.id.IvImage);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), "第" + pos + "条数据", Toast.LENGTH_LONG).show();
                    Log.i("tag-----------", pos+"条数据");
                }
            });
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == obj;
        }
        
       
    }
    
    private int pos ;
}
