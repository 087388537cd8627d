/*
 * Maps a DAO class token to a new DAO of exactly that class, compared by identity with ==. Any
 * other class, including a subclass of one of the four listed DAOs, gets null.
 */
package com.renvetia.db;

import com.renvetia.db.dao.AutomaticNewsDAO;
import com.renvetia.db.dao.BaseDAO;
import com.renvetia.db.dao.FacebookDAO;
import com.renvetia.db.dao.ManualNewsDAO;
import com.renvetia.db.dao.TwitterDAO;

public class DBFactory<T extends BaseDAO> {
	
	public BaseDAO getDao(Class<T> clazz) {
		return clazz == AutomaticNewsDAO.class ? AutomaticNewsDAO.getInstance() : 
			clazz == FacebookDAO.class ? FacebookDAO.getInstance() : 
			clazz == ManualNewsDAO.class ? ManualNewsDAO.getInstance() : 
			clazz == TwitterDAO.class ? TwitterDAO.getInstance() : null;
	}

}
