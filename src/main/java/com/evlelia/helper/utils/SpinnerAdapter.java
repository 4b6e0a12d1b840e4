/*
 * Backs a Spinner with a list of strings and keeps the last chosen position, so callers read it
 * from getSelectedPosition instead of asking the spinner. The position only changes if this same
 * object is also set as the spinner's OnItemSelectedListener.
 */
package com.evlelia.helper.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Lists the items in a Spinner and, as its listener, remembers which one is chosen.
 */
public class SpinnerAdapter extends ArrayAdapter<String> implements AdapterView.OnItemSelectedListener {
    /**
     * Stays 0, the first item, until onItemSelected reports another position.
     */
    private int selectedPosition;

    public SpinnerAdapter(Context context, List<String> items) {
        // simple_spinner_item draws the closed spinner; the dropdown resource set next draws each
        // row of the open list.
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
    }

    /**
     * Keeps the last chosen position as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
