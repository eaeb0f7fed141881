/*
 * Contract for building or recycling one circle-list row view from its model, date text and
 * position.
 */
package com.dorravex.OAConnect.adapter.circle.binding;

import android.view.View;

import com.dorravex.OAConnect.model.circle.circle_list_model;

public interface CircleListRenderer {
    View renderItem(View convertView, circle_list_model model, String dateText, int position);
}
