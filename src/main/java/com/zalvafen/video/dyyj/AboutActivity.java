/*
 * Shows the about-us page. It requests the HTML from MessageActionImpl and, when the response
 * reports success, renders the returned data in a WebView.
 */
package com.zalvafen.video.dyyj;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.action.impl.MessageActionImpl;
import com.zalvafen.video.dyyj.entity.ResponseEntity;

public class AboutActivity extends AppBaseActivity {
	private MessageActionImpl messageActionImpl;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initCenterTitle("关于我们");

		initData();
		webView = (WebView) findViewById(R.id.webView);
	}

	private void initData() {

		messageActionImpl = new MessageActionImpl();
		messageActionImpl.aboutUs(new BaseActionImpl.IPostListener<ResponseEntity>() {

			@Override
			public void post(ResponseEntity t) {
				// An unsuccessful response leaves the WebView empty.
				if (t.isSuccess()) {

					Log.i("tag==========", t.getData());
					String content = t.getData();
					//WebView加载的html代码
					webView.getSettings().setDefaultTextEncodingName("UTF-8");

					// The charset is given in the MIME type, so the encoding argument is null.
					webView.loadData(content, "text/html; charset=UTF-8", null);
				}

			}
		});

	}

}
