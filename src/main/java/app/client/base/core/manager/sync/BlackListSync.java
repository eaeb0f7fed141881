/*
 * Turns a server JSON array of blacklist entries into parsed records and writes them through
 * BlackListDao, with insertAll in removeBlackList and replaceAll in addBlackList. Both methods log
 * the raw array first and report any exception as a false return instead of throwing it; a null
 * array fails at toString and returns false.
 */
package app.client.base.core.manager.sync;

import app.data.dao.BlackListDao;
import app.data.json.BlackListJsonParser;

import com.google.gson.JsonArray;
import com.solvotro.base.util.LogUtils;

import java.util.List;

public class BlackListSync {
	/**
	 * Created lazily on the first getInstance call and reused afterwards.
	 */
	static BlackListSync instance;
	
	public static BlackListSync getInstance(){
		if (instance == null) {
			instance = new BlackListSync();
		}
		return instance;
	}
	public boolean removeBlackList(JsonArray arr){

		try {
			LogUtils.debug("jsonArrayDelBlackList:"+arr.toString());
			List blacks = BlackListJsonParser.getInstance().parseBlackList(arr);
			BlackListDao.getInstance().insertAll(blacks);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean addBlackList(JsonArray arr){
		try {
			LogUtils.debug("jsonArrayAddBlackList:"+arr.toString());
			List blacks=BlackListJsonParser.getInstance().parseBlackList(arr);
			BlackListDao.getInstance().replaceAll(blacks);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


}
