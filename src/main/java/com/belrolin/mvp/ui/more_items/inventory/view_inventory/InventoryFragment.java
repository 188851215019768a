/*
 * Shows the inventory as lists grouped by category: an in-stock list, an out-of-stock list opened
 * from a header, and a search list, each a CategoryInventoryAdapter. Taps call InventoryPresenter,
 * and the presenter answers through the InventoryView callbacks here, which rebuild or patch the
 * lists. One offset counter, dataCount, serves both stock lists. Each switch between them reloads
 * from offset 0, which resets that counter. Item taps carry item and category positions, and the
 * result callbacks use them to patch the same rows.
 */
package com.belrolin.mvp.ui.more_items.inventory.view_inventory;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.inventory.ItemData;
import com.belrolin.mvp.data.model.inventory.formatted.FormattedCategoryData;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.homescreen.ChangeFragment;
import com.belrolin.mvp.ui.more_items.inventory.add_inventory.AddItemFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class InventoryFragment extends BaseFragment implements InventoryView, View.OnClickListener, CategoryInventoryAdapter.ItemClick {
    private RecyclerView rvSearchInventory, rvInventory, rvOutOfStock;
    private TextView tvOutOfStock, tvNoResult, tvOutOfStockItemCount, tvSearchResultCount, tvShowMoreInStock, tvShowMoreOutStock;
    private FloatingActionButton fabAddItem;
    private EditText etSearch;
    private InventoryPresenter inventoryPresenter;
    /**
     * formattedCategoryData is the list being built for the stock mode just loaded. After each
     * load categoryInStockList or categoryOutOfStockList points at it, while searchCategoryList
     * holds the search rows.
     */
    private ArrayList<FormattedCategoryData> formattedCategoryData, categoryInStockList, categoryOutOfStockList, searchCategoryList;
    private CategoryInventoryAdapter categoryInStockInventoryAdapter, categoryOutOfStockInventoryAdapter, searchInventoryAdapter;
    private ChangeFragment changeFragment;
    /**
     * Count shown in the out-of-stock header. It is set from the server on each load, then moved
     * by one on deletes and stock-status changes.
     */
    private int outOfStockCount;
    /**
     * True while a search started by typing is waiting for its answer. setSearchData or
     * searchError clears it.
     */
    private boolean isLoading;
    private ImageView ivBack, ivSearch;
    /**
     * Offset of the next page for the show-more links. It grows by the page size on each load and
     * drops by one when a row leaves the server's list.
     */
    private int dataCount;
    private RelativeLayout rlInventory;
    private LinearLayout llSearchInventory;
    private CardView cvOutOfStock, cvInStock;
    /**
     * Page size sent with every stock-list request.
     */
    private int limit = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        fabAddItem = view.findViewById(R.id.fabAddItem);
        tvShowMoreInStock = view.findViewById(R.id.tvShowMoreInStock);
        tvShowMoreOutStock = view.findViewById(R.id.tvShowMoreOutStock);

        rvInventory = view.findViewById(R.id.rvInventory);
        rvOutOfStock = view.findViewById(R.id.rvOutOfStock);
        rvSearchInventory = view.findViewById(R.id.rvSearchInventory);

        etSearch = view.findViewById(R.id.etSearch);

        tvOutOfStock = view.findViewById(R.id.tvOutOfStock);
        tvOutOfStockItemCount = view.findViewById(R.id.tvOutOfStockItemCount);
        tvSearchResultCount = view.findViewById(R.id.tvSearchResultCount);
        tvNoResult = view.findViewById(R.id.tvNoResult);

        cvOutOfStock = view.findViewById(R.id.cvOutOfStock);
        cvInStock = view.findViewById(R.id.cvInStock);
        ivBack = view.findViewById(R.id.ivBack);
        ivSearch = view.findViewById(R.id.ivSearch);
        rlInventory = view.findViewById(R.id.rlInventory);
        llSearchInventory = view.findViewById(R.id.llSearchInventory);

        // The presenter is attached before the first request so it can answer this view. The third
        // argument is 1 for in-stock and 0 for out-of-stock.
        inventoryPresenter = new InventoryPresenterImp(this);
        inventoryPresenter.onAttach();
        inventoryPresenter.getItemsList(limit, 0, 1);  //first time loading

        fabAddItem.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        tvOutOfStock.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvShowMoreInStock.setOnClickListener(this);
        tvShowMoreOutStock.setOnClickListener(this);

        // Only layout managers are set here; adapters are attached when data arrives.
        setAdapter();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searches only in search mode, which makes the field focusable, from three
                // characters on, and never with a search pending. Typing "ch" sends nothing and
                // "cha" sends one request. "chai", typed while that request is pending, sends
                // none.
                if (editable.length() >= 3 && etSearch.isFocusable() && !isLoading) {
                    isLoading = true;
                    inventoryPresenter.getSearchItem(etSearch.getText().toString());
                }
            }
        });
    }

    private void setAdapter() {
        rvInventory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOutOfStock.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSearchInventory.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etSearch:
                // Tapping the field enters search mode: the stock lists are hidden and the field
                // becomes editable.
                ivBack.setVisibility(View.VISIBLE);
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                ivSearch.setClickable(true);
                rvSearchInventory.setVisibility(View.GONE);
                rlInventory.setVisibility(View.GONE);
                break;

            case R.id.fabAddItem:
                // An empty id with both flags false opens the form for a new item.
                changeFragment.changeFragment(AddItemFragment.newInstance("", false, false), "AddItemFragment");
                break;

            case R.id.ivBack:
                ivBack.setVisibility(View.GONE);
                // setText("") fires afterTextChanged with length 0, so no search starts.
                etSearch.setText("");
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(false);
                ivSearch.setClickable(false);
                rlInventory.setVisibility(View.VISIBLE);
                llSearchInventory.setVisibility(View.GONE);
                // Old results are dropped so the next search starts from an empty list.
                if (searchCategoryList != null && searchInventoryAdapter != null) {
                    searchCategoryList.clear();
                    searchInventoryAdapter.notifyDataSetChanged();
                }
                // Reloads whichever stock list is open from offset 0, which also resets dataCount.
                if (rvOutOfStock.getVisibility() == View.VISIBLE) {
                    inventoryPresenter.getItemsList(limit, 0, 0);  //for out stock items
                } else {
                    inventoryPresenter.getItemsList(limit, 0, 1);  //for instock items
                }
                break;

            case R.id.ivSearch:
                // A tap on the search icon needs only non-empty text, not three characters, and it
                // doesn't check or set isLoading.
                if (etSearch.isFocusable() && !etSearch.getText().toString().isEmpty()) {
                    inventoryPresenter.getSearchItem(etSearch.getText().toString());
                }
                break;

            case R.id.tvOutOfStock:
                if (rvOutOfStock.getVisibility() == View.GONE) {  //expand rv and shrink rv instock
                    rvOutOfStock.setVisibility(View.VISIBLE);
                    cvInStock.setVisibility(View.GONE);
                    tvOutOfStock.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_up, null), null);
                    // Opening the out-of-stock list hides the in-stock card and loads the first
                    // out-of-stock page. Closing it reloads in-stock.
                    inventoryPresenter.getItemsList(limit, 0, 0);
                } else {  //shrink rv and expand rv instock
                    rvOutOfStock.setVisibility(View.GONE);
                    if (tvShowMoreOutStock.getVisibility() == View.VISIBLE) {
                        tvShowMoreOutStock.setVisibility(View.GONE);
                    }
                    cvInStock.setVisibility(View.VISIBLE);
                    tvOutOfStock.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_drop_down, null), null);
                    inventoryPresenter.getItemsList(limit, 0, 1);
                }
                etSearch.requestFocus();
                break;
            case R.id.tvShowMoreInStock:
                // Next page starts at dataCount; after one page of 5 the request asks for offset
                // 5.
                inventoryPresenter.getItemsList(limit, dataCount, 1);  //for instock items
                break;
            case R.id.tvShowMoreOutStock:
                inventoryPresenter.getItemsList(limit, dataCount, 0);  //for out stock items
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the presenter when the fragment leaves its host.
        inventoryPresenter.onDetach();
    }

    @Override
    public void setInventoryData(HashMap<String, FormattedCategoryData> groupedData, int total, int out_of_stock, int isInStock, int offset, int limit) {
        // Category order follows HashMap iteration, not the order the server sent.
        ArrayList<FormattedCategoryData> categoryData = new ArrayList<>(groupedData.values());

        // Offset 0 means a fresh load: a new list and a reset counter. Later pages add to the same
        // list.
        if (offset == 0) {
            formattedCategoryData = new ArrayList<>();
            dataCount = 0;
        }

        // Uses the limit argument, not the field. With limit 5 and total 12, offset 0 gives
        // dataCount 5 and shows "more", offset 5 gives 10 and still shows it, and offset 10 gives
        // 15 and hides it.
        dataCount += limit;
        if (isInStock == 1) {
            tvShowMoreInStock.setVisibility(total > dataCount ? View.VISIBLE : View.GONE);
        } else {
            tvShowMoreOutStock.setVisibility(out_of_stock > dataCount ? View.VISIBLE : View.GONE);
        }

        for (int i = 0; i < categoryData.size(); i++) {  //skip categories without items
            if (categoryData.get(i).getItemDataList() != null && !categoryData.get(i).getItemDataList().isEmpty()) {
                // Rows from a later page are added as they come, not merged into a category
                // already shown.
                formattedCategoryData.add(categoryData.get(i));
            }
        }

        // An empty result shows the no-result text; only the in-stock card is hidden, so the
        // out-of-stock header stays.
        if (formattedCategoryData.isEmpty()) {
            showErrorMessage(getResources().getString(R.string.no_result_found));
            tvNoResult.setVisibility(View.VISIBLE);
            if (isInStock == 1) {
                cvInStock.setVisibility(View.GONE);
            }
        } else {
            tvNoResult.setVisibility(View.GONE);
            if (isInStock == 1)
                cvInStock.setVisibility(View.VISIBLE);
        }

        if (isInStock == 1) {  //list of items of instock
            categoryInStockList = new ArrayList<>();
            categoryInStockList = formattedCategoryData;
            // A new adapter is made on every load, so every row rebinds. The in-stock and
            // out-of-stock fields alias formattedCategoryData, and a later offset-0 load gives
            // that field a new list while the other field keeps the old one.
            categoryInStockInventoryAdapter = new CategoryInventoryAdapter(categoryInStockList, false, isInStock, this);
            rvInventory.setAdapter(categoryInStockInventoryAdapter);
        } else {  //list of items of out stock
            categoryOutOfStockList = new ArrayList<>();
            categoryOutOfStockList = formattedCategoryData;
            categoryOutOfStockInventoryAdapter = new CategoryInventoryAdapter(categoryOutOfStockList, false, isInStock, this);
            rvOutOfStock.setAdapter(categoryOutOfStockInventoryAdapter);
        }
        outOfStockCount = out_of_stock;
        // 1 gives "1 item", 3 gives "3 items", and 0 takes the singular form too.
        tvOutOfStockItemCount.setText(outOfStockCount > 1 ? outOfStockCount + " " + getResources().getString(R.string.items) : outOfStockCount + " " + getResources().getString(R.string.item));
    }

    @Override
    public void setSearchData(HashMap<String, FormattedCategoryData> groupedData, int totalResult) {
        // Search results replace the shown rows; unlike stock pages, they are never added to them.
        ArrayList<FormattedCategoryData> categoryData = new ArrayList<>(groupedData.values());
        ArrayList<FormattedCategoryData> searchCategoryData = new ArrayList<>();

        for (int i = 0; i < categoryData.size(); i++) {  //skip categories without items
            if (categoryData.get(i).getItemDataList() != null && !categoryData.get(i).getItemDataList().isEmpty()) {
                searchCategoryData.add(categoryData.get(i));
            }
        }

        llSearchInventory.setVisibility(View.VISIBLE);
        if (searchCategoryList != null) {
            // Clears the old list, which the old adapter still holds, before the new one takes its
            // place.
            searchCategoryList.clear();
        }
        searchCategoryList = searchCategoryData;
        // The search adapter is always made with isSearch true and stock flag 1. Callbacks use
        // isSearch to pick searchCategoryList.
        searchInventoryAdapter = new CategoryInventoryAdapter(searchCategoryList, true, 1, this);
        rvSearchInventory.setVisibility(searchCategoryList.size() > 0 ? View.VISIBLE : View.GONE);
        rvSearchInventory.setAdapter(searchInventoryAdapter);
        tvSearchResultCount.setVisibility(View.VISIBLE);
        // Shows "<label>-<totalResult>" when rows exist, or the no-result text.
        tvSearchResultCount.setText(searchCategoryList.size() > 0 ? getResources().getString(R.string.total_search_results) + "-" + totalResult : getResources().getString(R.string.no_result_found));
        // Clears the flag so typing can start a search again.
        isLoading = false;
    }

    @Override
    public void onDeleteItemSuccess(String itemId, boolean isSearch, int isInStock, int itemPosition, int adapterPosition) {
        // The positions come from the tapped row. The search branch leaves dataCount and
        // outOfStockCount unchanged.
        if (isSearch) {
            searchCategoryList.get(adapterPosition).getItemDataList().remove(itemPosition);
            // A category left without items is dropped, as in the stock lists.
            if (searchCategoryList.get(adapterPosition).getItemDataList().isEmpty())
                searchCategoryList.remove(adapterPosition);
            searchInventoryAdapter.notifyDataSetChanged();
        } else {
            // The server's list is one row shorter, so the next page starts one earlier: after 5
            // loaded and one deleted, "more" asks for offset 4.
            dataCount--;
            if (isInStock == 1) {
                // A category with a single item is dropped whole. notifyDataSetChanged rebinds
                // every row, so the category positions held by the inner adapters match the list
                // again.
                if (categoryInStockList.get(adapterPosition).getItemDataList().size() == 1) {  //if only one item
                    categoryInStockList.remove(adapterPosition);
                    categoryInStockInventoryAdapter.notifyDataSetChanged();
                } else {  //if more than one item in that category
                    categoryInStockList.get(adapterPosition).getItemDataList().remove(itemPosition);
                    // Rebinding this row builds a new inner adapter over the shortened item list.
                    categoryInStockInventoryAdapter.notifyItemChanged(adapterPosition);
                }

                // An empty list shows the same no-result state as setInventoryData.
                if (categoryInStockList.isEmpty()) {
                    showErrorMessage(getResources().getString(R.string.no_result_found));
                    tvNoResult.setVisibility(View.VISIBLE);
                    cvInStock.setVisibility(View.GONE);
                } else {
                    tvNoResult.setVisibility(View.GONE);
                    cvInStock.setVisibility(View.VISIBLE);
                }
            } else {
                if (categoryOutOfStockList.get(adapterPosition).getItemDataList().size() == 1) {
                    categoryOutOfStockList.remove(adapterPosition);
                    categoryOutOfStockInventoryAdapter.notifyDataSetChanged();
                } else {
                    categoryOutOfStockList.get(adapterPosition).getItemDataList().remove(itemPosition);
                    categoryOutOfStockInventoryAdapter.notifyItemChanged(adapterPosition);
                }
                outOfStockCount--;
                // One item fewer out of stock, and the label is rebuilt with the same plural rule.
                tvOutOfStockItemCount.setText(outOfStockCount > 1 ? outOfStockCount + " " + getResources().getString(R.string.items) : outOfStockCount + " " + getResources().getString(R.string.item));
            }
        }
    }

    @Override
    public void onStockStatusChangeSuccess(String itemId, boolean isSearch, int isInStock, int itemPosition, int adapterPosition) {
        // isInStock is the stock flag the item had before the change; onItemClick passed it to the
        // presenter as status. An in-stock item leaves the in-stock list and counts toward
        // out-of-stock, and an out-of-stock item leaves its list and lowers that count.
        try {
            if (isSearch) {
                // The item stays among the results with its new status; leaving the search
                // reloads the stock list.
                searchCategoryList.get(adapterPosition).getItemDataList().get(itemPosition).setStatus(isInStock == 1 ? "0" : "1");
                searchInventoryAdapter.notifyItemChanged(adapterPosition);
            } else if (isInStock == 1) {
                // With no list or category to patch, the method returns before any counter
                // changes.
                if (categoryInStockList == null || categoryInStockList.size() == 0
                        || categoryInStockList.get(adapterPosition) == null || categoryInStockList.get(adapterPosition).getItemDataList() == null) {
                    return;
                }
                // The server list is one row shorter, so the next page starts one earlier, as
                // after a delete.
                dataCount--;
                if (categoryInStockList.get(adapterPosition).getItemDataList().size() == 1) {
                    categoryInStockList.remove(adapterPosition); //if there is only one item in the category then remove it.
                    categoryInStockInventoryAdapter.notifyDataSetChanged();
                } else {
                    categoryInStockList.get(adapterPosition).getItemDataList().remove(itemPosition);
                    categoryInStockInventoryAdapter.notifyItemChanged(adapterPosition);
                }

                // The item is now out of stock, so the header count rises even while that list is
                // closed.
                outOfStockCount++;
                tvOutOfStockItemCount.setText(outOfStockCount > 1 ? outOfStockCount + " " + getResources().getString(R.string.items) : outOfStockCount + " " + getResources().getString(R.string.item));  //show data count

                if (categoryInStockList.isEmpty()) {
                    showErrorMessage(getResources().getString(R.string.no_result_found));
                    tvNoResult.setVisibility(View.VISIBLE);
                    cvInStock.setVisibility(View.GONE);
                } else {
                    tvNoResult.setVisibility(View.GONE);
                    cvInStock.setVisibility(View.VISIBLE);
                }
            } else {
                if (categoryOutOfStockList == null || categoryOutOfStockList.size() == 0
                        || categoryOutOfStockList.get(adapterPosition) == null || categoryOutOfStockList.get(adapterPosition).getItemDataList() == null) {
                    return;
                }
                // Same offset correction as in the in-stock branch.
                dataCount--;

                if (categoryOutOfStockList.get(adapterPosition).getItemDataList().size() == 1) {
                    categoryOutOfStockList.remove(adapterPosition); //if there is only one item in out of stock then remove it.
                    categoryOutOfStockInventoryAdapter.notifyDataSetChanged();
                } else {
                    categoryOutOfStockList.get(adapterPosition).getItemDataList().remove(itemPosition);
                    categoryOutOfStockInventoryAdapter.notifyItemChanged(adapterPosition);
                }
                outOfStockCount--;
                tvOutOfStockItemCount.setText(outOfStockCount > 1 ? outOfStockCount + " " + getResources().getString(R.string.items) : outOfStockCount + " " + getResources().getString(R.string.item));  //show data count
            }
        } catch (Resources.NotFoundException e) {
            // Only failed resource lookups are caught here; other exceptions propagate.
            e.printStackTrace();
        }
    }

    @Override
    public void onStockStatusChangeFailure(String itemId, boolean isSearch, int isInStock, int itemPosition, int adapterPosition) { //change status on failure
        // Returns early only on the out-of-stock stock-list path when there is no list or category
        // to patch.
        if (!isSearch && isInStock == 0 && (categoryOutOfStockList == null || categoryOutOfStockList.size() == 0 || categoryOutOfStockList.get(adapterPosition) == null || categoryOutOfStockList.get(adapterPosition).getItemDataList() == null)) {
            return;
        }
        // The switch is put back to the status the item still has.
        if (isSearch) {
            searchCategoryList.get(adapterPosition).getItemDataList().get(itemPosition).setStatus(isInStock == 1 ? "1" : "0");
            searchInventoryAdapter.notifyItemChanged(adapterPosition);
        } else {
            if (isInStock == 1) {
                // An in-stock item keeps "1" and an out-of-stock item keeps "0", matching the flag
                // passed with the request.
                categoryInStockList.get(adapterPosition).getItemDataList().get(itemPosition).setStatus("1");
                categoryInStockInventoryAdapter.notifyItemChanged(adapterPosition);
            } else {
                categoryOutOfStockList.get(adapterPosition).getItemDataList().get(itemPosition).setStatus("0");
                categoryOutOfStockInventoryAdapter.notifyItemChanged(adapterPosition);
            }
        }
    }

    @Override
    public void searchError() {
        // Clears the flag after a failed search so typing can try again.
        isLoading = false;
    }

    @Override
    public void onItemClick(ItemData itemData, boolean isSearch, int status, boolean isChangeStatus, boolean isEdit, boolean isDetails, boolean isDelete, int itemPosition, int adapterPosition) {
        // Flags are checked in order: status change first, then edit or details, which open the
        // item form with its id, then delete. status goes to the presenter as the stock flag.
        if (isChangeStatus) {
            inventoryPresenter.changeStockStatus(String.valueOf(itemData.getId()), isSearch, status, itemPosition, adapterPosition);
        } else if (isEdit || isDetails) {
            changeFragment.changeFragment(AddItemFragment.newInstance(String.valueOf(itemData.getId()), isEdit, isDetails), "AddItemFragment");
        } else if (isDelete) {
            inventoryPresenter.deleteItem(String.valueOf(itemData.getId()), isSearch, status, itemPosition, adapterPosition);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ChangeFragment, or this cast throws ClassCastException. The add
        // button and edit/details use it to switch screens.
        changeFragment = (ChangeFragment) context;
    }
}
