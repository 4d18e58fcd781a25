package com.melvetro.login.main.widget.imagepicker.listener;

import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageSet;

import java.util.ArrayList;

/**
 * The picker host that keeps the selection shared by its pages and its title bar.
 */
public interface ILoginPickHelper {
    boolean canSelect();

    boolean isSelect(LoginImageItem item);

    void addItem(LoginImageItem item);

    void deleteItem(LoginImageItem item);

    void folderShow(boolean isShow);

    void folderTitle(LoginImageSet imageSet);

    void folderLoadSuc(ArrayList<LoginImageSet> imageSets);
}
