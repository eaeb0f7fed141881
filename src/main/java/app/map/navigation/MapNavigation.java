/*
 * Common entry point that each navigator implements to start navigation for a model.
 */
package app.map.navigation;

import android.content.Context;

import com.dorravex.OAConnect.model.map.MapNavigationModel;

public interface MapNavigation {
    void navigate(Context context, MapNavigationModel mapNavigationModel);
}
