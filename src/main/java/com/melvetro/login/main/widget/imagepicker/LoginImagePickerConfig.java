package com.melvetro.login.main.widget.imagepicker;

import java.io.Serializable;
import java.util.Set;

/**
 * What a picker page offers: the media types, single or multi pick, a camera cell, and how many
 * items may be picked.
 */
public class LoginImagePickerConfig implements Serializable {
    public Set<MimeType> mimeTypes = MimeType.ofAll();
    public boolean isSingleMode;
    public boolean showCamera;
    public int totalCnt = 1;

    public static class Builder {
        private final LoginImagePickerConfig config = new LoginImagePickerConfig();

        public Builder setMimeTypes(Set<MimeType> mimeTypes) {
            config.mimeTypes = mimeTypes;
            return this;
        }

        public Builder setSingleMode(boolean singleMode) {
            config.isSingleMode = singleMode;
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            config.showCamera = showCamera;
            return this;
        }

        public Builder setTotalCnt(int totalCnt) {
            config.totalCnt = totalCnt;
            return this;
        }

        public LoginImagePickerConfig build() {
            return config;
        }
    }
}
