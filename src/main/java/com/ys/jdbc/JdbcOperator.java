/*
 * Runs SQL with its values bound as parameters. A failure is raised as SMSSQLException.
 */
package com.ys.jdbc;

import java.util.List;

public interface JdbcOperator {
	/** 执行insert/update/delete, 返回影响的行数 */
	public int update(String sql, Object... params);

	/** 第一行第一列的整数, 没有记录时为0 */
	public int queryForInt(String sql, Object... params);

	/** 第一行第一列的值, 没有记录时为null */
	public <T> T queryForObject(String sql, Class<T> cls, Object... params);

	/** 每一行第一列的值 */
	public <T> List<T> queryForList(String sql, Class<T> cls, Object... params);

	/** 第一行按列名填入的对象, 没有记录时为null */
	public <T> T queryForJavaBean(String sql, Class<T> cls, Object... params);

	public <T> List<T> queryForJavaBeanList(String sql, Class<T> cls, Object... params);
}
