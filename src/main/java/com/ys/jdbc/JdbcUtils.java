/*
 * Entry point of the JDBC layer used by every DAO.
 */
package com.ys.jdbc;

import com.ys.jdbc.impl.JdbcOperatorImpl;

public class JdbcUtils {
	private static JdbcOperator operator = new JdbcOperatorImpl();

	public static JdbcOperator getJdbcOperator() {
		return operator;
	}
}
