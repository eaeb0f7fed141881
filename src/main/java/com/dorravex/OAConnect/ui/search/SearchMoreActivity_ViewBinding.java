/*
 * Binds search_type_iv on SearchMoreActivity on top of the base search bindings, and clears it
 * again on unbind before the base bindings are released.
 */
package com.dorravex.OAConnect.ui.search;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.solvotro.yangyiniu.R;

public class SearchMoreActivity_ViewBinding extends BaseSearchActivity_ViewBinding {

    /**
     * Becomes null after unbind, so a second unbind throws.
     */
    private SearchMoreActivity target3;

    @UiThread
    public SearchMoreActivity_ViewBinding(SearchMoreActivity target) {
        // Without an explicit root view, lookups run under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchMoreActivity_ViewBinding(SearchMoreActivity target, View source) {
        super(target, source);
        this.target3 = target;
        // ButterKnife's required lookup throws if the layout lacks search_type_iv or it is not an
        // ImageView.
        target.search_type_iv = Utils.findRequiredViewAsType(source, R.id.search_type_iv, "field 'search_type_iv'", ImageView.class);

    }

    @Override
    public void unbind() {
        SearchMoreActivity target = target3;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target3 = null;
        target.search_type_iv = null;

        // This subclass's field is cleared first, then the base clears its own bindings.
        super.unbind();
    }
}
