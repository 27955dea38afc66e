/*
 * Groups album images under one bucket name with their count.
 */
package com.app.media.photo.album;

import java.util.List;

public class AlbumImageBucket {
	
    public int count = 0;
    public String bucketName;
    public List<AlbumImageItem> imageList;
}
