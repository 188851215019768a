/*
 * Builds inventory requests with the stored access token and hands each outcome to the caller's
 * listener. The item list and the search both go through one private helper that sends a parameter
 * map to getItems. Tags use a second API interface and also check the HTTP code in the response
 * body. Delete sends a payload object, and the stock change inverts the 0/1 status before sending.
 * Each callback turns a server error into onFailure(error, null) and a transport failure into
 * onFailure(null, t), so a listener can tell them apart by which argument is non-null.
 */
package com.belrolin.mvp.ui.more_items.inventory.view_inventory;

import androidx.annotation.NonNull;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.inventory.DeleteItemPayload;
import com.belrolin.mvp.data.model.inventory.MerchantTagData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.CustomResponseResolver;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.util.HashMap;
import java.util.Map;

public class InventoryInteractorImp extends BaseInteractorImpl implements InventoryInteractor {

    /**
     * Asks for one page of items. limit and offset become decimal strings, and isInStock is sent
     * unchanged as the status filter.
     */
    @Override
    public void getItemsList(int limit, int offset, int isInStock, @NonNull BaseInteractor.ApiListener apiListener) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", getAccessToken());
        param.put("limit", String.valueOf(limit));
        param.put("offset", String.valueOf(offset));
        param.put("status", String.valueOf(isInStock));
        getItemData(param, apiListener);
    }

    @Override
    public void getSearchItem(String searchKey, @NonNull BaseInteractor.ApiListener apiListener) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", getAccessToken());
        param.put("search_key", searchKey);
        // Search always asks for the first 100 matches from offset 0, so a search has no paging.
        param.put("limit", String.valueOf(100));
        param.put("offset", String.valueOf(0));
        getItemData(param, apiListener);
    }


    /**
     * Shared by the list and the search, so both get the same success and failure mapping onto the
     * listener.
     */
    private void getItemData(Map<String, String> param, @NonNull BaseInteractor.ApiListener apiListener) {
        RestClient.getApiInterface().getItems(param).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                apiListener.onSuccess(commonResponse);
            }

            @Override
            public void onError(ApiError error) {
                apiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable t) {
                apiListener.onFailure(null, t);
            }
        });
    }

    @Override
    public void getMerchantTag(int limit, int offset, @NonNull BaseInteractor.ApiListenerCustom apiListener) {
        Map<String, String> param = new HashMap<>();
        // The tag endpoint takes the token under "token", not "access_token" as the item endpoints
        // do.
        param.put("token", getAccessToken());
        RestClient.getAkeedApiInterface().getTagList(param).enqueue(new CustomResponseResolver<MerchantTagData>() {
            @Override
            public void onSuccess(MerchantTagData response) {
                // A parsed response can still report failure in its body. Only httpCode 200 counts
                // as success, and any other code goes to the single-string onFailure with the
                // server's message.
                if (response.getHttpCode() == 200) {
                    apiListener.onSuccess(response);
                } else {
                    apiListener.onFailure(response.getMessage());
                }
            }

            @Override
            public void onError(ApiError error) {
                apiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable t) {
                apiListener.onFailure(null, t);
            }
        });
    }

    /**
     * The item id and token go in a request body object instead of a parameter map.
     */
    @Override
    public void deleteItem(String itemId, @NonNull BaseInteractor.ApiListener apiListener) {
        DeleteItemPayload deleteItemPayload = new DeleteItemPayload();
        deleteItemPayload.setAccess_token(getAccessToken());
        deleteItemPayload.setItem_id(itemId);

        RestClient.getApiInterface().deleteItem(deleteItemPayload).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                apiListener.onSuccess(commonResponse);
            }

            @Override
            public void onError(ApiError error) {
                apiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable t) {
                apiListener.onFailure(null, t);
            }
        });
    }

    @Override
    public void changeStockStatus(int isInStock, String itemId, @NonNull BaseInteractor.ApiListener apiListener) {
        Map<String, String> param = new HashMap<>();
        param.put("access_token", getAccessToken());
        param.put("item_id", itemId);
        param.put("status", isInStock == 1 ? "0" : "1");
        // The status sent is the opposite of the current state. isInStock 1 sends "0", and any
        // other value, such as 0, sends "1".
        RestClient.getApiInterface().editItemStatus(getAccessToken(), itemId, isInStock == 1 ? "0" : "1").enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                apiListener.onSuccess(commonResponse);
            }

            @Override
            public void onError(ApiError error) {
                apiListener.onFailure(error, null);
            }

            @Override
            public void onFailure(Throwable t) {
                apiListener.onFailure(null, t);
            }
        });
    }
}
