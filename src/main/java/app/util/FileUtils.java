/*
 * Queries a content URI for its _data column and returns the first row's value as a string, or
 * null when the query gives no cursor or no rows.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FileUtils {
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException if the provider's cursor lacks the column; the
                // finally block still closes the cursor on that path, on the early return and on
                // any other exception.
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
