/*
 * Turns one cursor row into an AdvertisementModel by passing each mapRow call to the
 * AdvertisementDao it was built with.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.AdvertisementModel;

class AdvertisementRowMapper implements DatabaseManager.RowMapper<AdvertisementModel> {
    final AdvertisementDao dao;

    AdvertisementRowMapper(AdvertisementDao dao) {
        this.dao = dao;
    }

    @Override
    public AdvertisementModel mapRow(Cursor c) {
        return dao.fromCursor(c);
    }
}
