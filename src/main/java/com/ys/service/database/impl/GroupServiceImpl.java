/*
 * Forwards group listing, creation, deletion and name checks to the group DAO from
 * DAOFactory.getInstance(), keeping no state between calls.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.GroupList;
import com.ys.service.database.IGroupService;

import java.util.List;

public class GroupServiceImpl implements IGroupService {

	/**
	 * Uses the same name filter as getGroupTotal, so the two calls should receive matching names
	 * when a page and its count are shown together.
	 */
	public List<GroupList> getGroups(int page, int size, String name) {
		return DAOFactory.getInstance().getGroupDAO().getGroups(page, size, name);
	}

	public int getGroupTotal(String name) {
		return DAOFactory.getInstance().getGroupDAO().getGroupTotal(name);
	}

	/**
	 * The member ids travel as a single String and are not split or checked here.
	 */
	public void addGroup(String name, String ids) {
		DAOFactory.getInstance().getGroupDAO().addGroup(name, ids);
	}

	public void deleteGroup(String ids) {
		DAOFactory.getInstance().getGroupDAO().deleteGroup(ids);
	}

	public List<GroupList> getAll() {
		return DAOFactory.getInstance().getGroupDAO().getAll();
	}

	public List<GroupList> getSystemAll() {
		return DAOFactory.getInstance().getGroupDAO().getSystemAll();
	}

	public boolean existGroupName(String name) {
		return DAOFactory.getInstance().getGroupDAO().existGroupName(name);
	}
}
