/*
 * Implements the contact service by delegating every call to the contact DAO, which is fetched
 * from DAOFactory.getInstance() each time. The class holds no fields, so nothing is cached between
 * calls, and DAO results, nulls and exceptions reach the caller unchanged.
 */
package com.ys.service.database.impl;

import com.ys.dao.DAOFactory;
import com.ys.domain.database.Contact;
import com.ys.service.database.IContactService;

import java.util.List;

public class ContactServiceImpl implements IContactService {

	@Override
	public int getTotal() {
		return DAOFactory.getInstance().getContactDAO().getTotal();
	}

	@Override
	public List<Contact> getContacts(int page, int rows, String s_name, String s_phone) {
		return DAOFactory.getInstance().getContactDAO().getContacts(page, rows, s_name, s_phone);
	}

	@Override
	public void saveContact(Contact contact) {
		DAOFactory.getInstance().getContactDAO().saveContact(contact);
	}

	@Override
	public void editContact(Contact contact) {
		DAOFactory.getInstance().getContactDAO().editContact(contact);
	}

	@Override
	public void deleteContact(int contact_id) {
		DAOFactory.getInstance().getContactDAO().deleteContact(contact_id);
	}

	@Override
	public Contact findContact(int contact_id) {
		return DAOFactory.getInstance().getContactDAO().findContact(contact_id);
	}

	@Override
	public String getName(String sender) {
		return DAOFactory.getInstance().getContactDAO().getName(sender);
	}

	@Override
	public List<Contact> getAll() {
		return DAOFactory.getInstance().getContactDAO().getAll();
	}

	@Override
	public int getTotal(int page, int rows, String s_name,
			String s_phone) {
		return DAOFactory.getInstance().getContactDAO().getTotal(page, rows, s_name, s_phone);
	}

	@Override
	public boolean existPhone(String phone) {
		return DAOFactory.getInstance().getContactDAO().existPhone(phone);
	}

	/**
	 * This overload is chosen at compile time by its extra int argument and goes to the DAO's
	 * two-argument existPhone.
	 */
	@Override
	public boolean existPhone(String phone, int id) {
		return DAOFactory.getInstance().getContactDAO().existPhone(phone, id);
	}

	@Override
	public void deleteAll() {
		DAOFactory.getInstance().getContactDAO().deleteAll();
	}

	/**
	 * Differs from deleteContact(int) only by parameter type; a String of ids goes to the DAO's
	 * String overload.
	 */
	@Override
	public void deleteContact(String ids) {
		DAOFactory.getInstance().getContactDAO().deleteContact(ids);
	}

	@Override
	public int getContactId(String phone) {
		return DAOFactory.getInstance().getContactDAO().getContactId(phone);
	}

	@Override
	public List<Contact> getSystemAll() {
		return DAOFactory.getInstance().getContactDAO().getSystemAll();
	}

	@Override
	public Contact getContact(String user, String phone) {
		return DAOFactory.getInstance().getContactDAO().getContact(user, phone);
	}

}
