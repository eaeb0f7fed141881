/*
 * Each area picker fills areaList and rebinds its list view through loadAreas.
 */
package com.dorravex.OAConnect.ui.area;

interface AreaLoader {

    void loadAreas();
}
