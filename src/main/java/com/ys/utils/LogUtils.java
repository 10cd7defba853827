/*
 * Saves one operation log entry for the current Struts2 request, holding the client IP, the
 * current time, the type code and the session user's name. Codes 1 to 18 index LOG_TITLE directly,
 * and entry 0 is only a blank placeholder. For example, SEND_MSG is 10 and maps to LOG_TITLE[10],
 * "发送短信". A new code therefore needs its title at the same index.
 */
package com.ys.utils;

import com.opensymphony.xwork2.ActionContext;
import com.ys.domain.database.Log;
import com.ys.domain.database.User;
import com.ys.service.database.ServiceFactory;

import java.util.Date;

import org.apache.struts2.ServletActionContext;

public class LogUtils {
	//系统操作日志类型
	public static int LOG_OUT = 1; //"退出系统"
	public static int LOG_IN = 2;    //"登录系统"
	public static int ADD_CONTACT = 3; //"添加联系人"
	public static int EDIT_CONTACT = 4; //"编辑联系人"
	public static int DEL_CONTACT = 5; //"删除联系人"
	public static int ADD_GROUP = 6; //"添加群组"
	public static int DEL_GROUP = 7; //"删除群组"
	public static int EDIT_GROUP = 8; //"编辑群组"
	public static int DEL_INBOX_MSG = 9; //"删除收件箱短信"
	public static int SEND_MSG = 10; //"发送短信"
	public static int DEL_OUTBOX_MSG = 11; //"删除发信箱短信"
	public static int ADD_DEVICE = 12; //"添加设备"
	public static int DEL_DEVICE = 13; //"删除设备"
	public static int EDIT_DEVICE = 14; //"编辑设备"
	public static int ADD_USER = 15; //"添加用戶"
	public static int DEL_USER = 16; //"刪除用戶"
	public static int ALTER_PASSWORD = 17; //"更改密码"
	public static int ALTER_USER_DEVICE = 18; //"更改用户权限"
	/*************************************************************************
	*                          系统日志记录表                                 *
	**************************************************************************/
	public static String[] LOG_TITLE = {
		"     ",
		"退出系统",
		"登录系统",
		"添加联系人",
		"编辑联系人",
		"删除联系人",
		"添加群组",
		"删除群组",
		"编辑群组",
		"删除收件箱短信",
		"发送短信",
		"删除发信箱短信",
		"添加设备",
		"删除设备",
		"编辑设备",
		"添加用戶",
		"刪除用戶",
		"更改密码",
		"更改用户权限"
	};
	
	//保存当前系统操作到日志中
	public static void saveLog(int type) {
		Log log = new Log();
		// With no "user" in the session, user is null and user.getUsername() below throws a
		// NullPointerException before anything is saved.
		User user = (User) ActionContext.getContext().getSession().get("user");  //获取当前操作用户
		
		//实体赋值
		log.setIp(ServletActionContext.getRequest().getRemoteAddr());
		// The time is stored as text in "yyyy-MM-dd HH:mm:ss" form.
		log.setTime(DateUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
		log.setType(type);
		log.setUser(user.getUsername());
		ServiceFactory.getInstance().getLogService().saveLog(log);  //操作日志入库
	}
}
