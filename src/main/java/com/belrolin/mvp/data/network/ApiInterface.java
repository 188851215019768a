/*
 * Declares the app's Retrofit endpoints. Each method maps one HTTP verb and path to a Call, and
 * the Gson converter turns the response's JSON into the declared type. RestClient creates this
 * same interface on two Retrofit instances with different base URLs, so every method exists on
 * both clients. A path beginning with a slash replaces the whole path of the base URL and keeps
 * only its scheme and host. A path without one is appended after the base URL's own path. Nothing
 * is sent until a caller executes or enqueues the returned Call.
 */
package com.belrolin.mvp.data.network;

import com.belrolin.mvp.data.model.CommonResponse;
import com.belrolin.mvp.data.model.CustomAkeedData;
import com.belrolin.mvp.data.model.akeed_inventory.AddOnCategoryResponse;
import com.belrolin.mvp.data.model.akeed_inventory.InventoryItemResponse;
import com.belrolin.mvp.data.model.inventory.AddItemResponseData;
import com.belrolin.mvp.data.model.inventory.AddOnCategoryData;
import com.belrolin.mvp.data.model.inventory.DeleteItemPayload;
import com.belrolin.mvp.data.model.inventory.ItemPayload;
import com.belrolin.mvp.data.model.inventory.MerchantTagData;
import com.belrolin.mvp.data.model.logout.LogoutData;
import com.belrolin.mvp.data.model.order_details.OrderDetails;
import com.belrolin.mvp.data.model.order_item_details.OrderItemDetails;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("/merchant/forgot_password")
    Call<CommonResponse> forgotPassword(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("/merchant/reset_password")
    Call<CommonResponse> resetPassword(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("/merchant/access_token_login")
    Call<CommonResponse> accessTokenLogin(@FieldMap Map<String, String> parameters);

    @GET("/merchant/app_version")
    Call<CommonResponse> getCurrentAppVersion();

    @POST("/s3/upload_image")
    @Multipart
    Call<CommonResponse> uploadImage(@PartMap HashMap<String, RequestBody> params);

    @FormUrlEncoded
    @POST("/merchant/login")
    Call<CommonResponse> signIn(@FieldMap Map<String, String> parameters);

    @GET("/merchant/orders")
    Call<CommonResponse> getOrderList(@QueryMap Map<String, String> parameters);

    @GET("/merchant/faqs")
    Call<CommonResponse> getFaqData(@QueryMap Map<String, String> parameters);

    /**
     * The path text is sent exactly as written here, so it has to stay identical to the server's
     * route.
     */
    @GET("/merchant/buisness_data")
    Call<CommonResponse> getBusinessData(@QueryMap Map<String, String> parameters);

    @GET("/merchant/menu_analysis")
    Call<CommonResponse> getMenuAnalysis(@QueryMap Map<String, String> parameters);

    @GET("/merchant/ratings")
    Call<CommonResponse> getRatingData(@QueryMap Map<String, String> parameters);

    @GET("/merchant/preperation_time_analytics")
    Call<CommonResponse> getPrepTimeData(@QueryMap Map<String, String> parameters);

    @FormUrlEncoded
    @PUT("/payment/bank_details")
    Call<CommonResponse> updateBankDetails(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @PUT("/merchant/change_job_status")
    Call<CommonResponse> changeJobStatus(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("/merchant/generate_order_invoice")
    Call<CommonResponse> generateOrderInvoice(@FieldMap Map<String, String> parameters);

    @GET("/merchant/items")
    Call<CommonResponse> getItems(@QueryMap Map<String, String> parameters);

    @GET("/merchant/order_compliance_data")
    Call<CommonResponse> getComplianceData(@QueryMap Map<String, String> parameters);

    @GET("/merchant/unread_orders")
    Call<CommonResponse> getUnreadOrderCount(@QueryMap Map<String, String> parameters);

    @PUT("/merchant/items")
    Call<CommonResponse> editItemDetails(@Body ItemPayload itemPayload);

    @POST("/merchant/items")
    Call<CommonResponse> addItem(@Body ItemPayload itemPayload);

    @HTTP(method = "DELETE", path = "/merchant/item_delete", hasBody = true)
    Call<CommonResponse> deleteItem(@Body DeleteItemPayload itemPayload);

    @PUT("/merchant/update_details")
    @FormUrlEncoded
    Call<CommonResponse> updateDetails(@FieldMap Map<String, String> parameters);

    @POST("/merchant/sign_up")
    @FormUrlEncoded
    Call<CommonResponse> signUp(@FieldMap Map<String, String> parameters);

    @POST("/merchant/verify_otp")
    @FormUrlEncoded
    Call<CommonResponse> verifyOtp(@FieldMap Map<String, String> parameters);

    @POST("/merchant/check_password")
    @FormUrlEncoded
    Call<CommonResponse> checkPassword(@FieldMap Map<String, String> parameters);

    @POST("/merchant/logout")
    @FormUrlEncoded
    Call<CommonResponse> logoutMerchant(@FieldMap Map<String, String> parameters);

    @PUT("/merchant/item_status")
    @FormUrlEncoded
    Call<CommonResponse> editItemStatus(@Field(ApiKeyConstant.ACCESS_TOKEN) String access_token, @Field(ApiKeyConstant.ITEM_ID) String item_id, @Field(ApiKeyConstant.STATUS) String status);

    /**
     * Shares the /merchant/orders path with getOrderList. Only the method, POST with a form body
     * instead of GET with a query, tells the two requests apart.
     */
    @POST("/merchant/orders")
    @FormUrlEncoded
    Call<CommonResponse> markRead(@FieldMap Map<String, String> parameters);

    /**
     * From here on, paths have no leading slash and resolve under the base URL's path. The
     * responses also map to types other than CommonResponse.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Call<CustomAkeedData> changePassword(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("menu-item/details")
    Call<InventoryItemResponse> menuItemDetails(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("add-on-category/dropdown-list")
    Call<AddOnCategoryData> getAddOnCategory(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("menu-item/menu-add-on-category-list")
    Call<AddOnCategoryResponse> getAddOnList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("menu-item/store")
    Call<AddItemResponseData> storeMenuItem(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("tags/dropdown-list")
    Call<MerchantTagData> getTagList(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("menu-item/update")
    Call<CustomAkeedData> updateMenuItem(@FieldMap Map<String, String> parameters);

    /**
     * A different endpoint from logoutMerchant: it posts to the relative path logout and decodes a
     * LogoutData.
     */
    @FormUrlEncoded
    @POST("logout")
    Call<LogoutData> logoutUser(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("accept-order")
    Call<CustomAkeedData> acceptOrder(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("reject-order")
    Call<CustomAkeedData> rejectOrder(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("order-detail")
    Call<OrderDetails> orderDetails(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("order-item")
    Call<OrderItemDetails> orderItemDetails(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("ready-for-dispatch")
    Call<CustomAkeedData> readyForDispatch(@FieldMap Map<String, String> parameters);

}
