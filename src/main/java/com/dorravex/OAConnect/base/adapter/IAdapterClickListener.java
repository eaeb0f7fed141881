package com.dorravex.OAConnect.base.adapter;

/**
 * A click (or long press) on an adapter row, with the row's position and item.
 */
public interface IAdapterClickListener<T> {

    void onAdapterClick(int position, T data);
}
