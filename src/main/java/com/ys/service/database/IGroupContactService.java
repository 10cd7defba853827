/*
 * Declares the links between contacts and groups. Groups are addressed by id together with the
 * user name, and getGroupContactList pages with page and rows.
 */
package com.ys.service.database;

import com.ys.domain.database.Contact;
import com.ys.domain.database.GroupContact;

import java.util.List;

public interface IGroupContactService {
	void deleteContact(int contact_id);
	int getContactNumber(int group_id);
	List<Contact> getGroupContact(int group_id, String user);
	void deleteGroup(int id);
	List<Contact> getOutGroupContact(int group_id, String user);
	void editGroup(int group_id, List<String> contact_ids);
	void deleteOldContact(int group_id, List<String> contact_ids);
	List<GroupContact> getGroupContactList(int group_id, String user,
			int page, int rows);
	/**
	 * Group identifiers arrive here as a String array, whereas editGroup takes a List of Strings.
	 */
	void saveContactGroup(int contact_id, String[] group_ids);
	List<Integer> getContactGroupIds(String contact_id);
	List<GroupContact> getUserGroupData();
	List<GroupContact> getSystemAll();
}
