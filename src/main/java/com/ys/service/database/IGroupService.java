/*
 * Declares group persistence. getGroups pages by start and offset with a name filter, and
 * getGroupTotal takes the same name filter for the matching count.
 */
package com.ys.service.database;

import com.ys.domain.database.GroupList;

import java.util.List;

public interface IGroupService {
	List<GroupList> getGroups(int start, int offset, String groupname);
	int getGroupTotal(String groupname);
	void addGroup(String groupName, String remark);
	void deleteGroup(String ids);
	List<GroupList> getAll();
	List<GroupList> getSystemAll();
	boolean existGroupName(String groupName);
}
