/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.zalvafen.video.dyyj.web.entity;

public class ForgetPassWordWebEntity {

}
