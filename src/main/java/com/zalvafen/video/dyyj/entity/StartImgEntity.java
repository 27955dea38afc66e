/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package com.zalvafen.video.dyyj.entity;

public class StartImgEntity {
}
