package com.zalvafen.video.dyyj.web.entity;

/**
 * 评价
 */
public class EvaluateWebEntity {
}
