/*
 * Builds a map of multipart parts for a @PartMap argument. Plain values become text/plain bodies,
 * and files become bodies typed by their guessed MIME type. As in CommonParams, add skips null or
 * empty values unless forced, and build keeps the builder's map itself.
 */
package com.belrolin.mvp.data.network;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

final public class MultipartParams {

    private HashMap<String, RequestBody> map = new HashMap<>();

    private MultipartParams(Builder builder) {
        map = builder.map;
    }

    public HashMap<String, RequestBody> getMap() {
        return map;
    }

    public static class Builder {

        private HashMap<String, RequestBody> map = new HashMap<>();


        public Builder add(String key, Object value) {
            if (value != null && !String.valueOf(value).isEmpty()) {
                map.put(key, RetrofitUtils.getRequestBodyFromString(String.valueOf(value)));
            }
            return this;
        }

        public Builder add(String key, Object value, boolean isForceAdd) {
            if (isForceAdd || (value != null && !String.valueOf(value).isEmpty())) {
                map.put(key, RetrofitUtils.getRequestBodyFromString(String.valueOf(value)));
            }
            return this;
        }

        public Builder addFile(String key, File file) {
            if (file != null) {
                // Retrofit names a map part form-data; name="KEY", so embedding the filename in
                // the key gives, for key image and file a.jpg, form-data; name="image";
                // filename="a.jpg". The file's bytes are read when the body is written, not here.
                map.put(key + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse(RetrofitUtils.getMimeType(file)), file));
            }
            return this;
        }

        public Builder addArrayOfFiles(String key, ArrayList<File> files) {
            if (files != null && files.size() != 0) {
                for (int i = 0; i < files.size(); i++) {
                    if (files.get(i) != null) {
                        // Each file's key includes its name, so two files with the same name under
                        // one key leave only the last one in the map. Null entries are skipped.
                        map.put(key + "\"; filename=\"" + files.get(i).getName(), RequestBody.create(MediaType.parse(RetrofitUtils.getMimeType(files.get(i))), files.get(i)));
                    }
                }
            }
            return this;
        }

        public MultipartParams build() {
            return new MultipartParams(this);
        }

    }

}
