package com.melvetro.login.main.widget.crop;

import java.io.Serializable;

/**
 * What the crop screen crops: the image (a path or a content uri), the frame's aspect ratio and
 * whether the frame has round corners.
 */
public class LoginCropConfig implements Serializable {
    public String imgPath;
    public int fromType;
    public boolean isRoundRect;
    public int cropRatioX = 1;
    public int cropRatioY = 1;
}
