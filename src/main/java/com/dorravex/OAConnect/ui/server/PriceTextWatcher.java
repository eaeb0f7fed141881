package com.dorravex.OAConnect.ui.server;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorravex.OAConnect.model.server.ZntServerTypeItemModel;

/**
 * Writes the typed price into the selected copy of the project the price field belongs to (the
 * field's tag), so that the confirm check and the returned selection carry it.
 */
class PriceTextWatcher implements TextWatcher {
    final SetServiceProjectActivity activity;
    final EditText priceEditText;

    PriceTextWatcher(SetServiceProjectActivity activity, EditText priceEditText) {
        this.activity = activity;
        this.priceEditText = priceEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ZntServerTypeItemModel item = (ZntServerTypeItemModel) priceEditText.getTag();
        item.setPrice(s.toString().trim());
        if (activity.selectedItems != null && activity.selectedItems.contains(item)) {
            activity.selectedItems.get(activity.selectedItems.indexOf(item)).setPrice(s.toString().trim());
        }
    }
}
