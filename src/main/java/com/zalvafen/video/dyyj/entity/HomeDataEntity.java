/*
 * Bundles the three lists a home page reply can carry: recommend entries, live entries and
 * categories. Each setter stores the list reference it is given without copying it, so changes
 * made through that reference show here too, and any list never set stays null.
 */
package com.zalvafen.video.dyyj.entity;

import java.util.List;

public class HomeDataEntity {
    private List<RecommendListEntity> recommendList;
    private List<LiveListEntity> liveList;
    private List<CategoryListEntity> categoryList;

    public List<RecommendListEntity> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<RecommendListEntity> recommendList) {
        this.recommendList = recommendList;
    }

    public List<LiveListEntity> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveListEntity> liveList) {
        this.liveList = liveList;
    }

    public List<CategoryListEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryListEntity> categoryList) {
        this.categoryList = categoryList;
    }
}
