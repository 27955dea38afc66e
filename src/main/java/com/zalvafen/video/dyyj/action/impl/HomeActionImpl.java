/*
 * Wraps the home-screen and discovery requests of one shared HomeAction in AsyTaskListener tasks.
 * Each task is handed to the inherited execute together with the caller's listener. Each public
 * method captures its arguments as final locals and makes exactly one HomeAction call inside
 * doInBackground. It returns that result untouched, so nothing here inspects or transforms
 * results. Home data, app info and search words take no caller input. Categories, live streams,
 * search and ranking are driven by a request entity.
 */
package com.zalvafen.video.dyyj.action.impl;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.action.HomeAction;
import com.zalvafen.video.dyyj.entity.AppInfoEntity;
import com.zalvafen.video.dyyj.entity.HomeDataEntity;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.entity.RangeVideoEntity;
import com.zalvafen.video.dyyj.entity.SearchWordEntity;
import com.zalvafen.video.dyyj.entity.VideoCategoryListEntity;
import com.zalvafen.video.dyyj.web.entity.CategoryListWebEntity;
import com.zalvafen.video.dyyj.web.entity.LiveListWebEntity;
import com.zalvafen.video.dyyj.web.entity.RangeVideoWebEntity;
import com.zalvafen.video.dyyj.web.entity.SearchVideoWebEntity;

import java.util.List;

public class HomeActionImpl extends BaseActionImpl {

    /**
     * Created once with the instance and reused by every task, so all requests from one
     * HomeActionImpl go through the same HomeAction.
     */
    private HomeAction homeAction = new HomeAction();

    /**
     * 获取推荐的视频列表
     *
     * @param listener
     */
    public void getHomeData(IPostListener<HomeDataEntity> listener) {
        execute(new AsyTaskListener<HomeDataEntity>() {

            @Override
            public HomeDataEntity doInBackground() {

                return homeAction.getHomeData();
            }

        }, listener);
    }


    /**
     * 获取appinfo
     *
     * @param listener
     */
    public void getAppInfo(IPostListener<AppInfoEntity> listener) {
        execute(new AsyTaskListener<AppInfoEntity>() {

            @Override
            public AppInfoEntity doInBackground() {
                return homeAction.getAppInfo();
            }

        }, listener);
    }

    /**
     * 获取专辑 视频列表
     *
     * @param categoryListWebEntity 请求参数实体
     * @param listener
     */
    public void getCategoryList(final CategoryListWebEntity categoryListWebEntity,
                                IPostListener<List<VideoCategoryListEntity>> listener) {

        execute(new AsyTaskListener<List<VideoCategoryListEntity>>() {

            @Override
            public List<VideoCategoryListEntity> doInBackground() {
                // The captured entity is a reference, so changing its fields after this call but
                // before the task runs would change what HomeAction receives.
                return homeAction.getCategoryList(categoryListWebEntity);
            }

        }, listener);
    }

    /**
     * 获取直播列表
     *
     * @param webEntity 请求参数实体
     * @param listener
     */
    public void getLiveList(final LiveListWebEntity webEntity,
                                IPostListener<List<LiveListEntity>> listener) {

        execute(new AsyTaskListener<List<LiveListEntity>>() {

            @Override
            public List<LiveListEntity> doInBackground() {

                return homeAction.getLiveList(webEntity);
            }

        }, listener);
    }

    /**
     * 搜索
     *
     * @param searchVideoWebEntity 请求参数实体
     * @param listener
     */
    public void searchVideo(final String token, final SearchVideoWebEntity searchVideoWebEntity,
                            IPostListener<List<VideoCategoryListEntity>> listener) {

        execute(new AsyTaskListener<List<VideoCategoryListEntity>>() {

            @Override
            public List<VideoCategoryListEntity> doInBackground() {
                // Here the token comes first, matching HomeAction.searchVideo; searchVideoToken
                // below takes the same two values in the opposite order.
                return homeAction.searchVideo(token, searchVideoWebEntity);
            }

        }, listener);
    }

    /**
     * 搜索
     *
     * @param searchVideoWebEntity 请求参数实体
     * @param listener
     */
    public void searchVideoToken(final SearchVideoWebEntity searchVideoWebEntity,
                                 IPostListener<List<VideoCategoryListEntity>> listener, final String token) {

        execute(new AsyTaskListener<List<VideoCategoryListEntity>>() {

            @Override
            public List<VideoCategoryListEntity> doInBackground() {
                // The token arrives as this method's last parameter, after the listener, and is
                // passed second to HomeAction.searchVideoToken, a different HomeAction method from
                // searchVideo above.
                return homeAction.searchVideoToken(searchVideoWebEntity, token);
            }

        }, listener);
    }

    /**
     * 获取搜索关键词
     *
     * @param listener
     */
    public void searchWord(IPostListener<List<SearchWordEntity>> listener) {

        execute(new AsyTaskListener<List<SearchWordEntity>>() {

            @Override
            public List<SearchWordEntity> doInBackground() {
                return homeAction.searchWord();
            }

        }, listener);
    }

    /**
     * 排行榜
     */
    public void rankList(final RangeVideoWebEntity rangeVideoWebEntity,
                         IPostListener<List<RangeVideoEntity>> listener) {

        execute(new AsyTaskListener<List<RangeVideoEntity>>() {

            @Override
            public List<RangeVideoEntity> doInBackground() {
                // Ranking returns RangeVideoEntity items, a different element type from the
                // category and search lists, so rankList needs its own listener type.
                return homeAction.rankList(rangeVideoWebEntity);
            }

        }, listener);
    }

}
