/*
 * Holds shared paths, buffer size, version text and backup file name prefixes, plus a process-wide
 * counter that hands out increasing action ids.
 */
package com.ys.utils;

/**
 * 常量类
 *
 */
public class Constant {
	//下载路径
	public static final String DOWNLOAD_PATH = "/download";
	//上传路径
	public static String UPLOAD_PATH = "/upload";	
	//普通文件临时存放缓存大小
	public static int BUF_SIZE = 1024;
	//产品版本
	public static final String PRODUCT_VERSION = "2.0";
	
	
	//公共数据备份类型
	public static final String BACKUP_PREFIX = "backup_";
	//发件箱数据备份类型
	public static final String BACKUP_PREFIX_OUTBOX = "backup_outbox_";
	//收件箱数据备份类型
	public static final String BACKUP_PREFIX_INBOX = "backup_inbox_";
	//联系人数据备份类型
	public static final String BACKUP_PREFIX_CONTACT = "backup_contact_";
	
	/*------------actionid自动递增功能-----------------*/
	public static int actionid = 1;
	//获取actionid，同步防止多个线程同时获取actionid出现重复
	public static synchronized int getActionID() {
		// The method is synchronized on the class, so no two callers read the same value before it
		// is incremented. The first call returns 1 and the next returns 2.
		return actionid++;
	}
}
