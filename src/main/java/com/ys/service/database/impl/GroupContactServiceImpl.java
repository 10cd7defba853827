/*
 * Forwards contact-to-group membership operations to the group-contact DAO obtained from
 * DAOFactory.getInstance() on every call. The class holds no state and adds no checks, so
 * ordering, such as removing old contacts before or after editing a group, is up to the caller.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.Contact;
import com.ys.domain.database.GroupContact;
import com.ys.service.database.IGroupContactService;

import java.util.List;

public class GroupContactServiceImpl implements IGroupContactService {

	public void deleteContact(int contact_id) {
		DAOFactory.getInstance().getGroupContactDAO().deleteContact(contact_id);
	}

	public int getContactNumber(int group_id) {
		return DAOFactory.getInstance().getGroupContactDAO().getContactNumber(group_id);
	}

	public List<Contact> getGroupContact(int id, String user) {
		return DAOFactory.getInstance().getGroupContactDAO().getGroupContact(id, user);
	}

	public void deleteGroup(int id) {
		DAOFactory.getInstance().getGroupContactDAO().deleteGroup(id);
	}

	/**
	 * Takes the same id and user pair as getGroupContact and sends them to the DAO's separate
	 * getOutGroupContact query.
	 */
	public List<Contact> getOutGroupContact(int id, String user) {
		return DAOFactory.getInstance().getGroupContactDAO().getOutGroupContact(id, user);
	}

	/**
	 * The contact ids are Strings and are passed on as is, with no conversion to numbers here.
	 */
	public void editGroup(int group_id, List<String> contact_ids) {
		DAOFactory.getInstance().getGroupContactDAO().editGroup(group_id, contact_ids);
	}

	/**
	 * Takes the same group id and String list shape as editGroup, so callers can hand one list to
	 * both.
	 */
	public void deleteOldContact(int group_id, List<String> contact_ids) {
		DAOFactory.getInstance().getGroupContactDAO().deleteOldContact(group_id, contact_ids);
	}

	public List<GroupContact> getGroupContactList(int id, String user, int page, int rows) {
		return DAOFactory.getInstance().getGroupContactDAO().getGroupContactList(id, user, page, rows);
	}

	/**
	 * The group id array is passed through untouched; a null or empty array is not checked here.
	 */
	public void saveContactGroup(int contact_id, String[] group_ids) {
		DAOFactory.getInstance().getGroupContactDAO().saveContactGroup(contact_id, group_ids);
	}

	public List<Integer> getContactGroupIds(String contact_id) {
		return DAOFactory.getInstance().getGroupContactDAO().getContactGroupIds(contact_id);
	}

	public List<GroupContact> getUserGroupData() {
		return DAOFactory.getInstance().getGroupContactDAO().getUserGroupData();
	}

	public List<GroupContact> getSystemAll() {
		return DAOFactory.getInstance().getGroupContactDAO().getSystemAll();
	}
}
