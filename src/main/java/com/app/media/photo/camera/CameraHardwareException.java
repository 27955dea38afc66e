/*
 * Checked exception that carries a lower-level camera failure as its cause.
 */
package com.app.media.photo.camera;

public class CameraHardwareException extends Exception {
    public CameraHardwareException(Throwable ex) {
        super(ex);
    }
}
