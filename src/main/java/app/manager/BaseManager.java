/*
 * Base for managers that need app state. Each subclass instance takes the application context and
 * loads the stored login config when it is constructed.
 */
package app.manager;

import android.content.Context;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.ui.GlobalApplication;

public abstract class BaseManager {
	Context context = GlobalApplication.globalContext;
	private LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();

}
