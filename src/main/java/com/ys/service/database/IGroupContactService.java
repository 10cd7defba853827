/*
 * Declares the links between contacts and groups. Groups are addressed both by id and by name, and
 * getGroupContactList pages with start and offset.
 */
package com.ys.service.database;

import com.ys.domain.database.Contact;
import com.ys.domain.database.GroupContact;

import java.util.List;

public interface IGroupContactService {
	void deleteContact(int id);
	int getContactNumber(int group_id);
	List<Contact> getGroupContact(int groud_id, String groupname);
	void deleteGroup(int id);
	List<Contact> getOutGroupContact(int id, String groupname);
	void editGroup(int contactId, List<String> tmpGroup);
	void deleteOldContact(int id, List<String> tmpContact);
	List<GroupContact> getGroupContactList(int contactGroupId, String groupContact,
			int start, int offset);
	/**
	 * Group identifiers arrive here as a String array, whereas editGroup takes a List of Strings.
	 */
	void saveContactGroup(int contactId, String[] groups);
	List<Integer> getContactGroupIds(String phone);
	List<GroupContact> getUserGroupData();
	List<GroupContact> getSystemAll();
}
