/*
 * Adapts ResponseEntity items through ListPowerAdapter, passing the layout, view ids, class and
 * column names straight to it.
 */
package com.zalvafen.video.dyyj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.adapter.ListPowerAdapter;
import com.zalvafen.video.dyyj.entity.ResponseEntity;

public class HomeVideoAdapter extends ListPowerAdapter<ResponseEntity>{

    public HomeVideoAdapter(Context context, int resource, int[] resId, Class<?> cla, String[] columnName) {
        super(context, resource, resId, cla, columnName);
        // Both registered hooks have empty bodies, so neither image loading nor value binding is
        // customised here.
        setAdapterLoadNetWorkImgCallBack(new IAdapterLoadNetWorkImgCallBack() {
            @Override
            public void loadImgCallBack(String imagePath, ImageView imageView, int position) {

            }
        });
        setViewBinder(new ViewBinder() {
            @Override
            public void binderViewValue(View parentView, View currentView, int propertyIndex) {

            }
        });
    }
}
