/*
 * Declares the contact store: paged, filtered listing with a matching count, single and bulk
 * removal, phone uniqueness checks, and lookups from phone number to name or id.
 */
package com.ys.dao;

import com.ys.domain.database.Contact;

import java.util.List;

public interface IContactDAO {

	/**
	 * Unfiltered total, beside the overload further down that takes paging and name and phone
	 * patterns.
	 */
	public int getTotal();

	public List<Contact> getContacts(int page, int rows, String nameLike, String phoneLike);

	/** 保存联系人 */
	public void saveContact(Contact contact);

	/** 修改联系人 */
	public void editContact(Contact contact);

	/** 删除联系人 */
	public void deleteContact(int contact_id);

	/** 根据联系人ID查找联系人 */
	public Contact findContact(int contact_id);

	/** 根据电话号码获取联系人名称 */
	public String getName(String phone);

	public List<Contact> getAll();

	/** 带有联系人条件筛选的查询 */
	public int getTotal(int page, int rows, String nameLike, String phoneLike);

	/** 是否存在相同号码的情况 */
	public boolean existPhone(String phone);

	/** 是否存在相同号码的情况 */
	public boolean existPhone(String phone, int contact_id);

	/** 清除所有的联系人 */
	public void deleteAll();

	/** 删除任意个联系人 */
	public void deleteContact(String contact_ids);

	/** 获取联系人编号 */
	public int getContactId(String phone);

	/** 获取系统中所有的联系人 */
	public List<Contact> getSystemAll();
	
	/**
	 * Takes the user explicitly, where getName and getContactId take only the phone.
	 */
	public Contact getContact(String user, String phone);

}
