/*
 * Single-method callback that hands back one result of type T.
 */
package com.solvotro.base.image;

public interface ResultCallback<T> {
    void onResult(T result);
}
