/*
 * Declares storage of SIM routes bound to devices: add, edit, remove one or all, paged listing
 * with a total, and lookup of the routes for one device id.
 */
package com.ys.dao;

import com.ys.domain.database.SimRoute;

import java.util.List;

public interface ISimRouteDAO {

	/** 添加设备绑定的路由 */
	public void saveSimRoute(SimRoute simRoute);

	/** 编辑设备绑定的路由 */
	public void editSimRoute(SimRoute simRoute);

	/** 删除设备绑定的路由 */
	public void removeSimRoute(int id);

	/** 删除所有路由 */
	public void removeAll();

	/** 路由的总数 */
	public int querySimRouteTotal();

	/** 路由的记录 */
	public List<SimRoute> querySimRouteDetail(int page, int rows);

	/** 根据设备ID查询相应的路由规则 */
	public List<SimRoute> getRoutesByDev(int dev_id);
}
