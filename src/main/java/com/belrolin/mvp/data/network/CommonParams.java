/*
 * Collects request parameters as string pairs through a builder that drops null or empty values,
 * ready for @FieldMap or @QueryMap.
 */
package com.belrolin.mvp.data.network;

import java.util.HashMap;

final public class CommonParams {

    private HashMap<String, String> map = new HashMap<>();

    private CommonParams(Builder builder) {
        // Keeps the builder's own map rather than a copy, so adding to the builder after build
        // also changes this map.
        map = builder.map;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public static class Builder {

        private HashMap<String, String> map = new HashMap<>();

        public Builder add(String key, Object value) {
            if (value != null && !String.valueOf(value).isEmpty()) {
                map.put(key, String.valueOf(value));
            }
            return this;
        }

        /**
         * With isForceAdd the pair is stored even when empty. A null value becomes the text null
         * through String.valueOf.
         */
        public Builder add(String key, Object value, boolean isForceAdd) {
            if (isForceAdd || (value != null && !String.valueOf(value).isEmpty())) {
                map.put(key, String.valueOf(value));
            }
            return this;
        }

        public CommonParams build() {
            return new CommonParams(this);
        }

    }

}
