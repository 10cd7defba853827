/*
 * Manages SIM route records by forwarding create, edit, delete, paging and per-device lookups to
 * the SIM route DAO from DAOFactory.getInstance(). The class keeps no state between calls.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.SimRoute;
import com.ys.service.database.ISimRouteService;

import java.util.List;

public class SimRouteServiceImpl implements ISimRouteService{

	public void saveSimRoute(SimRoute simRoute) {
		DAOFactory.getInstance().getSimRouteDAO().saveSimRoute(simRoute);
	}

	public void editSimRoute(SimRoute simRoute) {
		DAOFactory.getInstance().getSimRouteDAO().editSimRoute(simRoute);
	}

	public void removeSimRoute(int id) {
		DAOFactory.getInstance().getSimRouteDAO().removeSimRoute(id);
	}

	/**
	 * Takes no filter, matching querySimRouteDetail, which pages by page and rows alone.
	 */
	public int querySimRouteTotal() {
		return DAOFactory.getInstance().getSimRouteDAO().querySimRouteTotal();
	}

	public List<SimRoute> querySimRouteDetail(int page, int rows){
		return DAOFactory.getInstance().getSimRouteDAO().querySimRouteDetail(page, rows);
	}

	/**
	 * Forwards to the DAO's removeAll with no arguments, unlike removeSimRoute, which takes a
	 * single id.
	 */
	public void removeAll() {
		DAOFactory.getInstance().getSimRouteDAO().removeAll();
	}

	/**
	 * Looks routes up by the int device id as given.
	 */
	public List<SimRoute> getRoutesByDev(int dev_id) {
		return DAOFactory.getInstance().getSimRouteDAO().getRoutesByDev(dev_id);
	}
}
