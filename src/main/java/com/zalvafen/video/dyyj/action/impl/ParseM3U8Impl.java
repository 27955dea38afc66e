/*
 * Runs M3U8 playlist work from ParseM3U8Action through the inherited execute. It reads the strings
 * parsed from a URL, builds a local playlist from a URL, a path list and a save path, and writes
 * text to a file. The first two return their ParseM3U8Action result as the task result, while save
 * yields null.
 */
package com.zalvafen.video.dyyj.action.impl;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.action.ParseM3U8Action;

import java.util.List;

/**
 * M3U8解析的操作
 */
public class ParseM3U8Impl extends BaseActionImpl {

    private ParseM3U8Action parseM3U8Action = new ParseM3U8Action();

    /**
     * 解析出多个
     *
     * @param url
     */
    public void getUrl(final String url, IPostListener<List<String>> listener) {
        execute(new AsyTaskListener<List<String>>() {

            @Override
            public List<String> doInBackground() {
                return parseM3U8Action.parseStringFromUrl(url);
            }

        }, listener);
    }

    /**
     * 获取Native文本
     *
     * @param url
     */
    public void get(final String url, final List<String> pathList, final String saveFilePath, IPostListener<String> listener) {
        execute(new AsyTaskListener<String>() {

            @Override
            public String doInBackground() {
                return parseM3U8Action.getNativeM3u(url, pathList, saveFilePath);
            }

        }, listener);
    }

    public void save(final String filePath, final String content, IPostListener<String> listener) {
        execute(new AsyTaskListener<String>() {

            @Override
            public String doInBackground() {
                // write is called statically on the class, not through the field above, and its
                // outcome is not reported; the task result is null.
                ParseM3U8Action.write(filePath, content);
                return null;
            }

        }, listener);
    }
}
