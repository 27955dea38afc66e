/*
 * Search screen that adds nothing to the base activity.
 */
package com.zalvafen.video.dyyj;

public class VideoSearchActivity extends AppBaseActivity{
}
