/*
 * Wraps the Umeng social SDK in a singleton that is created the first time it is asked for.
 * getInstance stores the latest context in static state. On the first call only, it also builds
 * the shared controller and can limit it to a list of platforms. Callers then register QQ, Qzone,
 * WeChat or WeChat Moments handlers and call share, which either opens the platform panel or posts
 * straight to one platform; both paths first load the same content into the controller.
 * authorCallBack passes activity results back to the matching SSO handler. Every instance method
 * uses the static controller and context, so getInstance must run before any of them.
 */
package com.example.umshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareImpl {
    private static ShareImpl shareUtil = null;
    /**
     * Shared by every caller; init creates it, and setController can replace it.
     */
    private static UMSocialService controller;// 友盟控制器
    /**
     * Each getInstance call overwrites this, so the handlers, the panel and direct posts all use
     * the context passed most recently.
     */
    private static Context mContext;
    /**
     * Descriptor handed to UMServiceFactory to get the controller.
     */
    private static final String DESCRIPTOR = "com.umeng.share";

    public static UMSocialService getController() {
        return controller;
    }

    public static void setController(UMSocialService controller) {
        ShareImpl.controller = controller;
    }

    /**
     * The medias argument only counts on the first call. Later calls update the context but skip
     * init, so a different platform list passed then is ignored.
     */
    public static ShareImpl getInstance(Context context   , SHARE_MEDIA[] medias) {
        mContext = context;
        if (shareUtil == null) {
            shareUtil=new ShareImpl();
            init(context,medias);
        }
        return shareUtil;
    }
    public static ShareImpl getInstance(Context context) {
        // Passing null leaves the controller's global platform configuration untouched.
        return getInstance(context,null);
    }

    /**
     * 初始化友盟
     */
    private static void init(Context context, SHARE_MEDIA[] medias) {
        //配置需要分享的平台
        controller = UMServiceFactory
                .getUMSocialService(DESCRIPTOR, RequestType.SOCIAL);
        // With no platform list, setGlobalConfig is not called here.
        if(medias!=null){
        SocializeConfig config = SocializeConfig.getSocializeConfig();
        config.setPlatforms(medias);
        controller.setGlobalConfig(config);
    }
    }


    /**
     * 添加QQ平台支持
     *
     * @param qZoneAppId 腾讯APPID
     * @param qZoneKey   腾讯平台的KEY
     */

    public void addQQSupport(String qZoneAppId, String qZoneKey) {
        // Throws ClassCastException if the last context given to getInstance is not an Activity.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(((Activity)mContext),
                qZoneAppId, qZoneKey);
        qqSsoHandler.addToSocialSDK();
    }

    /**
     * 添加QQ空间平台支持
     *
     * @param qZoneAppId 腾讯APPID
     * @param qZoneKey   腾讯平台的KEY
     */

    public void addqZoneSupport(String qZoneAppId, String qZoneKey) {
        // Also casts mContext to Activity, like the QQ handler.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(((Activity)mContext), qZoneAppId, qZoneKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * 添加微信平台支持
     *
     * @param wxAppId
     * @param wxAppSecret
     */

    public void addWXSupport(String wxAppId, String wxAppSecret) {
        // Registers the WeChat session handler and turns off its compression toast.
        UMWXHandler wxHandler = new UMWXHandler(mContext, wxAppId, wxAppSecret);
        wxHandler.addToSocialSDK();
        wxHandler.showCompressToast(false);

    }

    /**
     * 添加朋友圈平台支持
     *
     * @param wxAppId
     * @param wxAppSecret
     */

    public void addWXCircleSupport(String wxAppId, String wxAppSecret) {
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext, wxAppId, wxAppSecret);
        // Takes the same app id and secret as the WeChat handler, but is flagged for Moments
        // before it is added to the SDK.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        wxCircleHandler.showCompressToast(false);

    }

    /**
     * 打开分享面板
     *
     * @param title
     * @param shareContent
     * @param targetUrl
     * @param umVideo
     */

    public void share(String title, String shareContent,
                             String targetUrl, UMVideo umVideo) {
        // Content must be set on the controller before the panel opens. The controller is null
        // until getInstance has been called once.
        initShareContent(title, shareContent, targetUrl, umVideo);
        // The content has to be loaded first because the panel reads it from the controller.
        controller.openShare((Activity)mContext,false);
    }

    /**
     * 指定平台分享
     *
     * @param platform
     * @param title
     * @param shareContent
     * @param targetUrl
     * @param umVideo
     */

    public void share(SHARE_MEDIA platform, String title, String shareContent,
                      String targetUrl, UMVideo umVideo) {
        // Unlike the panel path, this posts directly to the chosen platform.
        initShareContent(title, shareContent, targetUrl, umVideo);
        performShare(platform);
    }

    /**
     * 初始化各平台分享内容
     *
     * @param title
     * @param shareContent
     * @param targetUrl
     * @param umVideo
     */

    private void initShareContent(String title, String shareContent,
                                  String targetUrl, UMVideo umVideo) {


        // 微信
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // Each platform gets its own content object, built from the same arguments. umVideo is
        // attached to every one of them and is also set as the controller's own media.
        weixinContent.setShareContent(shareContent);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(targetUrl);
        weixinContent.setShareMedia(umVideo);
        controller.setShareMedia(weixinContent);
        //朋友圈
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(shareContent);
        circleMedia.setShareContent(shareContent);
        circleMedia.setTargetUrl(targetUrl);
        circleMedia.setShareMedia(umVideo);
        controller.setShareMedia(circleMedia);

        //QQ

        QQShareContent qqShareContent = new QQShareContent();

        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(shareContent);
        qqShareContent.setTargetUrl(targetUrl);
        qqShareContent.setShareMedia(umVideo);

        controller.setShareMedia(qqShareContent);

        // QQZone
        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareContent(shareContent);
        qZoneShareContent.setTargetUrl(targetUrl);
        qZoneShareContent.setShareMedia(umVideo);
        controller.setShareMedia(qZoneShareContent);
        controller.setShareMedia(umVideo);
        // Puts a new Sina SSO handler into the controller's config on every call of this method.
        controller.getConfig().setSsoHandler(new SinaSsoHandler());


        // The controller's plain share text is set last, after all the per-platform content
        // objects.
        controller.setShareContent(shareContent);
    }

    /**
     * 执行分享
     *
     * @param platform
     */

    private void performShare(SHARE_MEDIA platform) {
        // Posts without opening the panel. Both listener callbacks are empty, so the start and the
        // result code are not passed back to the caller.
        controller.postShare((Activity)mContext, platform,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {

                    }
                });
    }

    /**
     * 授权验证
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    public void authorCallBack(int requestCode, int resultCode, Intent data) {
        // Finds the handler registered for this request code; a result whose code has no handler
        // is dropped.
        UMSsoHandler ssoHandler = controller.getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }






}
