package com.melvetro.login.main.widget.imagepicker.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageSet;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reads the media folders from the MediaStore: first the set of all media, then each folder with
 * its newest item as cover.
 */
public class LoginMediaSetsDataSource {

    public interface MediaSetProvider {
        void providerMediaSets(ArrayList<LoginImageSet> loginImageSets);
    }

    public static ArrayList<LoginImageSet> query(Context context, boolean video, String allName) {
        Uri uri = LoginMediaItemsDataSource.contentUri(video);
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        LoginImageSet all = LoginImageSet.allImageSet(allName);
        LinkedHashMap<String, LoginImageSet> folders = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String bucketId = cursor.getString(2);
                LoginImageSet set = folders.get(bucketId);
                if (set == null) {
                    set = new LoginImageSet();
                    set.id = bucketId == null ? "" : bucketId;
                    set.name = cursor.getString(3);
                    set.coverPath = cursor.getString(1);
                    LoginImageItem cover = new LoginImageItem();
                    cover.id = cursor.getLong(0);
                    cover.path = set.coverPath;
                    set.cover = cover;
                    folders.put(bucketId, set);
                }
                set.count++;
                all.count++;
                if (all.cover == null) {
                    all.cover = set.cover;
                    all.coverPath = set.coverPath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<LoginImageSet> sets = new ArrayList<>();
        sets.add(all);
        sets.addAll(folders.values());
        return sets;
    }
}
