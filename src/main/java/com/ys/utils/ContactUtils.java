/*
 * Builds a sender's display text: the contact name with the number in parentheses, such as
 * "Tom(12345)", when the user's address book has that number, and otherwise the bare number.
 */
package com.ys.utils;

import com.ys.domain.database.Contact;
import com.ys.service.database.ServiceFactory;

/**
 * 发信人工具类
 */
public class ContactUtils {
	public static String getContactStr(String user, String sender) {
		Contact contact = ServiceFactory.getInstance().getContactService().getContact(user, sender); //从通讯录中查找该联系人
		if(contact != null)
			return contact.getName() + "(" + sender + ")";
		else
			return sender;
	}	
}
