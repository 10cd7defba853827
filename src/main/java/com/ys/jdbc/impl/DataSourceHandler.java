/*
 * Hands out connections from the container DataSource java:comp/env/jdbc/mysql. Inside a
 * transaction the calling thread keeps one connection until endTransaction; outside one, every
 * operation takes its own connection and closes it again.
 */
package com.ys.jdbc.impl;

import com.ys.jdbc.SMSSQLException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DataSourceHandler {
	private static DataSource dataSource;
	/**
	 * Only the current thread sees this connection. getConnection hands it to every DAO call on
	 * that thread and releaseConnection leaves it open, so all statements between beginTransaction
	 * and endTransaction share one commit or rollback.
	 */
	private static ThreadLocal<Connection> transaction = new ThreadLocal<Connection>();

	private static synchronized DataSource getDataSource() throws NamingException {
		if (dataSource == null)
			dataSource = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/mysql");
		return dataSource;
	}

	public static Connection getConnection() {
		Connection conn = transaction.get();
		if (conn != null)
			return conn;
		try {
			return getDataSource().getConnection();
		} catch (NamingException | SQLException e) {
			throw new SMSSQLException("no database connection: " + e.getMessage());
		}
	}

	//事务中的连接在endTransaction时关闭
	public static void releaseConnection(Connection conn) {
		if (conn == null || conn == transaction.get())
			return;
		try {
			conn.close();
		} catch (SQLException e) {
			throw new SMSSQLException(e.getMessage());
		}
	}

	/**
	 * Pair it with endTransaction in a finally block: without that, the thread keeps the
	 * connection and every later call on it stays in the open transaction. If setAutoCommit fails,
	 * the connection is closed before it is bound.
	 */
	public static void beginTransaction() {
		Connection conn = getConnection();
		try {
			conn.setAutoCommit(false);
		} catch (SQLException e) {
			releaseConnection(conn);
			throw new SMSSQLException(e.getMessage());
		}
		transaction.set(conn);
	}

	/**
	 * Only valid after beginTransaction on the same thread; otherwise transaction.get() is null
	 * and this throws NullPointerException.
	 */
	public static void commit() {
		try {
			transaction.get().commit();
		} catch (SQLException e) {
			throw new SMSSQLException(e.getMessage());
		}
	}

	public static void rollback() {
		try {
			transaction.get().rollback();
		} catch (SQLException e) {
			throw new SMSSQLException(e.getMessage());
		}
	}

	public static void endTransaction() {
		Connection conn = transaction.get();
		// Removed before releaseConnection, so that call no longer sees it as the transaction's
		// connection and really closes it.
		transaction.remove();
		try {
			conn.setAutoCommit(true);
		} catch (SQLException e) {
			throw new SMSSQLException(e.getMessage());
		} finally {
			releaseConnection(conn);
		}
	}
}
