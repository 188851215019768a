/*
 * Drives the add/edit inventory item screen. Each public method shows the view's loading state and
 * calls the AddItemInteractor. On callback it hides loading and either hands the parsed result to
 * AddItemView or shows an error. Every callback checks isViewAttached before touching the view, so
 * a response that arrives after the view detaches is dropped. addItem first runs a fixed chain of
 * field checks on the ItemPayload and sends a request only when all of them pass, choosing
 * editItem or addItem by the isEdit flag.
 */
package com.belrolin.mvp.ui.more_items.inventory.add_inventory;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.akeed_inventory.InventoryItemResponse;
import com.belrolin.mvp.data.model.inventory.AddOnCategoryData;
import com.belrolin.mvp.data.model.inventory.ImageData;
import com.belrolin.mvp.data.model.inventory.ItemPayload;
import com.belrolin.mvp.data.model.inventory.MerchantTagData;
import com.belrolin.mvp.data.network.ApiError;
import com.belrolin.mvp.ui.base.BaseInteractor;
import com.belrolin.mvp.ui.base.BasePresenterImpl;
import com.belrolin.mvp.util.ValidationUtil;

import java.io.File;

/**
 * Holds the view and the interactor for its whole life; nothing here clears mAddItemView, so every
 * late callback relies on isViewAttached.
 */
public class AddItemPresenterImp extends BasePresenterImpl implements AddItemPresenter {
    private AddItemView mAddItemView;
    /**
     * Created in the constructor and never replaced, so all requests from one presenter go through
     * the same interactor instance.
     */
    private AddItemInteractor addItemInteractor;
    private String flat;
    private String percentage;

    /**
     * Package-private; the caller supplies the view and two strings, and the presenter builds its
     * own AddItemInteractorImp rather than receiving one.
     */
    AddItemPresenterImp(AddItemView addItemView, String flat, String percentage) {
        this.mAddItemView = addItemView;
        this.addItemInteractor = new AddItemInteractorImp();
        this.flat = flat;
        this.percentage = percentage;
    }

    @Override
    public void uploadImage(File file) {
        if (isViewAttached())
            mAddItemView.showLoading();

        // ApiListener has a single failure callback taking an ApiError and a Throwable, unlike the
        // ApiListenerCustom used by the other requests, which adds a message-only failure.
        addItemInteractor.uploadImage(file, new BaseInteractor.ApiListener() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The response is converted to ImageData before the attach check, so the
                // conversion runs even when the view is gone; only the original-image value is
                // passed on.
                ImageData data = response.toResponseModel(ImageData.class);
                if (isViewAttached()) {
                    mAddItemView.hideLoading();
                    mAddItemView.setImageData(data.getOriginal());
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable throwable) {
                if (isViewAttached()) {
                    mAddItemView.hideLoading();
                    // A structured ApiError takes precedence; when it is null the throwable is
                    // turned into a message instead.
                    if (error != null)
                        mAddItemView.showErrorMessage(error);
                    else
                        mAddItemView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }
        });
    }

    @Override
    public void getAddOnCategory() {
        if (isViewAttached())
            mAddItemView.showLoading();

        // Passes the fixed arguments 30 and 0 with a listener that has three outcomes: success, an
        // ApiError/Throwable failure, and a plain message failure.
        addItemInteractor.getAddOnCategories(30, 0, new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes the interactor delivers an AddOnCategoryData for this request;
                // any other type would throw ClassCastException here.
                AddOnCategoryData data = (AddOnCategoryData) object;
                if (isViewAttached()) {
                    mAddItemView.hideLoading();
                    mAddItemView.setAddOnCategoryData(data.getData());
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable throwable) {
                if (isViewAttached()) {
                    mAddItemView.hideLoading();
                    if (error != null)
                        mAddItemView.showErrorMessage(error);
                    else
                        mAddItemView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    mAddItemView.hideLoading();
                    mAddItemView.showErrorMessage(message);
                }
            }
        });
    }

    @Override
    public void getMerchantTags() {
        if (isViewAttached())
            mAddItemView.showLoading();

        // Same shape as getAddOnCategory with the same fixed arguments, but the success object is
        // cast to MerchantTagData and its list goes to setTagData.
        addItemInteractor.getMerchantTag(30, 0, new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object object) {
                MerchantTagData data = (MerchantTagData) object;
                if (isViewAttached()) {
                    mAddItemView.hideLoading();
                    mAddItemView.setTagData(data.getData());
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable throwable) {
                if (isViewAttached()) {
                    mAddItemView.hideLoading();
                    if (error != null)
                        mAddItemView.showErrorMessage(error);
                    else
                        mAddItemView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }

            @Override
            public void onFailure(String errors) {
                if (isViewAttached()) {
                    mAddItemView.hideLoading();
                    mAddItemView.showErrorMessage(errors);
                }
            }
        });
    }

    /**
     * Validation and submission both happen only while the view is attached; with no view the call
     * does nothing, not even a request.
     */
    @Override
    public void addItem(ItemPayload itemPayload, boolean isEdit, String itemId) {
        if (isViewAttached()) {
            // Checks run in this order and stop at the first failure, so the user sees exactly one
            // message per attempt, for the earliest problem in the form.
            if (!ValidationUtil.checkField(itemPayload.getItem_name_en())) {
                mAddItemView.showErrorMessage(R.string.enter_item_name);
            } else if (!ValidationUtil.checkField(itemPayload.getItem_desc_en())) {
                mAddItemView.showErrorMessage(R.string.enter_description);
            } else if (!ValidationUtil.checkField(itemPayload.getPrice())) {
                mAddItemView.showErrorMessage(R.string.enter_item_price);
            } else if (ValidationUtil.parseNumber(itemPayload.getPrice()) <= 0) {
                mAddItemView.showErrorMessage(R.string.enter_valid_item_price);
            } else if (!ValidationUtil.checkField(itemPayload.getPrimary_tag())) {
                mAddItemView.showErrorMessage(R.string.select_primary_tag);
            } else if (!ValidationUtil.checkField(itemPayload.getSecondary_tags())) {
                mAddItemView.showErrorMessage(R.string.select_secondary_tag);
            } else if (!ValidationUtil.checkField(itemPayload.getType())) {
                mAddItemView.showErrorMessage(R.string.select_item_type);
            } else if (itemPayload.getDiscount_type().isEmpty()) {
                mAddItemView.showErrorMessage(R.string.select_discount_type);
            } else if ((itemPayload.getDiscount_type().equals("Amount") ||
                    itemPayload.getDiscount_type().equals("amount") ||
                                itemPayload.getDiscount_type().equals("FLAT")) &&
                            itemPayload.getDiscount_amount() == 0) {
                mAddItemView.showErrorMessage(R.string.enter_discount);
            } else if ((itemPayload.getDiscount_type()
                                .equals("Percentage") || itemPayload.getDiscount_type()
                                                                    .equals("percentage")) &&
                               itemPayload.getDiscount_percentage() == 0) {
                mAddItemView.showErrorMessage(R.string.enter_percentage_discount);
            } else if ((itemPayload.getDiscount_type().equals("Amount") ||
                    itemPayload.getDiscount_type().equals("amount") ||
                                itemPayload.getDiscount_type().equals("FLAT")) &&
                            itemPayload.getDiscount_amount() >= Double.valueOf(itemPayload.getPrice())) {
                mAddItemView.showErrorMessage(R.string.enter_less_discount);
            } else if ((itemPayload.getDiscount_type()
                    .equals("Percentage") || itemPayload.getDiscount_type()
                    .equals("percentage")) && itemPayload.getDiscount_percentage() >= 100) {
                mAddItemView.showErrorMessage(R.string.enter_less_percentage_discount);
            } else if (!ValidationUtil.checkField(itemPayload.getSort_order())) {
                mAddItemView.showErrorMessage(R.string.enter_sort_order);
            } else if (itemPayload.getFull_week() != 1 &&
                    itemPayload.getMonday() == 0 &&
                    itemPayload.getTuesday() == 0 &&
                    itemPayload.getWednesday() == 0 &&
                    itemPayload.getThursday() == 0 &&
                    itemPayload.getFriday() == 0 &&
                    itemPayload.getSaturday() == 0 &&
                    itemPayload.getSunday() == 0) {
                mAddItemView.showErrorMessage(R.string.select_at_least_one_day);
            } else if (itemPayload.getFull_day() != 1 &&
                    !ValidationUtil.checkField(itemPayload.getAvailable_from_time1()) &&
                    !ValidationUtil.checkField(itemPayload.getAvailable_from_time2()) &&
                    !ValidationUtil.checkField(itemPayload.getAvailable_from_time3()) &&
                    !ValidationUtil.checkField(itemPayload.getAvailable_from_time4())) {
                mAddItemView.showErrorMessage(R.string.add_at_least_one_timing);
            } else {
                // Loading is shown only once every check has passed, so a validation failure
                // leaves the screen interactive.
                mAddItemView.showLoading();
                // Only "Amount", "amount", "FLAT", "Percentage" and "percentage" are sent
                // unchanged. Any other type is replaced with a single space before the request.
                if (!itemPayload.getDiscount_type().equals("Amount") &&
                        !itemPayload.getDiscount_type().equals("amount") &&
                        !itemPayload.getDiscount_type().equals("FLAT") &&
                        !itemPayload.getDiscount_type().equals("Percentage") &&
                        !itemPayload.getDiscount_type().equals("percentage"))
                    itemPayload.setDiscount_type(" ");

                // isEdit selects the edit request, which also carries itemId; when adding, itemId
                // is not sent.
                if (isEdit) {
                    addItemInteractor.editItem(itemPayload, itemId, new BaseInteractor.ApiListenerCustom() {
                        @Override
                        public void onSuccess(Object object) {
                            if (isViewAttached()) {
                                mAddItemView.hideLoading();
                                // Success carries no data; the view is only told that the edit
                                // finished.
                                mAddItemView.editItemSuccess();
                            }
                        }

                        @Override
                        public void onFailure(ApiError error, Throwable throwable) {
                            if (isViewAttached()) {
                                mAddItemView.hideLoading();
                                if (error != null)
                                    mAddItemView.showErrorMessage(error);
                                else
                                    mAddItemView.showErrorMessage(parseThrowableMessage(throwable));
                            }
                        }

                        @Override
                        public void onFailure(String errors) {
                            if (isViewAttached()) {
                                mAddItemView.hideLoading();
                                mAddItemView.showErrorMessage(errors);
                            }
                        }
                    });
                } else {
                    addItemInteractor.addItem(itemPayload, new BaseInteractor.ApiListenerCustom() {
                        @Override
                        public void onSuccess(Object object) {
                            if (isViewAttached()) {
                                mAddItemView.hideLoading();
                                // The add path reports through addItemSuccess, separate from
                                // editItemSuccess, so the view can react differently to each.
                                mAddItemView.addItemSuccess();
                            }
                        }

                        @Override
                        public void onFailure(ApiError error, Throwable throwable) {
                            if (isViewAttached()) {
                                mAddItemView.hideLoading();
                                if (error != null)
                                    mAddItemView.showErrorMessage(error);
                                else
                                    mAddItemView.showErrorMessage(parseThrowableMessage(throwable));
                            }
                        }

                        @Override
                        public void onFailure(String errors) {
                            if (isViewAttached()) {
                                mAddItemView.hideLoading();
                                // Unlike the edit path, a null message here hides loading without
                                // showing any error text.
                                if (errors != null)
                                    mAddItemView.showErrorMessage(errors);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void getItemDetails(String itemId) {
        if (isViewAttached())
            mAddItemView.showLoading();

        addItemInteractor.getItemDetails(itemId, new BaseInteractor.ApiListenerCustom() {
            @Override
            public void onSuccess(Object object) {
                InventoryItemResponse response = (InventoryItemResponse) object;
                if (isViewAttached()) {
                    mAddItemView.hideLoading();
                    mAddItemView.setItemData(response);
                }
            }

            @Override
            public void onFailure(ApiError error, Throwable throwable) {
                if (isViewAttached()) {
                    mAddItemView.hideLoading();
                    if (error != null)
                        mAddItemView.showErrorMessage(error);
                    else
                        mAddItemView.showErrorMessage(parseThrowableMessage(throwable));
                }
            }

            @Override
            public void onFailure(String message) {
                if (isViewAttached()) {
                    mAddItemView.hideLoading();
                    mAddItemView.showErrorMessage(message);
                }
            }
        });
    }
}
