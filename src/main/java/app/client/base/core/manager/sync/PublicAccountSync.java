/*
 * Applies server lists of public accounts to the local PublicAccountDao, parsing each JSON array
 * with a PublicAccountParser built from the login config. The config is read once in the
 * constructor, so the shared instance keeps using the config present when getInstance first ran.
 * Every method catches exceptions and returns false. A true return means the parse and store calls
 * finished, except in refreshAccounts, which passes on the result of syncAttentionFromServer.
 */
package app.client.base.core.manager.sync;

import app.data.dao.ChatMessageListDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;
import app.data.json.PublicAccountParser;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.google.gson.JsonArray;

import java.util.List;

public class PublicAccountSync {
	static PublicAccountSync instance;
	public LoginConfig loginConfig;
	public static PublicAccountSync getInstance(){
		if (instance == null) {
			instance = new PublicAccountSync();
		}
		return instance;
	}
	
	public PublicAccountSync() {
		 loginConfig = LoginConfigDal.loadLoginConfig();
	}
	
	public boolean refreshAccounts(JsonArray services){
		try {
			List<PublicAccountModel> accounts = new PublicAccountParser(loginConfig).parseAccountListWithService(services, 1);
			return PublicAccountDao.getInstance().syncAttentionFromServer(accounts, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean addAccounts(JsonArray arr){
		try {
			List<PublicAccountModel> accounts = new PublicAccountParser(loginConfig).parseAccountList(arr);
			PublicAccountDao.getInstance().replaceAllInTransaction(accounts);
			// addAccounts also refreshes the chat list for these accounts; addAccountsLocal below
			// stores them the same way but leaves the chat list untouched.
			ChatMessageListDao.getInstance().refreshPublicAccounts(accounts);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public boolean addAccountsLocal(JsonArray arr){
		try {
			List<PublicAccountModel> accounts = new PublicAccountParser(loginConfig).parseAccountList(arr);
			PublicAccountDao.getInstance().replaceAllInTransaction(accounts);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public boolean removeAccounts(JsonArray arr){
		try {
			List<PublicAccountModel> accounts = new PublicAccountParser(loginConfig).parseAccountList(arr);
			PublicAccountDao.getInstance().saveBatch(accounts);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/***
	 * 已存在的公众号沿用本地的order，然后统一保存
	 */
	public boolean updateAccountOrders(JsonArray arr){
		try {
			List<PublicAccountModel> accounts = new PublicAccountParser(loginConfig).parseAccountListWithService(arr, 0);
			//1.已存在的公众号保留本地order
			for(PublicAccountModel account : accounts){
				if(PublicAccountDao.getInstance().exists(account.getaccount_accountid())){
					PublicAccountModel dbAccount = PublicAccountDao.getInstance().findByAccountId(account.getaccount_accountid());
					account.setaccount_order(dbAccount.getaccount_order());
				}
			}
			//2.更新order
			PublicAccountDao.getInstance().saveListWithIndex(accounts, 1);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	
}
