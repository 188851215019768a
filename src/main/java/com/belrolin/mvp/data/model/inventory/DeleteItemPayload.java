/*
 * Request body holding an access token and an item id, with setters only, so only serialization
 * reads it.
 */
package com.belrolin.mvp.data.model.inventory;

public class DeleteItemPayload {
    private String access_token;
    private String item_id;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
