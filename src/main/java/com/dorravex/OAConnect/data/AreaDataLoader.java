/*
 * DatabaseManager calls run with an open database. run builds one statement with a placeholder for
 * each entry of COLUMNS and executes it once per area, binding each area's values in that column
 * order.
 */
package com.dorravex.OAConnect.data;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Writes the areas of data/area.json into dbn_area in one transaction; each object's keys are the
 * column names.
 */
class AreaDataLoader implements DatabaseManager.TransactionBody {

    private static final String[] COLUMNS = {"area_id", "parent_id", "area_code", "area_name", "area_full_code",
            "rank", "axis", "latitude", "longitude"};

    final AreaDataInitializer initializer;
    final JsonArray areas;

    AreaDataLoader(AreaDataInitializer initializer, JsonArray areas) {
        this.initializer = initializer;
        this.areas = areas;
    }

    @Override
    public void run(SQLiteDatabase db) {
        // replace into overwrites a row that collides on a unique key instead of failing on it.
        String sql = "replace into dbn_area (" + String.join(",", COLUMNS) + ") values (?,?,?,?,?,?,?,?,?)";
        for (JsonElement element : areas) {
            JsonObject area = element.getAsJsonObject();
            Object[] args = new Object[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                JsonElement value = area.get(COLUMNS[i]);
                // A missing key or a JSON null binds null, and a number binds as its text, so 39.9
                // becomes "39.9"; an element that is not an object makes getAsJsonObject throw and
                // ends run.
                args[i] = value == null || value.isJsonNull() ? null : value.getAsString();
            }
            db.execSQL(sql, args);
        }
    }
}
