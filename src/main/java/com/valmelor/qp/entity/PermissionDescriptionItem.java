/*
 * Describes one permission entry for display, with a name, description, permission group,
 * permission value and icon. The builder constructor fills the fields, and a null builder leaves
 * every field null, the same as the no-arg constructor.
 */
package com.valmelor.qp.entity;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PermissionDescriptionItem {


    private String name; // 显示到UI上的名称


    private String des; // 显示到UI上的描述


    private String[] pmsGroup; // 对应的权限组


    private String pmsValue; // 对应的权限值


    private Drawable icon; // 显示到UI上的图标

    public PermissionDescriptionItem() {
    }

    public static PermissionDescriptionItem.Builder create() {
        return new PermissionDescriptionItem.Builder();
    }

    /**
     * Each call returns a new, empty, mutable ArrayList.
     */
    public static List<PermissionDescriptionItem> createList() {
        return new ArrayList<>();
    }

    public @Nullable
    String getDes() {
        return des;
    }

    public @Nullable
    Drawable getIcon() {
        return icon;
    }

    public @Nullable
    String getName() {
        return name;
    }

    public @Nullable
    String[] getPmsGroup() {
        // Returns the builder's own array reference, so a change made through either one shows up
        // in both.
        return pmsGroup;
    }

    public @Nullable
    String getPmsValue() {
        return pmsValue;
    }

    /**
     * 构造函数，使用{@link Builder}创建{@link PermissionDescriptionItem}
     *
     * @param builder {@link Builder}
     */
    public PermissionDescriptionItem(Builder builder) {
        // A null builder returns early, so all getters then return null.
        if (builder == null) {
            return;
        }
        // Only name, description and permissionGroup come from the builder.
        name = builder.name;
        des = builder.description;
        // Both the icon and the value are always null after this constructor, and the class has no
        // setters to change them.
        icon = null;
        pmsGroup = builder.permissionGroup;
        pmsValue = null;

    }

    /**
     * A plain holder with public fields, set directly and then passed to the item constructor.
     */
    public static class Builder {
        public String name; // 显示到UI上的名称
        public String description; // 显示到UI上的描述


        public String[] permissionGroup; // 对应的权限组


    }
}
