/*
 * Inflates the bill printer settings layout with no further wiring.
 */
package com.belrolin.mvp.ui.more_items.bill_printer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belrolin.mvp.R;

/**
 * Shows the bill printer settings screen.
 * @see Fragment
 */
public class BillPrinterSettingFragment extends Fragment {
    
    /**
     * Keeps the inflated root, which is also returned from onCreateView.
     */
    private View view;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the view to the container itself.
        view=inflater.inflate(R.layout.fragment_bill_printer_setting,container, false);
        return view;
    }
}
