/*
 * Shows the user agreement by fetching its HTML from the server and loading it into a WebView. The
 * request callback, not onCreate, fills the view once the response arrives.
 */
package com.zalvafen.video.dyyj;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.action.impl.MessageActionImpl;
import com.zalvafen.video.dyyj.entity.ResponseEntity;

//用户协议
public class YongHuActivity extends AppBaseActivity{
	private WebView webView;
	
	private MessageActionImpl messageActionImpl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yonghu);
		initCenterTitle("党员远教用户协议");
		initData();
	
		webView=(WebView) findViewById(R.id.webView);
	}
	private void initData(){
		messageActionImpl=new MessageActionImpl();
		// The callback dereferences t and webView, so it relies on a non-null response and on
		// webView having been assigned by then.
		messageActionImpl.yongHu(new BaseActionImpl.IPostListener<ResponseEntity>() {

			@Override
			public void post(ResponseEntity t) {
				if(t.isSuccess()){
					Log.i("tag==========", t.getData());
					String data=t.getData();
					webView.getSettings().setDefaultTextEncodingName("UTF-8");
					// The HTML text is loaded directly as UTF-8 content, with no base URL.
					webView.loadData(data, "text/html; charset=UTF-8", null); 
				}
			}
		});
	}
}
