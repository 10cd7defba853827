/*
 * JdbcOperator over the connections of DataSourceHandler. A bean is filled from a row by column
 * name: each column goes to the setter of the same name, in any case.
 */
package com.ys.jdbc.impl;

import com.ys.jdbc.JdbcOperator;
import com.ys.jdbc.SMSSQLException;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class JdbcOperatorImpl implements JdbcOperator {

	/**
	 * Turns the current row into one value. query calls it once per row while the ResultSet is
	 * still open.
	 */
	private interface RowReader<T> {
		T read(ResultSet rs) throws Exception;
	}

	@Override
	public int update(String sql, Object... params) {
		Connection conn = DataSourceHandler.getConnection();
		try (PreparedStatement ps = prepare(conn, sql, params)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new SMSSQLException(e.getMessage());
		} finally {
			DataSourceHandler.releaseConnection(conn);
		}
	}

	@Override
	public int queryForInt(String sql, Object... params) {
		// A missing row and a real 0 both give 0, and getInt also reads a NULL in the first row as
		// 0.
		List<Integer> list = query(sql, params, rs -> rs.getInt(1));
		return list.isEmpty() ? 0 : list.get(0);
	}

	@Override
	public <T> T queryForObject(String sql, Class<T> cls, Object... params) {
		List<T> list = queryForList(sql, cls, params);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public <T> List<T> queryForList(String sql, Class<T> cls, Object... params) {
		return query(sql, params, rs -> getColumn(rs, 1, cls));
	}

	@Override
	public <T> T queryForJavaBean(String sql, Class<T> cls, Object... params) {
		List<T> list = queryForJavaBeanList(sql, cls, params);
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public <T> List<T> queryForJavaBeanList(String sql, Class<T> cls, Object... params) {
		return query(sql, params, rs -> {
			T bean = cls.getDeclaredConstructor().newInstance();
			ResultSetMetaData meta = rs.getMetaData();
			// For each column, every public one-argument setter whose name equals "set" plus the
			// column label, ignoring case, is invoked: label contact_id reaches setContact_id. int
			// parameters use getInt, so NULL becomes 0; other types go through getColumn. A column
			// with no such setter is skipped.
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				for (Method m : cls.getMethods()) {
					if (m.getParameterCount() == 1 && m.getName().equalsIgnoreCase("set" + meta.getColumnLabel(i))) {
						Class<?> type = m.getParameterTypes()[0];
						m.invoke(bean, type == int.class ? rs.getInt(i) : getColumn(rs, i, type));
					}
				}
			}
			return bean;
		});
	}

	private static <T> T getColumn(ResultSet rs, int i, Class<T> cls) throws SQLException {
		// getString lets any column type, numbers included, fill a String property. Other classes
		// depend on the driver's getObject(int, Class) conversion.
		return cls == String.class ? cls.cast(rs.getString(i)) : rs.getObject(i, cls);
	}

	private <T> List<T> query(String sql, Object[] params, RowReader<T> reader) {
		Connection conn = DataSourceHandler.getConnection();
		try (PreparedStatement ps = prepare(conn, sql, params); ResultSet rs = ps.executeQuery()) {
			List<T> list = new ArrayList<T>();
			while (rs.next())
				list.add(reader.read(rs));
			return list;
		} catch (Exception e) {
			throw new SMSSQLException(e.getMessage());
		} finally {
			DataSourceHandler.releaseConnection(conn);
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		// JDBC placeholders are 1-based: params[0] binds to the first ?, in order.
		for (int i = 0; i < params.length; i++)
			ps.setObject(i + 1, params[i]);
		return ps;
	}
}
