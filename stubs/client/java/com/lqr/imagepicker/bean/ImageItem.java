// Part of the replacement for the lqr image picker library (no registry serves it).
package com.lqr.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
    public String mimeType;
    /** Milliseconds for a video, 0 for a picture. */
    public long duration;
}
