/*
 * Fetches menu analysis data through a presenter and shows it as two lists, top items and top
 * categories, each driven by its own MenuAnalysisAdapter. onCreateView inflates the layout and
 * runs init, which creates the presenter, attaches it and starts the request, then sets up the
 * click listeners and layout managers. The presenter later calls back into setData or
 * showErrorMessage. Tapping the subtitle opens an explanatory dialog, and tapping the more-details
 * link asks the host activity, captured in onAttach, to swap in the details screen.
 */
package com.belrolin.mvp.ui.homescreen.menu_analysis;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.menu_analysis.Data;
import com.belrolin.mvp.ui.base.BaseFragment;
import com.belrolin.mvp.ui.dialog.CustomAlertDialog;
import com.belrolin.mvp.ui.homescreen.ChangeFragment;
import com.belrolin.mvp.ui.homescreen.menu_analysis.menu_analysis_details.MenuAnalysisDetailsFragment;

public class MenuAnalysisFragment extends BaseFragment implements View.OnClickListener, MenuAnalysisView
{
    private TextView tvMenuAnalysisSubTitle, tvMoreMenuDetails;
    private RecyclerView rvTopItems, rvTopCategory;

    private MenuAnalysisPresenter menuAnalysisPresenter;

    private AlertDialog mAlertDialog;
    private ChangeFragment changeFragmentListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_menu_anaylsis, container, false);

        init(view);

        return view;
    }

    private void init(View view)
    {
        rvTopItems = view.findViewById(R.id.rvTopItems);
        rvTopCategory = view.findViewById(R.id.rvTopCategory);
        tvMoreMenuDetails = view.findViewById(R.id.tvMoreMenuDetails);
        tvMenuAnalysisSubTitle = view.findViewById(R.id.tvMenuAnalysisSubTitle);

        menuAnalysisPresenter = new MenuAnalysisPresenterImp(this);
        // Called before the fetch; getMenuAnalysisData skips the request entirely when
        // isViewAttached() is false.
        menuAnalysisPresenter.onAttach();
        menuAnalysisPresenter.getMenuAnalysisData();

        listeners();
    }

    private void listeners()
    {
        tvMenuAnalysisSubTitle.setOnClickListener(this);
        tvMoreMenuDetails.setOnClickListener(this);

        rvTopItems.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTopCategory.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvMenuAnalysisSubTitle:
                CustomAlertDialog.Builder alertDialogBuilder = new CustomAlertDialog.Builder(getContext());
                alertDialogBuilder.setTitle(getResources().getString(R.string.menu_analysis))
                        .setGravity(true)
                        .setMessage(getResources().getString(R.string.menu_analysis_subtitle));

                mAlertDialog = alertDialogBuilder.create();
                mAlertDialog.show();
                break;

            case R.id.tvMoreMenuDetails:
                // Hands the screen change to the host activity, using MenuAnalysisDetailFragment
                // as the tag.
                changeFragmentListener.changeFragment(new MenuAnalysisDetailsFragment(), "MenuAnalysisDetailFragment");
                break;
        }
    }

    @Override
    public void setData(Data data)
    {
        // Only the item list is tested: when it is empty, neither list gets an adapter and a
        // no-result message is shown, whatever the category list holds.
        if(!data.getItemAnalysisData().isEmpty())
        {
            // Both adapters receive both lists; the boolean decides which one each displays.
            MenuAnalysisAdapter itemAnalysisAdapter = new MenuAnalysisAdapter(data.getItemAnalysisData(), data.getCategoryAnalysisData(), true);
            rvTopItems.setAdapter(itemAnalysisAdapter);

            MenuAnalysisAdapter categoryAnalysisAdapter = new MenuAnalysisAdapter(data.getItemAnalysisData(), data.getCategoryAnalysisData(), false);
            rvTopCategory.setAdapter(categoryAnalysisAdapter);

            // Turns off nested scrolling on both lists, so neither takes part in nested scrolling
            // with a scrolling parent.
            rvTopItems.setNestedScrollingEnabled(false);
            rvTopCategory.setNestedScrollingEnabled(false);
        }
        else
        {
            showErrorMessage(getResources().getString(R.string.no_result_found));
        }
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);

        // The host must implement ChangeFragment; otherwise this cast throws ClassCastException
        // when the fragment is attached.
        changeFragmentListener = (ChangeFragment) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the onAttach call made on the presenter in init.
        menuAnalysisPresenter.onDetach();
    }

}
