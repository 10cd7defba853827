/*
 * Declares contact persistence. Reads come paged with name and phone filters, as a whole table, or
 * as a single contact found by id, phone, or name and phone.
 */
package com.ys.service.database;

import com.ys.domain.database.Contact;

import java.util.List;

public interface IContactService {
	/**
	 * The parameter types and order match getContacts, so the same request values can produce both
	 * the count and the page.
	 */
	int getTotal(int page, int rows, String s_name, String s_phone);
	List<Contact> getContacts(int page, int rows, String s_name, String s_phone);
	void saveContact(Contact contact);
	void editContact(Contact contact);
	void deleteContact(int contact_id);
	Contact findContact(int contact_id);
	String getName(String phone);
	List<Contact> getAll();
	int getTotal();
	boolean existPhone(String phone);
	boolean existPhone(String phone, int contact_id);
	void deleteAll();
	void deleteContact(String ids);
	int getContactId(String phone);
	List<Contact> getSystemAll();
	Contact getContact(String user, String phone);
}
