/*
 * Declares the link between contacts and groups: listing members and non-members of a group for a
 * user, counting members, replacing or trimming a group's members from lists of contact ids, and
 * placing one contact into several groups.
 */
package com.ys.dao;

import com.ys.domain.database.Contact;
import com.ys.domain.database.GroupContact;

import java.util.List;

/**
 * Contact ids are passed as strings in lists or arrays for bulk edits, but as an int where a
 * single contact is removed.
 */
public interface IGroupContactDAO {

	/** 删除该联系人所在的所有组 */
	public void deleteContact(int contact_id);

	/** 获取组的联系人总条数 */
	public int getContactNumber(int group_id);

	/** 获取指定组中的所有联系人列表 */
	public List<Contact> getGroupContact(int group_id, String user);

	/** 删除组中的所有联系人 */
	public void deleteGroup(int group_id);

	/** 获取不在指定组中的所有联系人列表 */
	public List<Contact> getOutGroupContact(int group_id, String user);

	/** 编辑组 */
	public void editGroup(int group_id, List<String> contact_ids);

	/** 删除旧联系人 */
	public void deleteOldContact(int group_id, List<String> contact_ids);

	/** 获取指定组中联系人列表 */
	public List<GroupContact> getGroupContactList(int group_id, String user, int page, int rows);

	/** 保存联系人到组中 */
	public void saveContactGroup(int contact_id, String[] group_ids);

	/** 获取联系人所在的组 */
	public List<Integer> getContactGroupIds(String contact_id);

	/** 获取用户所拥有的联系人所在的组信息 */
	public List<GroupContact> getUserGroupData();

	/** 获取系统中所有的联系人所在组信息 */
	public List<GroupContact> getSystemAll();
}
