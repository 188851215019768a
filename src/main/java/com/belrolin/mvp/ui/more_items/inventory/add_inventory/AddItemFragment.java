/*
 * Lets the user create a new inventory item or edit an existing one by filling a form, picking
 * values in dialogs and sending the result through AddItemPresenter. init wires the views and
 * creates the presenter, then asks it for merchant tags and add-on categories. When tags arrive in
 * edit or hide mode, setTagData requests the item's details, and setItemData fills the form from
 * them. Chosen images are uploaded by the presenter and their names are added to imageList. On
 * submit, addItemData copies the form into one shared ItemPayload and calls the presenter, whose
 * success callbacks switch the host to InventoryFragment.
 */
package com.belrolin.mvp.ui.more_items.inventory.add_inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.belrolin.mvp.BuildConfig;
import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.akeed_inventory.Datum;
import com.belrolin.mvp.data.model.akeed_inventory.InventoryItemResponse;
import com.belrolin.mvp.data.model.inventory.AddOnCategoryDatum;
import com.belrolin.mvp.data.model.inventory.AvailabilityTimingData;
import com.belrolin.mvp.data.model.inventory.ItemPayload;
import com.belrolin.mvp.data.model.inventory.MerchantTagDatum;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.dialog.SelectTimeDialog;
import com.belrolin.mvp.ui.dialog.TagObjectDialog.ListAlertObjectDialog;
import com.belrolin.mvp.ui.dialog.addOnDialog.AddOnDialog;
import com.belrolin.mvp.ui.dialog.stringListDialog.ListAlertStringDialog;
import com.belrolin.mvp.ui.homescreen.ChangeFragment;
import com.belrolin.mvp.ui.more_items.inventory.view_inventory.InventoryFragment;
import com.belrolin.mvp.ui.onboarding.signup.adapter.ImageAdapter;
import com.belrolin.mvp.util.Utils;
import com.belrolin.mvp.util.ValidationUtil;
import com.belrolin.mvp.util.imagepicker.ImageChooser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the callback target for clicks, checkbox changes, image
 * picking and row removal in the image, add-on and timing lists. Each list field below is the same
 * instance handed to its adapter, so the fragment changes the list and then notifies the adapter.
 */
public class AddItemFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ImageAdapter.OnCancelClick, AddItemView, ImageChooser.OnImageSelectListener, AddOnListAdapter.RemoveAddOn,
        AvailabilityTimingAdapter.RemoveTiming {
    private EditText etItemName, etItemDescription, etItemPrice, etDiscountPrice, etSkuCode, etSortOrder, etAisleCode,
            etBrandIndex, etShelfIndex, etBarCode, etPrimaryTag, etSecondaryTag, etItemType, etDiscountType;
    private CheckBox cbFullWeek, cbFullDay, cbMonday, cbTuesday, cbWednesday, cbThursday, cbFriday, cbSaturday, cbSunday, cbAddOn;
    private TextView tvAddImages, tvAddItem, tvDiscountPrice;
    private RecyclerView rvItemImages, rvAddOn, rvAvailabilityTime;
    private LinearLayout llDayCheckBox1, llDayCheckBox2;
    private ImageView ivAddTimings, ivAddOn;
    private ChangeFragment changeFragment;
    /**
     * A single payload that lives as long as the fragment. Dialog choices and setItemData write
     * into it as they happen, and addItemData adds the remaining form values just before sending.
     */
    private ItemPayload itemPayload = new ItemPayload();
    private AddOnListAdapter addOnListAdapter;
    /**
     * Both are read from the arguments in init. Either one makes setTagData load the existing
     * item, and only isEdit decides whether itemId goes to addItem. isHide also moves focus to the
     * timing list after loading.
     */
    private boolean isEdit, isHide;
    private ImageAdapter imageAdapter;
    private ImageChooser imageChooser;
    private AddItemPresenter addItemPresenter;
    /**
     * Stays null until the presenter calls setAddOnCategoryData, and is passed to the add-on
     * dialog as its choices.
     */
    private ArrayList<AddOnCategoryDatum> addOnCategoryData;
    /**
     * Stays null until setTagData runs. The tag dialogs and getTagName read it.
     */
    private ArrayList<MerchantTagDatum> merchantTagData;
    private String itemId;
    /**
     * Filled in init in this order: flat, percentage, no discount. These labels are the choices in
     * the discount type dialog.
     */
    private ArrayList<String> discountType = new ArrayList<>();
    private AvailabilityTimingAdapter availabilityTimingAdapter;
    /**
     * Holds at most four slots in normal use: the add button hides at four, and addItemData maps
     * indices 0 to 3 onto the payload's time1 to time4 fields.
     */
    private ArrayList<AvailabilityTimingData> availabilityTimingDataList = new ArrayList<>();
    /**
     * Holds upload names from setImageData or MEDIA_URL-prefixed paths from setItemData.
     * addItemData sends indices 0 to 3 as image1 to image4.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Add-on entries picked in the dialog or loaded from the item. addItemData hands this list to
     * the payload.
     */
    private ArrayList<Datum> addOnPayloadArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_item, container, false);
        // init runs here so every view exists before any presenter callback tries to fill it.
        init(view);
        return view;
    }

    /**
     * Puts the three values in the arguments Bundle, and init reads them back under the same keys.
     */
    public static AddItemFragment newInstance(String itemId, boolean isEdit, boolean isHide) {
        AddItemFragment fragment = new AddItemFragment();
        Bundle bundle=new Bundle();
        bundle.putString("itemId",itemId);
        bundle.putBoolean("isEdit",isEdit);
        bundle.putBoolean("isHide",isHide);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binds the views, starts the presenter and its two requests, sets up listeners and adapters,
     * and reads the arguments last. setTagData reads isEdit, isHide and itemId, so details are
     * requested only if the tag result is delivered after this method returns.
     */
    private void init(View view) {
        etItemName = view.findViewById(R.id.etItemName);
        etItemDescription = view.findViewById(R.id.etItemDescription);
        etItemPrice = view.findViewById(R.id.etItemPrice);
        etItemPrice.setFilters(new InputFilter[]{new Utils.DecimalDigitsInputFilter(8, 3)});
        etPrimaryTag = view.findViewById(R.id.etPrimaryTag);
        etSecondaryTag = view.findViewById(R.id.etSecondaryTag);
        etDiscountType = view.findViewById(R.id.etDiscountType);
        etDiscountPrice = view.findViewById(R.id.etDiscountPrice);
        etItemType = view.findViewById(R.id.etItemType);
        etSortOrder = view.findViewById(R.id.etSortOrder);
        etBarCode = view.findViewById(R.id.etBarCode);
        etSkuCode = view.findViewById(R.id.etSkuCode);
        etAisleCode = view.findViewById(R.id.etAisleCode);
        etShelfIndex = view.findViewById(R.id.etShelfIndex);
        etBrandIndex = view.findViewById(R.id.etBrandIndex);
        cbFullWeek = view.findViewById(R.id.cbFullWeek);
        cbFullDay = view.findViewById(R.id.cbFullDay);
        cbMonday = view.findViewById(R.id.cbMonday);
        cbTuesday = view.findViewById(R.id.cbTuesday);
        cbWednesday = view.findViewById(R.id.cbWednesday);
        cbThursday = view.findViewById(R.id.cbThursday);
        cbFriday = view.findViewById(R.id.cbFriday);
        cbSaturday = view.findViewById(R.id.cbSaturday);
        cbSunday = view.findViewById(R.id.cbSunday);
        cbAddOn = view.findViewById(R.id.cbAddOn);
        rvAvailabilityTime = view.findViewById(R.id.rvAvailabilityTime);
        rvItemImages = view.findViewById(R.id.rvItemImages);
        rvAddOn = view.findViewById(R.id.rvAddOn);
        tvAddImages = view.findViewById(R.id.tvAddImages);
        tvAddItem = view.findViewById(R.id.tvAddItem);
        tvDiscountPrice = view.findViewById(R.id.tvDiscountPrice);
        llDayCheckBox1 = view.findViewById(R.id.llDayCheckBox1);
        llDayCheckBox2 = view.findViewById(R.id.llDayCheckBox2);
        ivAddTimings = view.findViewById(R.id.ivAddTimings);
        ivAddOn = view.findViewById(R.id.ivAddOn);
        // The presenter receives the localized flat and percentage labels so it can recognise the
        // same discount labels the dialog shows.
        addItemPresenter = new AddItemPresenterImp(this,getResources().getString(R.string.flat)
                ,getResources().getString(R.string.percentage));
        // The presenter is attached before the two data requests that report back to this view.
        addItemPresenter.onAttach();
        addItemPresenter.getMerchantTags();
        addItemPresenter.getAddOnCategory();
        // The builder takes this fragment, which implements OnImageSelectListener, so picked
        // images come back through loadImage.
        ImageChooser.Builder builder = new ImageChooser.Builder(this);
        imageChooser = new ImageChooser(builder);
        discountType.add(getResources().getString(R.string.flat));
        discountType.add(getResources().getString(R.string.percentage));
        discountType.add(getResources().getString(R.string.no_discount));
        // listeners runs before setAdapter, so adapters are still null while it sets the initial
        // checkbox states.
        listeners();
        setAdapter();
        if(getArguments()!=null){
            itemId=getArguments().getString("itemId");
            isEdit=getArguments().getBoolean("isEdit");
            isHide=getArguments().getBoolean("isHide");
        }
    }

    /**
     * Registers the click and check listeners, then sets the starting state: full week and full
     * day on, add-ons off.
     */
    private void listeners() {
        etPrimaryTag.setOnClickListener(this);
        etSecondaryTag.setOnClickListener(this);
        etDiscountType.setOnClickListener(this);
        etItemType.setOnClickListener(this);
        tvAddImages.setOnClickListener(this);
        tvAddItem.setOnClickListener(this);
        ivAddTimings.setOnClickListener(this);
        ivAddOn.setOnClickListener(this);
        cbFullWeek.setOnCheckedChangeListener(this);
        cbFullDay.setOnCheckedChangeListener(this);
        cbAddOn.setOnCheckedChangeListener(this);
        // These calls come after the listeners are registered, so onCheckedChanged hides the
        // weekday rows and the timing list for the default state. CompoundButton notifies only
        // when the state actually changes.
        cbFullWeek.setChecked(true);
        cbFullDay.setChecked(true);
        cbAddOn.setChecked(false);
    }

    /**
     * Each adapter gets the same list instance the fragment later changes, so a notify call after
     * a change is enough to refresh the view.
     */
    private void setAdapter() {
        imageAdapter = new ImageAdapter(imageList, this);
        // The third argument turns on reverse layout, so the horizontal image row is laid out from
        // its end edge.
        rvItemImages.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        rvItemImages.setAdapter(imageAdapter);

        addOnListAdapter = new AddOnListAdapter(addOnPayloadArrayList, this);
        rvAddOn.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAddOn.setAdapter(addOnListAdapter);

        availabilityTimingAdapter = new AvailabilityTimingAdapter(availabilityTimingDataList, this);
        rvAvailabilityTime.setLayoutManager(new LinearLayoutManager(getContext()));
        rvAvailabilityTime.setAdapter(availabilityTimingAdapter);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each dialog case writes the user's choice into both the field and
        // itemPayload at once, so addItemData does not read those fields again.
        switch (v.getId()) {
            case R.id.tvAddImages:
                imageChooser.selectImage(this);
                break;
            case R.id.etPrimaryTag:
                // Shows the loaded merchant tags. The chosen tag's name and id are stored as the
                // primary tag.
                new ListAlertObjectDialog.Builder(getContext())
                        .setMessage(merchantTagData).setTitle(getResources().getString(R.string.select_primary_tag))
                        .setOnClickListener(new ListAlertObjectDialog.ListAlertDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(String name, String id) {
                                etPrimaryTag.setText(name);
                                itemPayload.setPrimary_tag_name(name);
                                itemPayload.setPrimary_tag(id);
                            }
                        }).show();
                break;
            case R.id.etSecondaryTag:
                // Only one tag is chosen here, and its name and id go into the secondary tag
                // fields of the payload.
                new ListAlertObjectDialog.Builder(getContext())
                        .setMessage(merchantTagData).setTitle(getResources().getString(R.string.select_secondary_tag))
                        .setOnClickListener(new ListAlertObjectDialog.ListAlertDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(String name,String id) {
                                etSecondaryTag.setText(name);
                                itemPayload.setSecondary_tag_names(name);
                                itemPayload.setSecondary_tags(id);
                            }
                        }).show();
                break;
            case R.id.etItemType:
                // The list is rebuilt on each click from the veg and non-veg labels, and the
                // chosen label is stored unchanged as the item type.
                ArrayList<String> typeList = new ArrayList<>();
                typeList.add(getResources().getString(R.string.veg));
                typeList.add(getResources().getString(R.string.non_veg));
                new ListAlertStringDialog.Builder(getContext())
                        .setMessage(typeList).setTitle(getResources().getString(R.string.select_item_type))
                        .setOnClickListener(new ListAlertStringDialog.ListAlertDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(String name, int pos) {
                                itemPayload.setType(name);
                                etItemType.setText(name);
                            }
                        }).show();
                break;
            case R.id.etDiscountType:
                new ListAlertStringDialog.Builder(getContext())
                        .setMessage(discountType).setTitle(getResources().getString(R.string.discount_type))
                        .setOnClickListener(new ListAlertStringDialog.ListAlertDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(String name, int pos) {
                                // The lowercased label is stored, and addItemData later compares
                                // it against fixed spellings to decide which discount value
                                // receives the entered number.
                                etDiscountType.setText(name.toLowerCase());
                                itemPayload.setDiscount_type(name.toLowerCase());
                                // Choosing "no discount" hides the amount field and its label; any
                                // other choice shows them.
                                etDiscountPrice.setVisibility(name.equals(getResources().getString(R.string.no_discount)) ? View.GONE : View.VISIBLE);
                                tvDiscountPrice.setVisibility(name.equals(getResources().getString(R.string.no_discount)) ? View.GONE : View.VISIBLE);
                                // Only the flat label gets the flat hint. Every other choice,
                                // including no discount, gets the percentage hint.
                                etDiscountPrice.setHint(name.equals(getResources().getString(R.string.flat)) ? getResources().getString(R.string.enter_flat_discount) : getResources().getString(R.string.enter_percentage_discount));
                                // Changing the type zeroes both discount values and empties the
                                // field, so a number typed for the previous type is not carried
                                // over.
                                itemPayload.setDiscount_amount(0.0);
                                itemPayload.setDiscount_percentage(0.0);
                                etDiscountPrice.setText("");
                            }
                        }).show();
                break;
            // Offers the loaded add-on categories, and each confirmed entry is appended to the
            // add-on list. Adding does not change ivAddOn's visibility; only onRemoveAddOn and
            // cbAddOn change it.
            case R.id.ivAddOn:
                AddOnDialog.Builder builder = new AddOnDialog.Builder(getContext()).
                        setMessage(addOnCategoryData);
                builder.listener(new AddOnDialog.CustomDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(Datum data) {
                        addOnPayloadArrayList.add(data);
                        addOnListAdapter.notifyDataSetChanged();
                    }
                }).show();
                break;
            // Each confirmed start and end pair becomes a new slot. For example, the third slot
            // leaves the size at 3 and the button visible, and the fourth makes the size 4 and
            // hides it.
            case R.id.ivAddTimings:
                SelectTimeDialog.Builder timeBuilder = new SelectTimeDialog.Builder(getContext());
                timeBuilder.listener(new SelectTimeDialog.CustomDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(String startTime, String endTime) {
                        AvailabilityTimingData data = new AvailabilityTimingData();
                        data.setStartTime(startTime);
                        data.setEndTime(endTime);
                        availabilityTimingDataList.add(data);
                        availabilityTimingAdapter.notifyDataSetChanged();
                        ivAddTimings.setVisibility(availabilityTimingDataList.size() >= 4 ? View.GONE : View.VISIBLE);
                    }
                }).show();
                break;
            case R.id.tvAddItem:
                addItemData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbFullWeek:
                // Leaving full-week mode clears all seven day boxes, so the user starts the day
                // rows with none selected.
                if(!isChecked){
                    resetWeekDayCheckBox();
                }
                llDayCheckBox1.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                llDayCheckBox2.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                break;
            // Leaving full-day mode clears every slot, so specific-time mode always starts with an
            // empty list.
            case R.id.cbFullDay:
                if(!isChecked){
                    availabilityTimingDataList.clear();
                    availabilityTimingAdapter.notifyDataSetChanged();
                }
                // With full day checked and fewer than four slots, the add button is hidden. With
                // full day unchecked it is shown.
                ivAddTimings.setVisibility(isChecked && availabilityTimingDataList.size() < 4 ? View.GONE : View.VISIBLE);
                rvAvailabilityTime.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                break;
            // Unchecking add-ons clears the picked list. Unlike the day and time flags, which are
            // set at submit, is_add_on is written to the payload here at once.
            case R.id.cbAddOn:
                if (!isChecked) {
                    addOnPayloadArrayList.clear();
                    addOnListAdapter.notifyDataSetChanged();
                }
                ivAddOn.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                itemPayload.setIs_add_on(isChecked?1:0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRemoveImage(int pos) {
        // pos is the adapter position, which matches the index in imageList because the adapter
        // shows that same list. notifyItemRemoved updates only the row that was removed.
        imageList.remove(pos);
        imageAdapter.notifyItemRemoved(pos);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the onAttach call made on the presenter in init.
        addItemPresenter.onDetach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ImageChooser asked for the permissions, so it gets the results to continue picking.
        imageChooser.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes used by the image chooser
        if (requestCode == 3111 || requestCode == 4222) {
            // Other request codes are ignored here and are not passed to the chooser.
            imageChooser.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadImage(List<ChosenImage> images) {
        // Uploads only the first chosen image, using its thumbnail path, so images must hold at
        // least one entry. The uploaded name comes back through setImageData.
        addItemPresenter.uploadImage(new File(images.get(0).getThumbnailPath()));
    }

    @Override
    public void setTagData(ArrayList<MerchantTagDatum> tagDatumArrayList) {
        // Item details are requested only after the tags arrive, so getTagName in setItemData has
        // tag data to turn the stored tag ids into names.
        this.merchantTagData = tagDatumArrayList;
        if(isEdit||isHide)
        addItemPresenter.getItemDetails(itemId);
    }

    @Override
    public void setAddOnCategoryData(ArrayList<AddOnCategoryDatum> addOnCategoryDatumArrayList) {
        this.addOnCategoryData = addOnCategoryDatumArrayList;
    }

    @Override
    public void setImageData(String imageName) {
        // The upload name is stored without the MEDIA_URL prefix that setItemData adds to loaded
        // images, and addItemData sends both forms as they are.
        imageList.add(imageName);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void setItemData(InventoryItemResponse response) {
        // Fills the form from the loaded item. The checkbox changes below also fire
        // onCheckedChanged, which is why the order of the steps matters.
        etItemName.setText(response.getData().getItemNameEn());
        etItemDescription.setText(response.getData().getDescriptionEn());
        etItemPrice.setText(String.valueOf(response.getData().getPrice()));
        etPrimaryTag.setText(getTagName(response.getData().getPrimaryTag()));
        etSecondaryTag.setText(getTagName(response.getData().getSecondaryTags()));
        // The field shows the type only when it equals the veg label and shows the non-veg label
        // otherwise. The raw type is written to the payload further down.
        etItemType.setText(response.getData().getType().equals(getResources().getString(R.string.veg)) ?
                response.getData().getType() : getResources().getString(R.string.non_veg));
        // "Amount", "FLAT" and "amount" count as flat, and any other non-empty value counts as
        // percentage. For example, "FLAT" shows the flat label with the discount amount, and
        // "Percentage" shows the percentage label with the percentage.
        if (response.getData().getDiscountType()!=null&&!response.getData().getDiscountType().isEmpty()) {
            etDiscountType.setText(response.getData().getDiscountType().equals("Amount")||response.getData().getDiscountType().equals("FLAT")||response.getData().getDiscountType().equals("amount") ? getResources().getString(R.string.flat) :
                    getResources().getString(R.string.percentage));
            etDiscountPrice.setText(response.getData().getDiscountType().equals("Amount")||response.getData().getDiscountType().equals("FLAT")||response.getData().getDiscountType().equals("amount") ?
                    response.getData().getDiscountAmount() : response.getData().getDiscountPercentage());
            etDiscountPrice.setVisibility(View.VISIBLE);
            tvDiscountPrice.setVisibility(View.VISIBLE);
            // The server's own spelling is stored so addItemData's string comparisons match it on
            // update.
            itemPayload.setDiscount_type(response.getData().getDiscountType());
        } else {
            etDiscountType.setText(getResources().getString(R.string.no_discount));
            // The no-discount label matches none of addItemData's spellings, so on submit both
            // discount values are sent as 0.0.
            itemPayload.setDiscount_type(getResources().getString(R.string.no_discount));
            etDiscountPrice.setVisibility(View.GONE);
            tvDiscountPrice.setVisibility(View.GONE);
        }
        etSortOrder.setText(String.valueOf(response.getData().getSortOrder()));
        etBarCode.setText(String.valueOf(response.getData().getBarCode()));
        etSkuCode.setText(String.valueOf(response.getData().getSkuCode()));
        etAisleCode.setText(String.valueOf(response.getData().getAisleIndex()));
        etShelfIndex.setText(String.valueOf(response.getData().getShelfIndex()));
        etBrandIndex.setText(String.valueOf(response.getData().getBrandIndex()));

        // Each flag is parsed with Integer.valueOf, so it must be a numeric string; null or other
        // text throws. Full week is set before the days because unchecking it resets every day
        // box. Setting it after the days would wipe the values just loaded.
        cbFullWeek.setChecked(Integer.valueOf(response.getData().getFullWeek()) == 1);
        cbSunday.setChecked(Integer.valueOf(response.getData().getSunday()) == 1);
        cbMonday.setChecked(Integer.valueOf(response.getData().getMonday()) == 1);
        cbTuesday.setChecked(Integer.valueOf(response.getData().getTuesday()) == 1);
        cbWednesday.setChecked(Integer.valueOf(response.getData().getWednesday()) == 1);
        cbThursday.setChecked(Integer.valueOf(response.getData().getThursday()) == 1);
        cbFriday.setChecked(Integer.valueOf(response.getData().getFriday()) == 1);
        cbSaturday.setChecked(Integer.valueOf(response.getData().getSaturday()) == 1);
        // Unchecking full day here clears the timing list through onCheckedChanged, which is why
        // this comes before the loaded slots are added below.
        cbFullDay.setChecked(Integer.valueOf(response.getData().getFullDay()) == 1);

        // Slots are added in order 1 to 4, and a slot is skipped when its start time is null or
        // empty. For example, if only time1 and time3 are filled, the list holds two entries, and
        // addItemData later sends them as time1 and time2.
        if(Integer.valueOf(response.getData().getFullDay())  == 0){
            if(response.getData().getAvailableFromTime1()!=null&&!response.getData().getAvailableFromTime1().isEmpty()) {
                AvailabilityTimingData availabilityTimingData = new AvailabilityTimingData();
                availabilityTimingData.setStartTime(response.getData().getAvailableFromTime1());
                availabilityTimingData.setEndTime(response.getData().getAvailableToTime1());
                availabilityTimingDataList.add(availabilityTimingData);
            }if(response.getData().getAvailableFromTime2()!=null&&!response.getData().getAvailableFromTime2().isEmpty()) {
                AvailabilityTimingData availabilityTimingData = new AvailabilityTimingData();
                availabilityTimingData.setStartTime(response.getData().getAvailableFromTime2());
                availabilityTimingData.setEndTime(response.getData().getAvailableToTime2());
                availabilityTimingDataList.add(availabilityTimingData);
            }if(response.getData().getAvailableFromTime3()!=null&&!response.getData().getAvailableFromTime3().isEmpty()) {
                AvailabilityTimingData availabilityTimingData = new AvailabilityTimingData();
                availabilityTimingData.setStartTime(response.getData().getAvailableFromTime3());
                availabilityTimingData.setEndTime(response.getData().getAvailableToTime3());
                availabilityTimingDataList.add(availabilityTimingData);
            }if(response.getData().getAvailableFromTime4()!=null&&!response.getData().getAvailableFromTime4().isEmpty()) {
                AvailabilityTimingData availabilityTimingData = new AvailabilityTimingData();
                availabilityTimingData.setStartTime(response.getData().getAvailableFromTime4());
                availabilityTimingData.setEndTime(response.getData().getAvailableToTime4());
                availabilityTimingDataList.add(availabilityTimingData);
            }
        }
        if(availabilityTimingDataList.size()>0)
            availabilityTimingAdapter.notifyDataSetChanged();

        // The add-on box is set before the list is filled, because unchecking it clears the list.
        cbAddOn.setChecked(Integer.valueOf(response.getData().getIsAddon()) == 1);
        if(Integer.valueOf(response.getData().getIsAddon()) == 1){
            addOnPayloadArrayList.addAll(response.getData().getAddOnCategoryList());
            addOnListAdapter.notifyDataSetChanged();
        }

        // Blank or missing image fields are skipped, and each stored path gets the MEDIA_URL
        // prefix so the adapter has a full URL.
        if(response.getData().getImage1()!=null&&!response.getData().getImage1().trim().isEmpty())
            imageList.add(setPrefixToImageUrl(response.getData().getImage1()));
        if(response.getData().getImage2()!=null&&!response.getData().getImage2().trim().isEmpty())
            imageList.add(setPrefixToImageUrl(response.getData().getImage2()));
        if(response.getData().getImage3()!=null&&!response.getData().getImage3().trim().isEmpty())
            imageList.add(setPrefixToImageUrl(response.getData().getImage3()));
        if(response.getData().getImage4()!=null&&!response.getData().getImage4().trim().isEmpty())
            imageList.add(setPrefixToImageUrl(response.getData().getImage4()));
        if(imageList.size()>0)
            imageAdapter.notifyDataSetChanged();

        // The submit button now reads "update", while addItemData still chooses edit or create by
        // isEdit.
        tvAddItem.setText(getResources().getString(R.string.update));

        // The payload gets the loaded tag ids and names, the flags as the checkboxes now stand,
        // and the raw type. A submit that does not touch the dialogs then resends these values.
        itemPayload.setPrimary_tag(response.getData().getPrimaryTag());
        itemPayload.setPrimary_tag_name(getTagName(response.getData().getPrimaryTag()));
        itemPayload.setSecondary_tags(response.getData().getSecondaryTags());
        itemPayload.setSecondary_tag_names(getTagName(response.getData().getSecondaryTags()));
        itemPayload.setFull_day(cbFullDay.isChecked()?1:0);
        itemPayload.setFull_week(cbFullWeek.isChecked()?1:0);
        itemPayload.setIs_add_on(cbAddOn.isChecked()?1:0);
        itemPayload.setType(response.getData().getType());

        if(isHide){
            // In hide mode, focus moves to the availability time list.
            rvAvailabilityTime.requestFocus();
        }
    }

    @Override
    public void addItemSuccess() {
        // Shows a success message, then replaces this screen with InventoryFragment through the
        // host set in onAttach.
        Utils.snackBarSuccess(getActivity(), getResources().getString(R.string.item_add_success));
        changeFragment.changeFragment(new InventoryFragment(), "InventoryFragment");
    }

    @Override
    public void editItemSuccess() {
        // Same flow as addItemSuccess, with the edit message.
        Utils.snackBarSuccess(getActivity(), getResources().getString(R.string.item_edit_success));
        changeFragment.changeFragment(new InventoryFragment(), "InventoryFragment");
    }

    @Override
    public void onRemoveAddOn(int position) {
        // After the removal, the add-on button is hidden if four or more entries remain and shown
        // otherwise. For example, 5 entries drop to 4 and the button stays hidden; 4 drop to 3 and
        // it is shown.
        addOnPayloadArrayList.remove(position);
        addOnListAdapter.notifyItemRemoved(position);
        if (addOnPayloadArrayList.size() >= 4) {
            ivAddOn.setVisibility(View.GONE);
        } else {
            ivAddOn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemoveTiming(int position) {
        availabilityTimingDataList.remove(position);
        availabilityTimingAdapter.notifyItemRemoved(position);
        // Going from four slots down to three shows the add-timing button again.
        ivAddTimings.setVisibility(availabilityTimingDataList.size() >= 4 ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies every form value not yet in itemPayload and sends it. getDiscount_type must already
     * be set, either by the discount dialog or by setItemData, because its result is compared with
     * equals.
     */
    private void addItemData() {
        itemPayload.setItem_name_en(etItemName.getText().toString().trim());
        itemPayload.setItem_desc_en(etItemDescription.getText().toString().trim());
        // An empty or non-numeric discount field sends 0.0, and the value for the other discount
        // kind is always zeroed, so at most one of the two is non-zero.
        if(itemPayload.getDiscount_type().equals("Amount")||itemPayload.getDiscount_type().equals("amount")||itemPayload.getDiscount_type().equals("FLAT")){
            itemPayload.setDiscount_amount(etDiscountPrice.getText().toString().trim().isEmpty()?0.0:ValidationUtil.parseNumber(etDiscountPrice.getText().toString().trim()));
            itemPayload.setDiscount_percentage(0.0);
        }else if(itemPayload.getDiscount_type().equals("percentage")||itemPayload.getDiscount_type().equals("Percentage")){
            itemPayload.setDiscount_percentage(etDiscountPrice.getText().toString().trim().isEmpty()?0.0:ValidationUtil.parseNumber(etDiscountPrice.getText().toString().trim()));
            itemPayload.setDiscount_amount(0.0);
        }else{
            itemPayload.setDiscount_percentage(0.0);
            itemPayload.setDiscount_amount(0.0);
        }
        itemPayload.setAddOnPayloads(addOnPayloadArrayList);
        // Sort order, bar code, price and the index fields are sent as trimmed text, and nothing
        // is parsed or checked here.
        itemPayload.setSort_order(etSortOrder.getText().toString().trim());
        itemPayload.setBar_code(etBarCode.getText().toString().trim());
        itemPayload.setPrice(etItemPrice.getText().toString().trim());
        itemPayload.setSku_code(etSkuCode.getText().toString().trim());
        itemPayload.setAisle_index(etAisleCode.getText().toString().trim());
        itemPayload.setShelf_index(etShelfIndex.getText().toString().trim());
        itemPayload.setBrand_index(etBrandIndex.getText().toString().trim());
        itemPayload.setFull_day(cbFullDay.isChecked() ? 1 : 0);
        itemPayload.setFull_week(cbFullWeek.isChecked() ? 1 : 0);
        // Slots are written only when full day is off. List index i goes to slot i + 1, and
        // entries after the fourth are not sent.
        if (!cbFullDay.isChecked()) {
            for (int i = 0; i < availabilityTimingDataList.size(); i++) {
                switch (i) {
                    case 0:
                        itemPayload.setAvailable_from_time1(availabilityTimingDataList.get(i).getStartTime());
                        itemPayload.setAvailable_to_time1(availabilityTimingDataList.get(i).getEndTime());
                        break;
                    case 1:
                        itemPayload.setAvailable_from_time2(availabilityTimingDataList.get(i).getStartTime());
                        itemPayload.setAvailable_to_time2(availabilityTimingDataList.get(i).getEndTime());
                        break;
                    case 2:
                        itemPayload.setAvailable_from_time3(availabilityTimingDataList.get(i).getStartTime());
                        itemPayload.setAvailable_to_time3(availabilityTimingDataList.get(i).getEndTime());
                        break;
                    case 3:
                        itemPayload.setAvailable_from_time4(availabilityTimingDataList.get(i).getStartTime());
                        itemPayload.setAvailable_to_time4(availabilityTimingDataList.get(i).getEndTime());
                        break;
                }
            }
        }
        // Images map the same way: index 0 becomes image1 and index 3 becomes image4, and any
        // further entries are not sent.
        if(imageList.size()>0){
            for(int i=0;i<imageList.size();i++){
                switch (i){
                    case 0:
                        itemPayload.setImage1(imageList.get(i));
                        break;
                    case 1:
                        itemPayload.setImage2(imageList.get(i));
                        break;
                    case 2:
                        itemPayload.setImage3(imageList.get(i));
                        break;
                    case 3:
                        itemPayload.setImage4(imageList.get(i));
                        break;
                }
            }
        }
        // The seven day flags are written only outside full-week mode. With full week on, this
        // method does not touch the payload's day fields.
        if (!cbFullWeek.isChecked()) {
            itemPayload.setMonday(cbMonday.isChecked() ? 1 : 0);
            itemPayload.setTuesday(cbTuesday.isChecked() ? 1 : 0);
            itemPayload.setWednesday(cbWednesday.isChecked() ? 1 : 0);
            itemPayload.setThursday(cbThursday.isChecked() ? 1 : 0);
            itemPayload.setFriday(cbFriday.isChecked() ? 1 : 0);
            itemPayload.setSaturday(cbSaturday.isChecked() ? 1 : 0);
            itemPayload.setSunday(cbSunday.isChecked() ? 1 : 0);
        }
        // An edit passes the loaded itemId, and a new item passes an empty id.
        if(isEdit){
            addItemPresenter.addItem(itemPayload,isEdit,itemId);
        }else{
            addItemPresenter.addItem(itemPayload,isEdit,"");
        }
    }

    /**
     * These seven boxes have no check listener, so clearing them does not trigger
     * onCheckedChanged.
     */
    private void resetWeekDayCheckBox() {
        cbMonday.setChecked(false);
        cbTuesday.setChecked(false);
        cbWednesday.setChecked(false);
        cbThursday.setChecked(false);
        cbFriday.setChecked(false);
        cbSaturday.setChecked(false);
        cbSunday.setChecked(false);
    }

    @Override
    public void croppedImage(File file) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ChangeFragment, or this cast throws ClassCastException.
        // The success callbacks use it to switch screens.
        changeFragment = (ChangeFragment) context;
    }

    /**
     * Searches the loaded tags one by one for a matching id and returns that tag's name. It
     * returns "" when no tag matches, so an unknown id shows an empty tag field.
     */
    private String getTagName(String id){
        for(int i=0;i<merchantTagData.size();i++){
            if(merchantTagData.get(i).getTagId().equals(id))
                return merchantTagData.get(i).getName();
        }
        return "";
    }

    /**
     * Returns "" for null or empty input. Otherwise it returns the media store host
     * (BuildConfig.MEDIA_URL) followed by the stored path.
     */
    private String setPrefixToImageUrl(String imageUrl) {
        if (imageUrl != null && !imageUrl.isEmpty())
            return BuildConfig.MEDIA_URL + imageUrl;
        else
            return "";
    }
}
