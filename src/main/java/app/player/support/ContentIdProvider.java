package app.player.support;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * An OAID read from a phone maker's content provider (first row, column "value"). Supported only
 * when the provider is installed.
 */
public abstract class ContentIdProvider implements IdProvider {
    public final Context context;
    private final String name;
    private final String authority;
    private final String uri;
    private final String[] selectionArgs;

    protected ContentIdProvider(Context context, String name, String authority, String uri, String[] selectionArgs) {
        this.context = context.getApplicationContext();
        this.name = name;
        this.authority = authority;
        this.uri = uri;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSupported() {
        return context.getPackageManager().resolveContentProvider(authority, 0) != null;
    }

    @Override
    public void request(IdCallback callback) {
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, null, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                callback.onIds(new String[]{cursor.getString(cursor.getColumnIndexOrThrow("value"))});
            } else {
                callback.onIdFailure(new IllegalStateException("no oaid"));
            }
        } catch (Exception e) {
            callback.onIdFailure(e);
        }
    }
}
