/*
 * No method declares a checked exception, so an implementation can report a failure only through
 * an unchecked one.
 */
package com.ys.jdbc;

/**
 * 针对多个DAO，多个SQL操作时的事务管理的接口
 * 出现异常时，可以由外部程序进行rollback
 *
 */
public interface TransactionManager {
	public void beginTransaction();
	public void commit();
	public void rollback();
	public void endTransaction();
}
