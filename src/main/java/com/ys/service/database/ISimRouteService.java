/*
 * Declares SimRoute persistence, with paged listing, a total count and lookup of routes by device
 * id.
 */
package com.ys.service.database;

import com.ys.domain.database.SimRoute;

import java.util.List;

public interface ISimRouteService {
	void saveSimRoute(SimRoute simRoute);
	void editSimRoute(SimRoute simRoute);
	void removeSimRoute(int id);
	void removeAll();
	int querySimRouteTotal();
	List<SimRoute> querySimRouteDetail(int page, int rows);
	List<SimRoute> getRoutesByDev(int dev_id);
}
