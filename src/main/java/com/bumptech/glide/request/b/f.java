package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Implementations must handle a null from the adapter's a(), which is marked nullable. The boolean
 * tells the caller whether the transition was applied.
 */
public interface f<R> {

  /**
   * Applies the transition for a loaded resource.
   *
   * @param current The loaded resource.
   * @param adapter A helper that gives access to the view and its current drawable.
   * @return True if the transition was handled, false otherwise.
   */
  boolean a(R current, a_2 adapter);

  /**
   * Wraps the view being displayed and the drawable it currently shows.
   */
  interface a_2 {

    /**
     * Returns the current {@link Drawable}.
     */
    @Nullable
    Drawable a();

    /**
     * Sets the {@link Drawable} being displayed.
     */
    void a(Drawable drawable);

    /** Returns the wrapped view. */
    View getView();
  }
}
