/*
 * Loads, searches, deletes and toggles inventory items for the view, grouping listed and searched
 * items by merchant tag. The tag list is fetched once and cached in merchantTagData. The list and
 * the search each fetch it first if it is missing, then request the items and sort them into one
 * bucket per tag id before handing the map to the view. Every callback checks isViewAttached
 * before touching the view, so results that arrive after detach are dropped, though the tag cache
 * is still stored. Delete and stock change pass their position arguments back so the view can
 * update the exact row.
 */
package com.belrolin.mvp.ui.more_items.inventory.view_inventory;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.inventory.InventoryData;
import com.belrolin.mvp.data.model.inventory.MerchantTagData;
import com.belrolin.mvp.data.model.inventory.formatted.FormattedCategoryData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;

import java.util.HashMap;

public class InventoryPresenterImp extends BasePresenterImpl implements InventoryPresenter {

    private InventoryInteractor inventoryInteractor;
    private InventoryView inventoryViewListener;
    /**
     * Set after the first successful tag fetch and never cleared in this class, so later list and
     * search calls reuse these tags without asking the server again.
     */
    private MerchantTagData merchantTagData;

    public InventoryPresenterImp(InventoryView inventoryViewListener) {
        this.inventoryViewListener = inventoryViewListener;
        this.inventoryInteractor = new InventoryInteractorImp();
    }

    @Override
    public void getItemsList(int limit, int offset, int isInStock) {
        // When the cache is set, the tag request is skipped and the item request starts at once.
        if (merchantTagData != null) {
            getItemList(limit, offset, isInStock, merchantTagData);
        } else {
            if (isViewAttached()) {
                // Loading covers the tag request. It is hidden on success and then shown again by
                // getItemList for the item request.
                inventoryViewListener.showLoading();
            }
            inventoryInteractor.getMerchantTag(limit, offset, new BaseInteractor.ApiListenerCustom() {
                @Override
                public void onSuccess(Object response) {
                    if (isViewAttached()) {
                        inventoryViewListener.hideLoading();
                    }
                    // Cached before continuing so that later pages skip the tag fetch.
                    merchantTagData = (MerchantTagData) response;
                    getItemList(limit, offset, isInStock, merchantTagData);
                }

                @Override
                public void onFailure(ApiError error, Throwable t) {
                    if (isViewAttached()) {
                        inventoryViewListener.hideLoading();
                        if (error != null) {
                            inventoryViewListener.showErrorMessage(error);
                        } else {
                            inventoryViewListener.showErrorMessage(parseThrowableMessage(t));
                        }
                    }
                }

                // Reached when the tag response parsed but its httpCode was not 200.
                @Override
                public void onFailure(String message) {
                    if (isViewAttached()) {
                        inventoryViewListener.hideLoading();
                        inventoryViewListener.showErrorMessage(message);
                    }
                }
            });
        }
    }

    /**
     * The merchantTagData parameter shadows the field, so grouping uses the tags passed in.
     */
    private void getItemList(int limit, int offset, int isInStock, MerchantTagData merchantTagData) {
        if (isViewAttached()) {
            inventoryViewListener.showLoading();
        }
        inventoryInteractor.getItemsList(limit, offset, isInStock, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                InventoryData inventoryResponse = response.toResponseModel(InventoryData.class);
                HashMap<String, FormattedCategoryData> categoryInventoryHashMap = new HashMap<>();
                // One empty bucket is seeded per tag id. Tags with no matching items stay in the
                // map as empty categories.
                for (int tagIndex = 0; tagIndex < merchantTagData.getData().size(); tagIndex++) {
                    categoryInventoryHashMap.put(merchantTagData.getData().get(tagIndex).getTagId(), new FormattedCategoryData());
                }
                for (int i = 0; i < inventoryResponse.getData().size(); i++) {
                    // Items whose primary tag is not a cached tag are left out. Example: with tags
                    // A and B and items tagged A, A, C, bucket A gets two items, B stays empty,
                    // and the C item is dropped.
                    if (categoryInventoryHashMap.containsKey(inventoryResponse.getData().get(i).getPrimaryTag())) {
                        FormattedCategoryData categoryData;
                        if (categoryInventoryHashMap.get(inventoryResponse.getData().get(i).getPrimaryTag()) != null) {
                            categoryData = categoryInventoryHashMap.get(inventoryResponse.getData().get(i).getPrimaryTag());
                        } else {
                            categoryData = new FormattedCategoryData();
                        }
                        // Name and id are written again for every item, so each bucket carries the
                        // tag name of the last item added.
                        categoryData.setCategoryName(inventoryResponse.getData().get(i).getPrimaryTagName());
                        categoryData.setCategoryId(inventoryResponse.getData().get(i).getPrimaryTag());

                        categoryData.getItemDataList().add(inventoryResponse.getData().get(i));
                        categoryInventoryHashMap.put(inventoryResponse.getData().get(i).getPrimaryTag(), categoryData);
                    }
                }
                if (isViewAttached()) {
                    // count is the number of items the server returned for this page, counted
                    // before any were dropped for an unknown tag; isInStock and offset are echoed
                    // from the request.
                    inventoryViewListener.setInventoryData(categoryInventoryHashMap, inventoryResponse.getItemsInStock(),
                            inventoryResponse.getItemsOutStock(), isInStock, offset, inventoryResponse.getData().size());
                    inventoryViewListener.hideLoading();
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable t) {
                if (isViewAttached()) {
                    inventoryViewListener.hideLoading();
                    if (error != null) {
                        inventoryViewListener.showErrorMessage(error);
                    } else {
                        inventoryViewListener.showErrorMessage(parseThrowableMessage(t));
                    }
                }
            }
        });
    }

    /**
     * Results are grouped by the merchant tags, so tags that no earlier getItemsList cached are
     * fetched first. Only the in-stock count goes to the view.
     */
    @Override
    public void getSearchItem(String searchKey) {
        if (merchantTagData == null) {
            // The limit and offset arguments are not sent by the interactor's tag request, so 0
            // has no effect. No loading indicator is shown while tags load.
            inventoryInteractor.getMerchantTag(0, 0, new BaseInteractor.ApiListenerCustom() {
                @Override
                public void onSuccess(Object response) {
                    merchantTagData = (MerchantTagData) response;
                    // Calls itself again now that the cache is set, so this second pass goes
                    // straight to the search request.
                    getSearchItem(searchKey);
                }

                @Override
                public void onFailure(ApiError error, Throwable t) {
                    if (isViewAttached()) {
                        // searchError is raised before the message on every search failure path,
                        // including a failed tag fetch.
                        inventoryViewListener.searchError();
                        if (error != null) {
                            inventoryViewListener.showErrorMessage(error);
                        } else {
                            inventoryViewListener.showErrorMessage(parseThrowableMessage(t));
                        }
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (isViewAttached()) {
                        inventoryViewListener.searchError();
                        inventoryViewListener.showErrorMessage(message);
                    }
                }
            });
            return;
        }
        if (isViewAttached()) {
            inventoryViewListener.showLoading();
        }
        inventoryInteractor.getSearchItem(searchKey, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                InventoryData inventoryResponse = response.toResponseModel(InventoryData.class);
                // Same bucketing as getItemList: one bucket per cached tag, and items with unknown
                // primary tags are dropped.
                HashMap<String, FormattedCategoryData> categoryInventoryHashMap = new HashMap<>();
                for (int tagIndex = 0; tagIndex < merchantTagData.getData().size(); tagIndex++) {
                    categoryInventoryHashMap.put(merchantTagData.getData().get(tagIndex).getTagId(), new FormattedCategoryData());
                }
                for (int i = 0; i < inventoryResponse.getData().size(); i++) {
                    if (categoryInventoryHashMap.containsKey(inventoryResponse.getData().get(i).getPrimaryTag())) {
                        FormattedCategoryData categoryData;
                        if (categoryInventoryHashMap.get(inventoryResponse.getData().get(i).getPrimaryTag()) != null) {
                            categoryData = categoryInventoryHashMap.get(inventoryResponse.getData().get(i).getPrimaryTag());
                        } else {
                            categoryData = new FormattedCategoryData();
                        }
                        categoryData.setCategoryName(inventoryResponse.getData().get(i).getPrimaryTagName());
                        categoryData.setCategoryId(inventoryResponse.getData().get(i).getPrimaryTag());

                        categoryData.getItemDataList().add(inventoryResponse.getData().get(i));
                        categoryInventoryHashMap.put(inventoryResponse.getData().get(i).getPrimaryTag(), categoryData);
                    }
                }
                if (isViewAttached()) {
                    inventoryViewListener.setSearchData(categoryInventoryHashMap, inventoryResponse.getItemsInStock());
                    inventoryViewListener.hideLoading();
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable t) {
                if (isViewAttached()) {
                    inventoryViewListener.hideLoading();
                    inventoryViewListener.searchError();
                    if (error != null) {
                        inventoryViewListener.showErrorMessage(error);
                    } else {
                        inventoryViewListener.showErrorMessage(parseThrowableMessage(t));
                    }
                }
            }
        });
    }

    /**
     * The view is only told on success. The item id and both positions come back so it can remove
     * the right row.
     */
    @Override
    public void deleteItem(String itemId, boolean isSearch, int isInStock, int childPosition, int parentPosition) {
        if (isViewAttached()) {
            inventoryViewListener.showLoading();
        }
        inventoryInteractor.deleteItem(itemId, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (isViewAttached()) {
                    inventoryViewListener.hideLoading();
                    inventoryViewListener.onDeleteItemSuccess(itemId, isSearch, isInStock, childPosition, parentPosition);
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable t) {
                if (isViewAttached()) {
                    inventoryViewListener.hideLoading();
                    if (error != null) {
                        inventoryViewListener.showErrorMessage(error);
                    } else {
                        inventoryViewListener.showErrorMessage(parseThrowableMessage(t));
                    }
                }
            }
        });
    }

    @Override
    public void changeStockStatus(String itemId, boolean isSearch, int isInStock, int childPosition, int parentPosition) {
        if (isViewAttached()) {
            inventoryViewListener.showLoading();
        }
        // isInStock is the item's current state; the interactor sends the opposite value.
        inventoryInteractor.changeStockStatus(isInStock, itemId, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (isViewAttached()) {
                    inventoryViewListener.hideLoading();
                    inventoryViewListener.onStockStatusChangeSuccess(itemId, isSearch, isInStock, childPosition, parentPosition);
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable t) {
                if (isViewAttached()) {
                    inventoryViewListener.hideLoading();
                    // Failure passes the same arguments as success so the view can find the row
                    // whose switch was changed.
                    inventoryViewListener.onStockStatusChangeFailure(itemId, isSearch, isInStock, childPosition, parentPosition);
                    if (error != null) {
                        inventoryViewListener.showErrorMessage(error);
                    } else {
                        inventoryViewListener.showErrorMessage(parseThrowableMessage(t));
                    }
                }
            }
        });
    }
}
