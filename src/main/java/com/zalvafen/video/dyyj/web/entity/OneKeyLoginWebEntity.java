package com.zalvafen.video.dyyj.web.entity;

/**
 * 一键注册
 */
public class OneKeyLoginWebEntity {
}
