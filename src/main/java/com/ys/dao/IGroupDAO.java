/*
 * Declares group storage: paged listing filtered by name with a matching total, creation from a
 * name and an id string, bulk deletion by an id string, and a name uniqueness check.
 */
package com.ys.dao;

import com.ys.domain.database.GroupList;

import java.util.List;

public interface IGroupDAO {

	/** 获取组列表 */
	public List<GroupList> getGroups(int page, int rows, String name);

	/** 总组数 */
	public int getGroupTotal(String name);

	/** 添加组 */
	public void addGroup(String name, String ids);

	/** 删除指定组 */
	public void deleteGroup(String group_ids);

	/** 返回所有组 */
	public List<GroupList> getAll();

	/** 获取系统中的所有分组信息 */
	public List<GroupList> getSystemAll();

	/** 检查分组名称是否已经存在 */
	public boolean existGroupName(String name);

}
