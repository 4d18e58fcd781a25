package com.melvetro.login.main.widget.imagepicker.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageSet;

import java.util.ArrayList;

/**
 * Reads the images or videos of one folder (or of all folders) from the MediaStore, newest first.
 */
public class LoginMediaItemsDataSource {

    public interface MediaItemPreloadProvider {
        void providerMediaItems(ArrayList<LoginImageItem> loginImageItems);
    }

    public interface MediaItemProvider {
        void providerMediaItems(ArrayList<LoginImageItem> loginImageItems, LoginImageSet loadedSet);
    }

    static Uri contentUri(boolean video) {
        return video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    public static ArrayList<LoginImageItem> query(Context context, LoginImageSet set, boolean video) {
        ArrayList<LoginImageItem> items = new ArrayList<>();
        Uri uri = contentUri(video);
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_MODIFIED};
        boolean all = set == null || set.isAllMedia();
        String selection = all ? null : MediaStore.MediaColumns.BUCKET_ID + "=?";
        String[] args = all ? null : new String[]{set.id};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                LoginImageItem item = new LoginImageItem();
                item.id = cursor.getLong(0);
                item.path = cursor.getString(1);
                item.uri = ContentUris.withAppendedId(uri, item.id).toString();
                item.mimeType = cursor.getString(2);
                item.time = cursor.getLong(3);
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }
}
