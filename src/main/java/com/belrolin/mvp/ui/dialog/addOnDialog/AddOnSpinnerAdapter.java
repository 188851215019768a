/*
 * Spinner adapter for add-on categories that labels each entry with its English name and, for
 * entries with an id, a second line marking it mandatory or non-mandatory. The base ArrayAdapter
 * is given no items, so count and item lookups are overridden to read the list passed in, while
 * the base class still inflates the row view from the given resource. The closed spinner and its
 * drop-down build their text in the same way.
 */
package com.belrolin.mvp.ui.dialog.addOnDialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrolin.mvp.R;
import com.belrolin.mvp.data.model.inventory.AddOnCategoryDatum;

import java.util.ArrayList;

public class AddOnSpinnerAdapter extends ArrayAdapter<AddOnCategoryDatum> {

    private Context context;
    private ArrayList<AddOnCategoryDatum> addOnCategoryData;

    public AddOnSpinnerAdapter(@NonNull Context context, int resource, ArrayList<AddOnCategoryDatum> objects) {
        // The list is not passed to super, so the base class's own list stays empty and every item
        // access goes through the overrides below.
        super(context, resource);
        this.addOnCategoryData = objects;
    }

    @Override
    public int getCount() {
        return addOnCategoryData.size();
    }

    @Override
    public AddOnCategoryDatum getItem(int position) {
        return addOnCategoryData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The context comes from the parent on each call; the constructor's context is not kept in
        // this field.
        context = parent.getContext();
        // The resource given to the constructor must inflate to a TextView for this cast to
        // succeed.
        final TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setTextColor(Color.BLACK);
        // An entry with a null id shows only its name; otherwise a mandatory value of "1" adds the
        // mandatory label on a new line in parentheses, so "Sauce" becomes "Sauce" then "(label)",
        // and any other value, including null, adds the non-mandatory label.
        if (addOnCategoryData.get(position).getId() == null) {
            textView.setText(addOnCategoryData.get(position).getNameEn());
        } else if (addOnCategoryData.get(position).getMandatory() != null &&
                addOnCategoryData.get(position).getMandatory().equals("1")) {
            textView.setText(addOnCategoryData.get(position).getNameEn() + "\n(" +
                    context.getResources().getString(R.string.mandatory) + ")");
        } else {
            textView.setText(addOnCategoryData.get(position).getNameEn() + "\n(" +
                    context.getResources().getString(R.string.non_mandatory) + ")");
        }
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        // Uses the same formatting as getView so the open list matches the selected entry.
        context = parent.getContext();
        final TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        textView.setTextColor(Color.BLACK);
        if (addOnCategoryData.get(position).getId() == null) {
            textView.setText(addOnCategoryData.get(position).getNameEn());
        } else if (addOnCategoryData.get(position).getMandatory() != null &&
                addOnCategoryData.get(position).getMandatory().equals("1")) {
            textView.setText(addOnCategoryData.get(position).getNameEn() + "\n(" +
                    context.getResources().getString(R.string.mandatory) + ")");
        } else {
            textView.setText(addOnCategoryData.get(position).getNameEn() + "\n(" +
                    context.getResources().getString(R.string.non_mandatory) + ")");
        }
        return textView;
    }
}
