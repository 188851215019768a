/*
 * Resolves a Uri to a filesystem path. A file: Uri gives its own path directly. A document Uri is
 * decoded according to its provider authority. Any other content: Uri is queried directly. Every
 * provider lookup goes through getDataColumn, which reads the DATA column of the first matching
 * row.
 */
package com.belrolin.mvp.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked file's Uri into a path on the device's storage.
 */
public final class PathUtil {

    private PathUtil() {
    }

    /**
     * The file path behind uri: a file: Uri's own path, or the file column a content provider
     * reports (documents of external storage, downloads and media included). Null when the
     * provider keeps no such path.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Any scheme other than file or content, such as http, has no local path.
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // A document id such as "image:12" splits into a type "image" and an id "12".
            String[] split = documentId.split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // "primary:Download/menu.pdf" lies on the shared storage.
                    if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    return null;
                case "com.android.providers.downloads.documents":
                    // Either "raw:/storage/.../menu.pdf" or the download's numeric id.
                    if ("raw".equalsIgnoreCase(split[0]) && split.length > 1) {
                        return split[1];
                    }
                    try {
                        return getDataColumn(context, ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                    } catch (NumberFormatException e) {
                        // A non-numeric id that is not "raw:" cannot be appended to the Uri, so
                        // there is no path.
                        return null;
                    }
                case "com.android.providers.media.documents":
                    // "image:12", "video:12", "audio:12" or "document:12".
                    if (split.length < 2) {
                        return null;
                    }
                    Uri contentUri;
                    if ("image".equals(split[0])) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(split[0])) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(split[0])) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        // The type "document" and any unrecognised type fall back to the general
                        // Files table.
                        contentUri = MediaStore.Files.getContentUri("external");
                    }
                    // The id is passed as a selection argument and matched against the _id column.
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                default:
                    return null;
            }
        }
        // A content Uri that is not a document Uri is queried as it stands.
        return getDataColumn(context, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor on every return path.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            // An empty result, or a null cursor from the provider, leads to null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider does not expose a DATA column.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any exception from the query is printed, and the method returns null.
            e.printStackTrace();
        }
        return null;
    }
}
