/*
 * Implements the item calls on top of RestClient. Each call builds a request map or payload with
 * the stored access token, enqueues it, and routes the callback into the caller's listener. Calls
 * through getApiInterface send the token as access_token and forward any successful response
 * unchanged. Calls through the other interface send it as token and report success only when the
 * response's HTTP code is 200; otherwise its message goes to onFailure. Loading item details is
 * the one chained flow: the item is fetched, then its add-on list, and the two are merged before
 * the listener hears anything.
 */
package com.belrolin.mvp.ui.more_items.inventory.add_inventory;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.CustomAkeedData;
import com.belrolin.mvp.data.model.akeed_inventory.AddOnCategoryResponse;
import com.belrolin.mvp.data.model.akeed_inventory.InventoryItemResponse;
import com.belrolin.mvp.data.model.inventory.AddItemResponseData;
import com.belrolin.mvp.data.model.inventory.AddOnCategoryData;
import com.belrolin.mvp.data.model.inventory.ItemPayload;
import com.belrolin.mvp.data.model.inventory.MerchantTagData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.data.network.CustomResponseResolver;
import com.belrolin.mvp.data.network.MultipartParams;
import com.belrolin.mvp.data.network.ResponseResolver;
import com.belrolin.mvp.data.network.RestClient;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BaseInteractorImpl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AddItemInteractorImp extends BaseInteractorImpl implements AddItemInteractor {

    /**
     * Sends a multipart form with the token, the image file under the key image, and the folder
     * name menuItems. The CommonResponse reaches the listener without a status check.
     */
    @Override
    public void uploadImage(File file, final ApiListener apiListener) {
        MultipartParams.Builder builder = new MultipartParams.Builder();
        builder.add("access_token", getAccessToken());
        builder.addFile("image", file);
        builder.add("file_folder", "menuItems");

        RestClient.getApiInterface().uploadImage(builder.build().getMap()).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                apiListener.onSuccess(commonResponse);
            }

            @Override
            public void onError(ApiError apiError) {
                apiListener.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }
        });
    }

    @Override
    public void getAddOnCategories(int limit, int offset, final ApiListenerCustom apiListener) {

        Map<String, String> map = new HashMap<>();
        map.put("token", getAccessToken());

        RestClient.getAkeedApiInterface().getAddOnCategory(map).enqueue(new CustomResponseResolver<AddOnCategoryData>() {
            @Override
            public void onSuccess(AddOnCategoryData response) {
                // A call that succeeds at the transport level can still carry a non-200 code in
                // its body. That case goes to the message-only onFailure overload rather than the
                // error/throwable one.
                if (response.getHttpCode() == 200) {
                    apiListener.onSuccess(response);
                } else {
                    apiListener.onFailure(response.getMessage());
                }
            }

            // Server errors arrive as an ApiError and transport failures as a Throwable. Each is
            // passed with null in the other slot, so the listener can tell which one happened.
            @Override
            public void onError(ApiError apiError) {
                apiListener.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }
        });

    }

    @Override
    public void getMerchantTag(int limit, int offset, final ApiListenerCustom apiListener) {

        Map<String, String> map = new HashMap<>();
        map.put("token", getAccessToken());

        // Uses the same token-only request and 200 check as the add-on category call, but fetches
        // the merchant tag list.
        RestClient.getAkeedApiInterface().getTagList(map).enqueue(new CustomResponseResolver<MerchantTagData>() {
            @Override
            public void onSuccess(MerchantTagData response) {
                if (response.getHttpCode() == 200) {
                    apiListener.onSuccess(response);
                } else {
                    apiListener.onFailure(response.getMessage());
                }
            }

            @Override
            public void onError(ApiError apiError) {
                apiListener.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }
        });
    }

    @Override
    public void addItem(ItemPayload itemPayload, final ApiListenerCustom apiListener) {
        // The token is written into the caller's payload object before wrapping, so the object
        // passed in is changed and still carries the token afterwards.
        itemPayload.setAccess_token(getAccessToken());

        // The item is sent through AddItemPayload's getAddItemPayload() here, and through its
        // overload that takes an id in editItem.
        AddItemPayload addItemPayload = new AddItemPayload(itemPayload);

        RestClient.getAkeedApiInterface().storeMenuItem(addItemPayload.getAddItemPayload()).enqueue(new CustomResponseResolver<AddItemResponseData>() {
            @Override
            public void onSuccess(AddItemResponseData response) {
                if (response.getHttpCode() == 200) {
                    apiListener.onSuccess(response);
                } else {
                    apiListener.onFailure(response.getMessage());
                }
            }

            @Override
            public void onError(ApiError apiError) {
                apiListener.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }
        });
    }

    @Override
    public void editItem(ItemPayload itemPayload, String id, final ApiListenerCustom apiListener) {
        itemPayload.setAccess_token(getAccessToken());
        AddItemPayload addItemPayload = new AddItemPayload(itemPayload);

        // The update response is checked only for its HTTP code and message, then handed to the
        // listener whole.
        RestClient.getAkeedApiInterface().updateMenuItem(addItemPayload.getAddItemPayload(id)).enqueue(new CustomResponseResolver<CustomAkeedData>() {
            @Override
            public void onSuccess(CustomAkeedData response) {
                if (response.getHttpCode() == 200) {
                    apiListener.onSuccess(response);
                } else {
                    apiListener.onFailure(response.getMessage());
                }
            }

            @Override
            public void onError(ApiError apiError) {
                apiListener.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }
        });
    }

    @Override
    public void getItemDetails(String itemId, final ApiListenerCustom apiListener) {

        // The details call and the later add-on call send the same token and id pair. The id is
        // also passed along so the second request can be built after the first returns.
        Map<String, String> map = new HashMap<>();
        map.put("token", getAccessToken());
        map.put("id", itemId);

        getItemData(map, itemId, apiListener);
    }

    private void getItemData(Map<String, String> map, String itemId, final ApiListenerCustom apiListener) {
        RestClient.getAkeedApiInterface().menuItemDetails(map).enqueue(new CustomResponseResolver<InventoryItemResponse>() {
            @Override
            public void onSuccess(InventoryItemResponse response) {
                if (response.getHttpCode() == 200) {
                    // On success the item response is not reported yet but passed on to fetch the
                    // add-ons. The listener is therefore called once, either with the merged
                    // response or with the first failure.
                    getAddOnItemCategory(itemId, apiListener, response);
                } else {
                    apiListener.onFailure(response.getMessage());
                }
            }

            @Override
            public void onError(ApiError apiError) {
                apiListener.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }
        });
    }

    @Override
    public void searchItem(String keyword, ApiListener listener) {
        Map<String, String> map = new HashMap<>();
        // This interface expects the token under access_token, unlike the token key used in the
        // maps for the other interface.
        map.put("access_token", getAccessToken());
        map.put("search_key", keyword);
        searchItem(map, listener);
    }

    /**
     * Search results are forwarded as the raw CommonResponse with no status check, as in
     * uploadImage.
     */
    private void searchItem(Map<String, String> map, final ApiListener apiListener) {
        RestClient.getApiInterface().getItems(map).enqueue(new ResponseResolver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                apiListener.onSuccess(commonResponse);
            }

            @Override
            public void onError(ApiError apiError) {
                apiListener.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }
        });
    }

    private void getAddOnItemCategory(String itemId, final ApiListenerCustom apiListener, InventoryItemResponse inventoryItemResponse) {

        Map<String, String> map = new HashMap<>();
        map.put("token", getAccessToken());
        map.put("id", itemId);

        RestClient.getAkeedApiInterface().getAddOnList(map).enqueue(new CustomResponseResolver<AddOnCategoryResponse>() {
            @Override
            public void onSuccess(AddOnCategoryResponse response) {
                if (response.getHttpCode() == 200) {

                    // Attaches the add-on list to the item's data object, so the single response
                    // delivered to the listener holds both the item and its add-on categories. A
                    // non-200 here fails the whole details load, even though the item itself was
                    // fetched.
                    inventoryItemResponse.getData().setAddOnCategoryList(response.getData());
                    apiListener.onSuccess(inventoryItemResponse);
                } else {
                    apiListener.onFailure(response.getMessage());
                }
            }

            @Override
            public void onError(ApiError apiError) {
                apiListener.onFailure(apiError, null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                apiListener.onFailure(null, throwable);
            }
        });

    }
}
