package com.zalvafen.video.dyyj.db.dao;

/**
 * 下载长度记录(全屏播放页只创建它)
 */
public class GetLengthDbImpl {
}
