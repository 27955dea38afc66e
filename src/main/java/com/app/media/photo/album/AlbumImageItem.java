/*
 * Serializable record of one album image's id, paths and selection flag.
 */
package com.app.media.photo.album;

import java.io.Serializable;

public class AlbumImageItem implements Serializable{
	
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    public boolean isSelected = false;
}
