package com.zalvafen.video.dyyj.entity;

/**
 * 播放历史
 */
public class PlayHistoryEntity {
}
