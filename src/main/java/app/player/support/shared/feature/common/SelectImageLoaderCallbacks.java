package app.player.support.shared.feature.common;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.drarorix.lyb.activity.SelectImageActivity;
import com.drarorix.lyb.entity.ImageEntity;

import app.player.support.ImageSelectAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads the device's pictures from MediaStore, newest first, into the picker grid. Each image is
 * identified by its file path.
 */
public final class SelectImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public final SelectImageActivity activity;

    public SelectImageLoaderCallbacks(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ArrayList<ImageEntity> images = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            do {
                String path = cursor.getString(column);
                if (path != null && new File(path).isFile()) {
                    images.add(new ImageEntity(path, path, null));
                }
            } while (cursor.moveToNext());
        }
        ImageSelectAdapter adapter = SelectImageActivity.getImageAdapter(activity);
        adapter.images = images;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
