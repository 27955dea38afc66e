/*
 * Shows one feedback entry and its reply, fetched by the id passed in the launching intent.
 * onCreate binds the views, reads the id (0 when absent) and the stored token, then calls
 * initData. initData attaches an image adapter over an empty list and requests the detail. The
 * callback fills the text views and appends any image URLs to that same list before redrawing.
 */
package com.zalvafen.video.dyyj;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.file.AppConfigFileImpl;
import com.app.view.ioc.UIIocView;
import com.zalvafen.video.dyyj.action.impl.MessageActionImpl;
import com.zalvafen.video.dyyj.adapter.AbsAdapter;
import com.zalvafen.video.dyyj.app.UIApplication;
import com.zalvafen.video.dyyj.entity.FeedBackEntity;
import com.zalvafen.video.dyyj.web.entity.FeedBackWebEntity;

import java.util.ArrayList;
import java.util.List;

public class SystFeedBackActivity extends AppBaseActivity {

    private TextView tvCreateTime, tvContent, tvReplyTime, tvReplyContent;
    private ListView listView;
    private MessageActionImpl messageActionImpl;
    private AbsAdapter<String> adapter;
    private List<String> datas;
    private int id;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysfeedback);
        initCenterTitle("系统消息");
        // These view fields are never assigned anywhere else in the class, so every later use
        // depends on this lookup filling them by name. It must run before initData.
        UIIocView.findView(this, "tvCreateTime", "tvContent", "listView", "tvReplyTime", "tvReplyContent");
        messageActionImpl = new MessageActionImpl();
        id = getIntent().getIntExtra("id", 0);
        token = AppConfigFileImpl.getStringParams(this, "token");
        initData();
    }

    private void initData() {
        datas = new ArrayList<String>();
        // The adapter keeps a reference to datas, so the callback adds to this same list instead
        // of replacing it, then notifies the adapter.
        adapter = new AbsAdapter<String>(this, R.layout.list_item_sysfeed, datas) {
            @Override
            public void showData(ViewHolder vHolder, String data) {
                ImageView imageView = (ImageView) vHolder.getView(R.id.imageView);
                UIApplication.imageLoader.display(imageView, data,R.drawable.img_loading);
            }
        };
        listView.setAdapter(adapter);

        FeedBackWebEntity feedBackWebEntity = new FeedBackWebEntity();
        feedBackWebEntity.setFeedbackId(id);
        messageActionImpl.getFeedBackDetail(token, feedBackWebEntity, new BaseActionImpl.IPostListener<FeedBackEntity>() {
            @Override
            public void post(FeedBackEntity t) {
                // A null reply leaves every view empty. An empty or missing image list skips only
                // the image redraw; the reply time and text are still set.
                if(t != null){
                    tvCreateTime.setText(t.getCreateTime());
                    tvContent.setText(t.getContent());
                    if(t.getImageList() != null && t.getImageList().size()>0){
                        datas.addAll(t.getImageList());
                        adapter.notifyDataSetChanged();
                    }
                    tvReplyTime.setText(t.getReplyTime());
                    tvReplyContent.setText(t.getReplyContent());
                }
            }
        });
    }
}
