/*
 * Forwards each transaction call unchanged to the static DataSourceHandler method of the same
 * name. The class has no fields, so every instance behaves identically.
 */
package com.ys.jdbc.impl;

import com.ys.jdbc.TransactionManager;

public class TransactionManagerImpl implements TransactionManager {
	@Override
	public void beginTransaction() {
		DataSourceHandler.beginTransaction();
	}

	@Override
	public void commit() {
		DataSourceHandler.commit();
	}

	@Override
	public void rollback() {
		DataSourceHandler.rollback();
	}

	@Override
	public void endTransaction() {
		DataSourceHandler.endTransaction();
	}
}
