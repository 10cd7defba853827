/*
 * Maps SimRoute beans to the simroute table, where each route links a device id, a prefix and a
 * port. Every statement binds its values as parameters, and none is limited to a session user or
 * device.
 */
package com.ys.dao.impl;

import com.ys.dao.ISimRouteDAO;
import com.ys.domain.database.SimRoute;
import com.ys.jdbc.JdbcUtils;

import java.util.List;

public class SimRouteDAOImpl implements ISimRouteDAO {

	@Override
	public void saveSimRoute(SimRoute simRoute) {
		String insertSQL="insert into simroute (device_id,prefix,port) values (?,?,?)";
		JdbcUtils.getJdbcOperator().update(insertSQL,simRoute.getDevice_id(),simRoute.getPrefix(),simRoute.getPort());
	}

	@Override
	public void editSimRoute(SimRoute simRoute) {
	    // The route is matched by simroute_id alone, so its device_id can be changed along with
	    // the prefix and port.
	    String updateSQL="update simroute set device_id=?, prefix=?, port =? where simroute_id = ?";
	    JdbcUtils.getJdbcOperator().update(updateSQL,simRoute.getDevice_id(),simRoute.getPrefix(),simRoute.getPort(),simRoute.getSimroute_id());
	}

	@Override
	public void removeSimRoute(int id) {
		String deleteSQL = "delete from simroute where simroute_id = ?";
		JdbcUtils.getJdbcOperator().update(deleteSQL, id);
	}

	@Override
	public void removeAll() {
		// Clears routes for all devices at once.
		String deleteSQL = "delete from simroute where 1 = 1";
		JdbcUtils.getJdbcOperator().update(deleteSQL);
	}
	
	/**
	 * 查询路由总数
	 */
	@Override
	public int querySimRouteTotal(){
		String querySQL = "select count(*) from simroute";
		return JdbcUtils.getJdbcOperator().queryForInt(querySQL);
	}
	
	/**
	 * Unordered paging with a 1-based page. For example, page 2 with 10 rows starts at offset 10.
	 */
	@Override
	public List<SimRoute> querySimRouteDetail(int page,int rows){
		String querySQL = "select * from simroute limit ?,?";
		int start=(page-1)*rows;
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, SimRoute.class, start,rows);
	}

	/**
	 * Returns every route of one device, used where routes are needed per device rather than
	 * paged.
	 */
	@Override
	public List<SimRoute> getRoutesByDev(int dev_id){
		String querySQL = "select * from simroute where device_id = ?";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL,SimRoute.class,dev_id);
	}

}
