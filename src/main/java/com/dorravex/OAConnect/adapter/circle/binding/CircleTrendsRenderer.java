/*
 * Contract for building or recycling one trends row view from its model, given a possibly null
 * convertView.
 */
package com.dorravex.OAConnect.adapter.circle.binding;

import android.view.View;

import com.dorravex.OAConnect.model.circle.circle_trends_list_model;

public interface CircleTrendsRenderer {
    View renderTrends(View convertView, circle_trends_list_model model);
}
