/*
 * Declares group persistence. getGroups pages by page and size with a name filter, and
 * getGroupTotal takes the same name filter for the matching count.
 */
package com.ys.service.database;

import com.ys.domain.database.GroupList;

import java.util.List;

public interface IGroupService {
	List<GroupList> getGroups(int page, int size, String name);
	int getGroupTotal(String name);
	void addGroup(String name, String ids);
	void deleteGroup(String ids);
	List<GroupList> getAll();
	List<GroupList> getSystemAll();
	boolean existGroupName(String name);
}
