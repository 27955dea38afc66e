/*
 * Indexed collection of IImage entries with a count and a close method.
 */
package com.app.media.photo.camera;

public interface IImageList {
    public int getCount();
    public IImage getImageAt(int i);
    public void close();
}
