/*
 * Adapts PublicAccountMenuDao to DatabaseManager's RowMapper: each cursor row passed to mapRow
 * becomes one menu model through fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.publicAccountMenuModel;

class PublicAccountMenuRowMapper implements DatabaseManager.RowMapper<publicAccountMenuModel> {
    final PublicAccountMenuDao menuDao;

    PublicAccountMenuRowMapper(PublicAccountMenuDao menuDao) {
        this.menuDao = menuDao;
    }

    @Override
    public publicAccountMenuModel mapRow(Cursor rs) {
        return menuDao.fromCursor( rs);
    }
}
