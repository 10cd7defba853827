/*
 * Backs up and restores application data through files in the web application's download
 * directory. userBackup writes a text file with one section per data kind, and BackUpFormatUtils
 * builds each entry. systemBackup serializes ten entity lists with Java object serialization.
 * systemRestore reads those ten lists back in the same order and replaces each table's rows by
 * reflection inside a transaction. Each public action reports its outcome only in dataMap, as a
 * success flag plus either the file name or a numeric errorCode, and every return is SUCCESS.
 */
package com.ys.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.ys.domain.database.ConstSMS;
import com.ys.domain.database.Contact;
import com.ys.domain.database.Device;
import com.ys.domain.database.GroupContact;
import com.ys.domain.database.GroupList;
import com.ys.domain.database.Inbox;
import com.ys.domain.database.Outbox;
import com.ys.domain.database.Template;
import com.ys.domain.database.User;
import com.ys.domain.database.UserDevice;
import com.ys.jdbc.JdbcUtils;
import com.ys.jdbc.TransactionManager;
import com.ys.jdbc.impl.TransactionManagerImpl;
import com.ys.service.database.ServiceFactory;
import com.ys.utils.BackUpFormatUtils;
import com.ys.utils.Constant;
import com.ys.utils.DateUtils;
import com.ys.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.ServletActionContext;

public class BackupAndRestoreAction  extends ActionSupport{
	private String filename;
	/**
	 * Response payload; each action clears it before filling it, so no keys carry over from an
	 * earlier call on the same instance.
	 */
	private Map<String,Object> dataMap=new HashMap<String,Object>();
	/**
	 * Working lists that the backup methods fill before writing; systemRestore reads into its own
	 * local list instead.
	 */
	List<Contact> contactList=new ArrayList<Contact>();
	List<GroupList> groupList=new ArrayList<GroupList>(); 
	List<GroupContact> groupContactList=new ArrayList<GroupContact>();
	List<Inbox> inboxList=new ArrayList<Inbox>();
	List<Outbox> outboxList=new ArrayList<Outbox>();
	List<ConstSMS> constSMSList=new ArrayList<ConstSMS>();
	List<Template> templateList=new ArrayList<Template>();
	
	List<User> userList=new ArrayList<User>();
	List<Device> deviceList=new ArrayList<Device>();
	List<UserDevice> userDeviceList=new ArrayList<UserDevice>();
	
	public String userBackup(){
		// Requires a session created by LoginAction.execute, which stores both user and dev_id;
		// login_m stores no dev_id, and unboxing a missing value throws NullPointerException.
		User user=(User)ActionContext.getContext().getSession().get("user");
		int dev_id=(Integer)ActionContext.getContext().getSession().get("dev_id");
		Device device=ServiceFactory.getInstance().getDeviceService().findDevice(dev_id);
		Date date=new Date();
		// Real filesystem path of the download directory; the file name is appended after the
		// separator from StringUtils.getFileConnectChar.
		String filepath=ServletActionContext.getServletContext().getRealPath(Constant.DOWNLOAD_PATH);
		// Example: user admin on device gw1 gives the prefix, then admin_gw1_, then the day in
		// yyyy-MM-dd form, then .ysud.
		String filename=Constant.BACKUP_PREFIX+user.getUsername()+"_"+device.getName()+"_"+DateUtils.dateToString(date, "yyyy-MM-dd")+".ysud";
		File backupFile=new File(filepath+StringUtils.getFileConnectChar()+filename);
		
		contactList=ServiceFactory.getInstance().getContactService().getAll();
		inboxList=ServiceFactory.getInstance().getInboxService().getAll();
		outboxList=ServiceFactory.getInstance().getOutboxService().getAll();
		constSMSList=ServiceFactory.getInstance().getConstSMSService().getAll();
		templateList=ServiceFactory.getInstance().getTemplateService().getAll();
		try {
			// PrintWriter truncates an existing file of the same name, so a second backup on the
			// same day by the same user for the same device replaces the first.
			PrintWriter writer=new PrintWriter(backupFile);
			writer.write("[Contact Back Up]\n");
			// Only contact entries get an explicit newline; the other sections write each
			// formatter's string exactly as returned.
			for(Contact c:contactList){
				String str=BackUpFormatUtils.generateContactFormat(c);
				writer.write(str+"\n");
			}
			writer.write("\n[Inbox Back Up]\n");
			for(Inbox inbox:inboxList){
				String str=BackUpFormatUtils.generateInboxFormat(inbox);
				writer.write(str);
			}
			writer.write("\n[Outbox Back Up]\n");
			for(Outbox outbox:outboxList){
				String str=BackUpFormatUtils.generateOutboxFormat(outbox);
				writer.write(str);
			}
			writer.write("\n[Const SMS Back Up]\n");
			for(ConstSMS constSMS:constSMSList){
				String str=BackUpFormatUtils.generateConstSMSFormat(constSMS);
				writer.write(str);
			}
			
			writer.write("\n[SMS Template Back Up]\n");
			for(Template t:templateList){
				String str=BackUpFormatUtils.generateTemplateFormat(t);
				writer.write(str);
			}
			writer.close();
		} catch (FileNotFoundException e) {
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("errorCode", 1);
			return SUCCESS;
		}
		
		dataMap.clear();
		dataMap.put("success", true);
		// Only the bare file name is returned, not the full path.
		dataMap.put("file", filename);
		return SUCCESS;
	}
	
	/**
	 * Serializes the ten lists in the exact order of the SYSTEM_TABLES rows; systemRestore reads
	 * them back by position, so reordering or adding a list here needs the same change in that
	 * array.
	 */
	public String systemBackup(){
		//*.yssd files
		String filepath=ServletActionContext.getServletContext().getRealPath(Constant.DOWNLOAD_PATH);
		Date date=new Date();
		// The name is the prefix, then System_, the product version, an underscore, the day as
		// yyyy-MM-dd and .yssd; it carries no user or device.
		String filename=Constant.BACKUP_PREFIX+"System_"+Constant.PRODUCT_VERSION+"_"+DateUtils.dateToString(date, "yyyy-MM-dd")+".yssd";
		File backupFile=new File(filepath+StringUtils.getFileConnectChar()+filename);
		
		contactList=ServiceFactory.getInstance().getContactService().getSystemAll();
		groupList=ServiceFactory.getInstance().getGroupService().getSystemAll();
		groupContactList=ServiceFactory.getInstance().getGroupContactService().getSystemAll();
		inboxList=ServiceFactory.getInstance().getInboxService().getSystemAll();
		outboxList=ServiceFactory.getInstance().getOutboxService().getSystemAll();
		constSMSList=ServiceFactory.getInstance().getConstSMSService().getSystemAll();
		templateList=ServiceFactory.getInstance().getTemplateService().getSystemAll();
		
		userList=ServiceFactory.getInstance().getUserService().getSystemAll();
		deviceList=ServiceFactory.getInstance().getDeviceService().getSystemAll();
		userDeviceList=ServiceFactory.getInstance().getUserDeviceService().getSystemAll();
		
		// try-with-resources closes the stream on every path, which flushes the buffered data on
		// success.
		try (ObjectOutputStream oos=new ObjectOutputStream(new FileOutputStream(backupFile))) {
			oos.writeObject(contactList);
			oos.writeObject(groupList);
			oos.writeObject(groupContactList);
			oos.writeObject(inboxList);
			oos.writeObject(outboxList);
			oos.writeObject(constSMSList);
			oos.writeObject(templateList);
			
			oos.writeObject(userList);
			oos.writeObject(deviceList);
			oos.writeObject(userDeviceList);
		} catch (FileNotFoundException e) {
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("errorCode", 1);
			return SUCCESS;
		} catch (IOException e) {
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("errorCode", 2);
			return SUCCESS;
		}
		
		dataMap.clear();
		dataMap.put("success", true);
		dataMap.put("file", filename);
		return SUCCESS;
	}
	
	/**
	 * Restores a file written by systemBackup and named by filename, which must be set before the
	 * call.
	 */
	public String systemRestore(){
		String filepath=ServletActionContext.getServletContext().getRealPath(Constant.DOWNLOAD_PATH);
		File backupFile=new File(filepath+StringUtils.getFileConnectChar()+filename);
		// Cleared once up front, so each exit path only adds its own keys.
		dataMap.clear();
		try {
			ObjectInputStream ois=new ObjectInputStream(new FileInputStream(backupFile));
			List<List<?>> lists=new ArrayList<List<?>>();
			// All ten lists are read before any table is touched. A short file ends in
			// EOFException and a non-list object in ClassCastException; both are reported as
			// errorCode 2 with the database unchanged.
			for(int i=0;i<SYSTEM_TABLES.length;i++)
				lists.add((List<?>)ois.readObject());
			ois.close();
			// The deletes and inserts run between beginTransaction and commit. A failure in any
			// table rolls back, is rethrown and reaches the outer catch as errorCode 2, and
			// endTransaction runs either way.
			TransactionManager transactionManager=new TransactionManagerImpl();
			transactionManager.beginTransaction();
			try {
				for(int i=0;i<SYSTEM_TABLES.length;i++)
					restoreTable(SYSTEM_TABLES[i][0], SYSTEM_TABLES[i][1].split(","), lists.get(i));
				transactionManager.commit();
			} catch (Exception e) {
				transactionManager.rollback();
				throw e;
			} finally {
				transactionManager.endTransaction();
			}
		} catch (FileNotFoundException e) {
			dataMap.put("success", false);
			dataMap.put("errorCode", 1);
			return SUCCESS;
		} catch (Exception e) {
			dataMap.put("success", false);
			dataMap.put("errorCode", 2);
			return SUCCESS;
		}
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	//systemBackup写入的顺序：表名与其列，列值取自同名getter，id保留
	private static final String[][] SYSTEM_TABLES={
		{"contact","contact_id,name,phone,user,py,company,job,email,address,birthday,zipcode,remark"},
		{"grouplist","group_id,name,user"},
		{"groupcontact","groupcontact_id,group_id,contact_id,user"},
		{"inbox","inbox_id,sender,content,status,time,sim,pushed,device_id"},
		{"outbox","outbox_id,phone,content,time,sim,status,hash_id,user,device_id"},
		{"constsms","constsms_id,content,user"},
		{"template","template_id,name,content,matchchar,user,startrow,startcol"},
		{"user","user_id,username,password,authority,createtime,autoblackkey,notifynumber"},
		{"device","device_id,name,ip,port,login_name,login_pwd"},
		{"userdevice","userdevice_id,user_id,device_id,sims"}};
	
	/**
	 * Empties the table, then inserts each row with its values bound as parameters; table and
	 * column names come only from SYSTEM_TABLES. An empty rows list leaves the table empty. Any
	 * exception, including NoSuchMethodException for a missing getter, propagates to systemRestore
	 * and triggers the rollback.
	 */
	private void restoreTable(String table,String[] columns,List<?> rows) throws Exception{
		JdbcUtils.getJdbcOperator().update("delete from "+table);
		// Example for grouplist: insert into grouplist (group_id,name,user) values (?,?,?), since
		// ",?" is repeated columns.length-1 = 2 times. A zero-length column array would make
		// repeat throw IllegalArgumentException.
		String sql="insert into "+table+" ("+String.join(",", columns)+") values (?"+",?".repeat(columns.length-1)+")";
		for(Object row:rows){
			Object[] values=new Object[columns.length];
			for(int i=0;i<columns.length;i++)
				values[i]=row.getClass().getMethod("get"+columns[i].substring(0,1).toUpperCase()+columns[i].substring(1)).invoke(row);
			JdbcUtils.getJdbcOperator().update(sql, values);
		}
	}
	
	public String getFilename() {
		return filename;
	}
	/**
	 * Filled from the request; systemRestore appends it to the download directory path.
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public Map<String, Object> getDataMap() {
		return dataMap;
	}
	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}
}
