/*
 * Turns contacts, inbox and outbox messages, saved texts and templates into text records for
 * backup files. A contact becomes one comma-separated line, with every field wrapped in double
 * quotes by csvString. The other types become labelled "Label:value" lines, each ending in a
 * newline. The methods keep no state and can be called in any order.
 */
package com.ys.utils;

import com.ys.domain.database.ConstSMS;
import com.ys.domain.database.Contact;
import com.ys.domain.database.Inbox;
import com.ys.domain.database.Outbox;
import com.ys.domain.database.Template;

/**
 * 备份文件格式生成工具类
 */
public class BackUpFormatUtils {
	//生成联系人数据备份格式
	public static String generateContactFormat(Contact contact) {
		// Nine fields are written in a fixed order: name, phone, company, job, email, address,
		// birthday, zipcode, remark. There is no trailing newline, so a reader of the backup must
		// rely on this column order.
		StringBuilder sb = new StringBuilder();
		sb.append(csvString(contact.getName()));
		sb.append(",");
		sb.append(csvString(contact.getPhone()));
		sb.append(",");
		sb.append(csvString(contact.getCompany()));
		sb.append(",");
		sb.append(csvString(contact.getJob()));
		sb.append(",");
		sb.append(csvString(contact.getEmail()));
		sb.append(",");
		sb.append(csvString(contact.getAddress()));
		sb.append(",");
		sb.append(csvString(contact.getBirthday()));
		sb.append(",");
		sb.append(csvString(contact.getZipcode()));
		sb.append(",");
		sb.append(csvString(contact.getRemark()));
		return sb.toString();
	}
	
	//生成收件箱备份格式
	public static String generateInboxFormat(Inbox inbox) {
		StringBuilder sb = new StringBuilder();
		// String concatenation writes a null field as the text "null".
		sb.append("Receive Time:" + inbox.getTime() + "\n");
		sb.append("Sender:" + inbox.getSender() + "\n");
		sb.append("Content:" + inbox.getContent() + "\n");
		return sb.toString();		
	}
	

	//生成发件箱备份格式
	public static String generateOutboxFormat(Outbox outbox) {
		StringBuilder sb = new StringBuilder();
		sb.append("Send Time:" + outbox.getTime() + "\n");
		sb.append("Destination Number:" + outbox.getPhone() + "\n");
		sb.append("Content:" + outbox.getContent() + "\n");
		sb.append("Send Status:" + outbox.getStatus() + "\n");
		return sb.toString();			
	}
	

	//生成常用短信备份格式
	public static String generateConstSMSFormat(ConstSMS constSMS) {
		StringBuilder sb = new StringBuilder();
		sb.append("Content:" + constSMS.getContent() + "\n");
		return sb.toString();			
	}
	

	//生成模板备份格式
	public static String generateTemplateFormat(Template template) {
		StringBuilder sb = new StringBuilder();
		sb.append("Template Name:" + template.getName() + "\n");
		sb.append("Content:" + template.getContent() + "\n");
		sb.append("Match Character:" + template.getMatchchar() + "\n");
		return sb.toString();	
	}
	
	//给字符串两边加上双引号
	private static String csvString(String str) {
		StringBuilder sb = new StringBuilder();
		sb.append("\"");
		sb.append(str == null ? "" : str.replace("\"", "\"\""));
		sb.append("\"");
		return sb.toString();
	}
}
