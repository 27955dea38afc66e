/*
 * Lets a logged-in user type up to 1000 characters of feedback and attach up to three images, then
 * submits the text, image paths and stored token through SystemSetActionImpl. The image slots fill
 * in order. Tapping a slot stores it in currImage and opens the photo picker; onActivityResult
 * decodes the pick on a background thread; the handler shows the bitmap, reveals the next slot and
 * swaps tap-to-add for long-press-to-delete. Confirming a deletion in UISimpleDialogView clears
 * the slot, removes its path by tag and restores tap-to-add. Every step relies on currImage still
 * pointing at the slot the user chose.
 */
package com.zalvafen.video.dyyj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base.BaseActionImpl;
import com.app.file.AppConfigFileImpl;
import com.app.media.GetSysMedia;
import com.app.media.MediaEntity;
import com.app.view.imageview.angle.RoundedImageView;
import com.app.view.ioc.UIIocView;
import com.app.view.titlebar.IButtonClickListener;
import com.app.view.titlebar.UITitleBarView;
import com.zalvafen.video.dyyj.action.impl.SystemSetActionImpl;
import com.zalvafen.video.dyyj.constants.DataContants;
import com.zalvafen.video.dyyj.view.UISimpleDialogView;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends AppBaseActivity implements
        View.OnClickListener {
    private EditText etxtFeedback;
    private String token;
    // 当前要添加图片的地方
    private ImageView currImage;
    private RoundedImageView ivAddImage1;
    private RoundedImageView ivAddImage2;
    private RoundedImageView ivAddImage3;
    /**
     * Paths of the attached images, passed unchanged to commitFeedBack. Slot 1's path is kept at
     * the front and the others are appended.
     */
    private List<String> filePath;
    private GetSysMedia getSysMedia;
    private MediaEntity mediaEntity;
    /**
     * Created in onCreate, so its messages are handled on the main thread; the background decode
     * goes through it to touch views.
     */
    private Handler uploadHeadHandler;
    private UISimpleDialogView simpleDialogView;
    private int longClickPosition;
    private TextView tvSYFontNum;
    private TextView tvCountFontNum;
    private SystemSetActionImpl systemSetActionImpl;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feed_back);
        UIIocView.findView(this, new String[]{"etxtFeedback", "ivAddImage1",
                "ivAddImage2", "ivAddImage3", "tvSYFontNum", "tvCountFontNum"});
        // Caps input at 1000 characters, matching the total shown in tvCountFontNum.
        etxtFeedback.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                1000)});
        tvCountFontNum.setText("1000");
        token = AppConfigFileImpl.getStringParams(this,
                "token");
        etxtFeedback.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the remaining characters as 1000 minus the current length; for example,
                // 250 typed characters display 750. The label is updated only while the box has
                // text.
                if (!TextUtils.isEmpty(etxtFeedback.getText())) {
                    tvSYFontNum.setText(1000 - etxtFeedback.getText().length()
                            + "");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivAddImage1.setOnClickListener(this);
        ivAddImage2.setOnClickListener(this);
        ivAddImage3.setOnClickListener(this);

        UITitleBarView titleBarView = initCenterTitle("意见反馈");
        titleBarView.setRightText("保存");
        titleBarView.setRightTextColor(R.color.white);
        titleBarView.setRightMargin(25);

        titleBarView.setButtonClickListener(new IButtonClickListener() {

            @Override
            public void right(final View view) {
                super.right(view);
                // Trimmed, so feedback made only of whitespace counts as empty and is not
                // submitted.
                String commentStr = etxtFeedback.getText().toString().trim();
                // Reads the stored login flag; when it is false, nothing is submitted and the user
                // only gets a toast.
                boolean isLogin = AppConfigFileImpl.getBooleanParams(FeedBackActivity.this, DataContants.LOGIN_STATE);
                if (isLogin) {
                    if (TextUtils.isEmpty(commentStr)) {
                        showToast("请编辑反馈意见！");
                    } else {
                        commitFeedBack(view, commentStr);
                    }
                } else {
                    showToast("登录后才能编辑意见反馈");
                }
            }
        });
        getSysMedia = new GetSysMedia(this);
        filePath = new ArrayList<String>();
        uploadHeadHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Message 1 is sent only after the background thread got a non-null
                        // mediaEntity, so the bitmap is available here.
                        currImage.setImageBitmap(mediaEntity.getBitmap());
                        if (currImage.getId() == R.id.ivAddImage1) {
                            ivAddImage2.setVisibility(View.VISIBLE);
                            // Inserting at index 0 keeps slot 1's path first even when it is
                            // refilled later. For example, with [p1,p2,p3], deleting slot 1 gives
                            // [p2,p3], and refilling it gives [p1',p2,p3].
                            filePath.add(0, mediaEntity.getMediaPath());
                            // A filled slot no longer opens the picker on tap; a long press now
                            // offers deletion instead.
                            ivAddImage1.setOnClickListener(null);
                            ivAddImage1.setOnLongClickListener(longClickListener);
                        } else if (currImage.getId() == R.id.ivAddImage2) {
                            ivAddImage3.setVisibility(View.VISIBLE);
                            filePath.add(mediaEntity.getMediaPath());
                            ivAddImage2.setOnClickListener(null);
                            ivAddImage2.setOnLongClickListener(longClickListener);
                        } else if (currImage.getId() == R.id.ivAddImage3) {
                            filePath.add(mediaEntity.getMediaPath());
                            ivAddImage3.setOnClickListener(null);
                            ivAddImage3.setOnLongClickListener(longClickListener);
                        }
                        break;

                    default:
                        break;
                }
            };
        };
        simpleDialogView = new UISimpleDialogView(this);
        simpleDialogView
                .setBtnconfirm(new com.zalvafen.video.dyyj.view.UISimpleDialogView.IBtnconfirm() {

                    @Override
                    public void confirm() {
                        simpleDialogView.dimiss();
                        // The slot goes back to the add icon and tap-to-add, but keeps its
                        // long-press listener.
                        currImage.setImageResource(R.drawable.btn_add_default);
                        // The tag is the path set in onActivityResult, so this removes the first
                        // filePath entry equal to it.
                        filePath.remove(currImage.getTag());
                        currImage.setOnClickListener(FeedBackActivity.this);
                    }

                    @Override
                    public void cancel() {
                    }
                });

    }

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {

            // For any other view currImage is left unchanged, yet the confirm dialog is still
            // shown.
            switch (v.getId()) {
                case R.id.ivAddImage1:
                    currImage = ivAddImage1;
                    longClickPosition = 0;
                    break;
                case R.id.ivAddImage2:
                    currImage = ivAddImage2;
                    longClickPosition = 1;
                    break;
                case R.id.ivAddImage3:
                    currImage = ivAddImage3;
                    longClickPosition = 2;
                    break;
                default:
                    break;
            }
            simpleDialogView.show("确认删除该图片?");
            return true;
        }
    };

    /**
     * Runs only with a network connection. The title-bar view stays unclickable until the callback
     * re-enables it, which prevents double submission. On success the screen closes.
     */
    private void commitFeedBack(final View view, String commentStr) {
        if (hasNetworkMsg()) {
            view.setClickable(false);
            Log.i("tag==========", commentStr);
            showProgressDialog("反馈提交中，请稍后...");
            systemSetActionImpl = new SystemSetActionImpl();
            systemSetActionImpl.commitFeedBack(this, token, filePath,
                    commentStr, new BaseActionImpl.IPostListener<Boolean>() {

                        @Override
                        public void post(Boolean t) {
                            cancelProgressDialog();
                            view.setClickable(true);
                            if (t) {
                                showToast("反馈成功");
                                finishActivity();
                            } else {
                                showToast(R.string.commit_error);
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Reset first, so a click from an unlisted view leaves no slot selected.
        currImage = null;
        switch (v.getId()) {
            case R.id.ivAddImage1:
                currImage = ivAddImage1;
                getSysMedia.showGetPhotoDialog();
                break;
            case R.id.ivAddImage2:
                currImage = ivAddImage2;
                getSysMedia.showGetPhotoDialog();
                break;
            case R.id.ivAddImage3:
                currImage = ivAddImage3;
                getSysMedia.showGetPhotoDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns early and leaves the slot and filePath untouched.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        mediaEntity = null;
        // Decoding the picked media runs off the main thread; the UI update is handed to
        // uploadHeadHandler.
        new Thread() {
            public void run() {
                mediaEntity = getSysMedia.onActivityResult(
                        FeedBackActivity.this, requestCode, resultCode, data);
                if (mediaEntity != null) {
                    uploadHeadHandler.sendEmptyMessage(1);
                    // The path stored as the tag is what the delete confirmation later removes
                    // from filePath.
                    currImage.setTag(mediaEntity.getMediaPath());
                }
            }
        }.start();

    }

}
