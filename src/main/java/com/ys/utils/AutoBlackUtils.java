/*
 * Checks one received message against the auto-blacklist keywords of every system user. When any
 * of a user's keywords appears in the content, the sender is saved to that user's blacklist with
 * type 2, unless the blacklist service already reports that entry.
 */
package com.ys.utils;

import com.ys.domain.database.Blacklist;
import com.ys.domain.database.Inbox;
import com.ys.domain.database.User;
import com.ys.service.database.ServiceFactory;

import java.util.List;

/**
 * 自动添加黑名单工具类
 */
public class AutoBlackUtils {
	//对一条消息进行关键字检测
	public static void checkKeyword(Inbox inbox) {
		String content = inbox.getContent();  //短信内容
		String phone = inbox.getSender();  //获取发信人账号
		
		//对该条信息进行所有账户的自动黑名单检测
		List<User> users = ServiceFactory.getInstance().getUserService().getSystemAll();
		// Every user from getSystemAll is checked, so one message can blacklist the same sender
		// for several users.
		for(User user : users) {
			String autokey = user.getAutoblackkey();
			if(autokey == null)
				//不存在自动添加黑名单关键字
				continue;
			
			//判断该账户是否存在该关键字
			String[] keys = autokey.split(";");
			// Keywords are split on semicolons. For example, "ad;;spam" gives "ad", "" and "spam",
			// and the empty piece is skipped because contains("") is true for any content.
			for(int i = 0; i < keys.length; i++) {
				//空关键字不匹配
				if(keys[i].equals("")) continue;
				
				if(content.contains(keys[i])) {
					//判断是否已经在黑名单表中
					if(!ServiceFactory.getInstance().getBlacklistService().isBlacklist(user.getUsername(), phone, 2)) {
						Blacklist blacklist = new Blacklist();
						blacklist.setNumber(phone);
						blacklist.setType(2);
						blacklist.setUser(user.getUsername());
						ServiceFactory.getInstance().getBlacklistService().save(blacklist);
					}
				}
			}
		}
	}
}
