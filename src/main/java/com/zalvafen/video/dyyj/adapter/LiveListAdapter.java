/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalvafen.video.dyyj.adapter;

public class LiveListAdapter {
}
