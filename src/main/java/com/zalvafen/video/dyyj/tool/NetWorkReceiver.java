/*
 * Reacts to connectivity broadcasts during video playback. When Wi-Fi is down and mobile data is
 * up, it pauses the video, saves the position, shows the resume button and opens a dialog asking
 * whether to continue. With no network at all, it shows a toast and pauses. Choosing to continue
 * restarts the video at the saved position, and cancelling keeps it paused. The dialog helper is a
 * static instance created on first use, so every receiver shows and dismisses the same dialog.
 */
package com.zalvafen.video.dyyj.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.dialog.SimpleDialogShow;
import com.zalvafen.video.dyyj.R;

import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.VideoView;

/**
 * 检测网络
 * 
 * 
 */
public class NetWorkReceiver extends BroadcastReceiver {

	private VideoView videoView;
	private Button button;
	private Context context;
	/**
	 * Playback position saved at the last pause, used when the user chooses to continue.
	 */
	private long currentPosition;
	private static SimpleDialogShow simpleDialogShow = null;

	public NetWorkReceiver(VideoView videoView, Button button, Context context) {
		this.videoView = videoView;
		this.button = button;
		this.context = context;
	}

	public static SimpleDialogShow getInstance() {
		if (simpleDialogShow == null) {
			simpleDialogShow = new SimpleDialogShow();
		}
		return simpleDialogShow;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Uses the context passed to the constructor, not the broadcast's, to get the system
		// service.
		ConnectivityManager manager = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		manager.getActiveNetworkInfo();
		// Nothing happens while Wi-Fi is connected, and a pause made earlier is not undone when
		// Wi-Fi comes back.
		if (!wifi.isConnected()) {
			if (gprs != null && gprs.isConnected()) {
				button.setVisibility(View.VISIBLE);
				videoView.pause();
				currentPosition = videoView.getCurrentPosition();
				Log.i("tag",videoView.getCurrentPosition());
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View view = inflater
						.inflate(R.layout.continue_layout, null);
				TextView tvUpdateTitle = (TextView) view
						.findViewById(R.id.tvUpdateTitle);
				tvUpdateTitle.setText("温馨提示");
				Button btnContinue = (Button) view
						.findViewById(R.id.btnUpdate);
				Button btnCancel = (Button) view
						.findViewById(R.id.btnCancel);
				View.OnClickListener clickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btnCancel:
							videoView.pause();
							button.setVisibility(View.VISIBLE);
							getInstance().dimissDialog();
							break;
						case R.id.btnUpdate:
							videoView.start();
							// Jumps back to the position stored when mobile data was detected.
							videoView.seekTo(currentPosition);
							button.setVisibility(View.GONE);
							getInstance().dimissDialog();
							break;
						default:
							break;
						}
					}
				};
				btnContinue.setOnClickListener(clickListener);
				btnCancel.setOnClickListener(clickListener);
				getInstance().showDialog(context, view);
			} else {
				Toast.makeText(context, "啊哦,断网啦", Toast.LENGTH_SHORT).show();

				button.setVisibility(View.VISIBLE);
				videoView.pause();
				currentPosition = videoView.getCurrentPosition();
			}
		}
	}

}
