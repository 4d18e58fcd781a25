package com.melvetro.login.main.widget.imagepicker.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A media folder; id "-1" is the set of all media.
 */
public class LoginImageSet implements Serializable {
    public static final String ID_ALL_MEDIA = "-1";
    public String id = "";
    public String name;
    public int count;
    public LoginImageItem cover;
    public String coverPath;
    public ArrayList<LoginImageItem> loginImageItems;
    public boolean isSelected;

    public static LoginImageSet allImageSet(String name) {
        LoginImageSet set = new LoginImageSet();
        set.id = ID_ALL_MEDIA;
        set.name = name;
        return set;
    }

    public boolean isAllMedia() {
        return ID_ALL_MEDIA.equals(id);
    }
}
