package com.valmelor.qp.config;

import android.text.SpannableStringBuilder;

import androidx.annotation.Keep;

import com.valmelor.qp.entity.PermissionDescriptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts, icon and permission rows of one qp dialog. Empty values let each dialog use its defaults.
 */
@Keep
public class QpUIConfig {
    public String title;
    private String content;
    private SpannableStringBuilder spannableContent;
    private String negativeText;
    private String supplementText;
    private int iconRes;
    private boolean notNeedPermission;
    private final List<PermissionDescriptionItem> permissionList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public SpannableStringBuilder getSpannableContent() {
        return spannableContent;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public String getSupplementText() {
        return supplementText;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isNotNeedPermission() {
        return notNeedPermission;
    }

    public boolean hasPermissionDesc() {
        return !permissionList.isEmpty();
    }

    public List<PermissionDescriptionItem> getPermissionList() {
        return permissionList;
    }

    public static class Builder {
        private final QpUIConfig config = new QpUIConfig();

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setContent(String content) {
            config.content = content;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            config.negativeText = negativeText;
            return this;
        }

        public Builder setNotNeedPermission(boolean notNeedPermission) {
            config.notNeedPermission = notNeedPermission;
            return this;
        }

        public QpUIConfig build() {
            return config;
        }
    }
}
