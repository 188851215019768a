/*
 * Small helpers that wrap strings and files as OkHttp request bodies and guess a file's MIME type
 * from its extension.
 */
package com.belrolin.mvp.data.network;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

final public class RetrofitUtils {

    private static final String TAG = RetrofitUtils.class.getSimpleName();

    private RetrofitUtils() {
    }

    static RequestBody getRequestBodyFromString(String string) {
        return RequestBody.create(MediaType.parse("text/plain"), string);
    }

    public static MultipartBody.Part getPartBodyFromFile(String key, File file) {
        RequestBody requestFile = RequestBody.create(MediaType.parse(getMimeType(file)), file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestFile);
    }

    static String getMimeType(File file) {
        String mimeType;
        try {
            Uri selectedUri = Uri.fromFile(file);
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString());
            // Android's MimeTypeMap returns null for an unknown extension (or a name it takes none
            // from); the file is then sent as plain bytes.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            if (mimeType == null) {
                mimeType = "application/octet-stream";
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // Any exception while guessing makes the result image/png, unlike an unknown
            // extension.
            mimeType = "image/png";
        }
        return mimeType;
    }

}
