package com.zalvafen.video.dyyj.entity;

/**
 * 一键注册结果
 */
public class OneKeyEntity {
}
