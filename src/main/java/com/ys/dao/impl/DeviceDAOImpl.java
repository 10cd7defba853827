/*
 * Manages the device table and its devicelimit counters through the shared JdbcUtils operator.
 * getDeviceList and getDeviceTotal build the same optional filters, so a page and its total agree.
 * Saving a device also creates its first devicelimit row, and deleting a device first removes its
 * userdevice links. The limit methods keep per-device, per-port totals and running day, week and
 * month counts. setLimit and updateSendLimit update first and insert only when no row matched.
 * initDeviceLimit and resetDeviceLimit zero one counter, across all rows or for one device. No
 * query here reads the session user.
 */
package com.ys.dao.impl;

import com.ys.dao.IDeviceDAO;
import com.ys.domain.database.Device;
import com.ys.domain.database.DeviceLimit;
import com.ys.jdbc.JdbcUtils;
import com.ys.utils.MySQLUtils;

import java.util.List;

public class DeviceDAOImpl implements IDeviceDAO {

	@Override
	public List<Device> getDevices() {
		String sql = "select * from device";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Device.class);
	}

	@Override
	public Device findDevice(int dev_id) {
		String sql = "select * from device where device_id = ?";
		return JdbcUtils.getJdbcOperator().queryForJavaBean(sql, Device.class, dev_id);
	}

	@Override
	public List<Device> getDeviceList(int page, int row, String name, String ip,
			String port, String login_name, String login_pwd) {
		String sql = "select * from device where 1=1 ";
		if(name != null && !name.equals("")){
			// Text filters are LIKE substring matches on the escaped value, while port (below)
			// must match exactly.
			sql += " and name like '%" + MySQLUtils.handleEscapeChar(name) + "%'";
		}
		if(ip !=null && !ip.equals("")){
			sql +=" and ip like '%" + MySQLUtils.handleEscapeChar(ip) + "%'";
		}
		if(port != null && !port.equals("")){
			sql +=" and port ='" + MySQLUtils.handleEscapeChar(port) + "'";
		}
		if(login_name != null && !login_name.equals("")){
			sql +=" and login_name like '%" + MySQLUtils.handleEscapeChar(login_name) + "%'";
		}
		if(login_pwd != null && !login_pwd.equals("")){
			sql +=" and login_pwd like '%" + MySQLUtils.handleEscapeChar(login_pwd) + "%'";
		}
		// The limit placeholders are the only bound parameters, bound as start then row.
		sql += " limit ?,?";
		// Pages are 1-based: page 2 with row 15 gives start 15, returning the 16th to 30th
		// matching devices.
		int start = (page - 1) * row ;
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, Device.class,start,row);
	}

	@Override
	public int getDeviceTotal(String name, String ip, String port, String login_name,
			String login_pwd) {
		String sql = "select count(*) from device where 1=1 ";
		if(name != null && !name.equals("")){
			sql += " and name like '%" + MySQLUtils.handleEscapeChar(name) + "%'";
		}
		if(ip !=null && !ip.equals("")){
			sql +=" and ip like '%" + MySQLUtils.handleEscapeChar(ip) + "%'";
		}
		if(port != null && !port.equals("")){
			sql +=" and port ='" + MySQLUtils.handleEscapeChar(port) + "'";
		}
		if(login_name != null && !login_name.equals("")){
			sql +=" and login_name like '%" + MySQLUtils.handleEscapeChar(login_name) + "%'";
		}
		if(login_pwd != null && !login_pwd.equals("")){
			sql +=" and login_pwd like '%" + MySQLUtils.handleEscapeChar(login_pwd) + "%'";
		}
		return JdbcUtils.getJdbcOperator().queryForInt(sql);
	}

	@Override
	public void deleteDevice(String deviceId) {
		// The userdevice links are removed before the device itself, so no link is left pointing
		// at a device_id that no longer exists.
		final String device_sql = "delete from userdevice where device_id = ?";
		JdbcUtils.getJdbcOperator().update(device_sql,deviceId);
		final String sql = "delete from device where device_id =?";
		JdbcUtils.getJdbcOperator().update(sql,deviceId);
	}

	@Override
	public void saveDevice(Device device) {
		final String sql = "insert into device (name,ip,port,login_name,login_pwd) values (?,?,?,?,?) ";
		JdbcUtils.getJdbcOperator().update(sql,device.getName(),device.getIp(),device.getPort(),device.getLogin_name(),device.getLogin_pwd());
		// The newest device, by descending device_id, is taken as the one just inserted, and its
		// id is used to give it a devicelimit row for port 0.
		Device dev = JdbcUtils.getJdbcOperator().queryForJavaBean("select * from device order by device_id desc", Device.class);
		JdbcUtils.getJdbcOperator().update("insert into devicelimit (devicelimit_id, device_id, port) values (NULL, ?, 0)",dev.getDevice_id());
	}

	@Override
	public void editDevice(Device device) {
		final String sql = "update device set name = ? , ip = ? ,port = ? , " + 
						   "login_name =? ,login_pwd = ? where device_id = ?";
		JdbcUtils.getJdbcOperator().update(sql,device.getName(),device.getIp(),
				device.getPort(),device.getLogin_name(),device.getLogin_pwd(),
				device.getDevice_id());
	}

	@Override
	public List<String> getIPList() {
		String sql = "select ip from device";
		// Returns only the ip column, one string per device row.
		return JdbcUtils.getJdbcOperator().queryForList(sql, String.class);
	}

	@Override
	public boolean existDevice(String ip) {
		String sql = "select * from device where ip = ?";
		Device device = JdbcUtils.getJdbcOperator().queryForJavaBean(sql, Device.class, ip);
		if(device != null)
			return true;
		return false;
	}

	@Override
	public boolean RenameDevice(String name) {
		// Returns true when the name is already in use, for checks before saving a new device.
		String querySQL = "select * from device where name=?";
		Device device = JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL, Device.class, name);
		if(device != null)
			return true;
		return false;
	}

	@Override
	public boolean RenameDeviceIdentify(String name, int id) {
		// Excluding the device's own id lets an edit keep its current name without being reported
		// as taken.
		String querySQL = "select * from device where name=? and device_id !=?";
		Device device = JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL, Device.class, name,id);
		if(device != null)
			return true;
		return false;
	}

	@Override
	public boolean existDeviceIdentify(String ip, int id) {
		// Same self-exclusion as the name check, applied to ip for edits.
		String querySQL = "select * from device where ip=? and device_id != ?";
		Device device = JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL, Device.class, ip,id);
		if(device != null)
			return true;
		return false;
	}

	@Override
	public Device getDevice(String ip) {
		String querySQL = "select * from device where ip = ?";
		return JdbcUtils.getJdbcOperator().queryForJavaBean(querySQL, Device.class, ip);
	}

	@Override
	public List<Device> getSystemAll() {
		String querySQL = "select * from device";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, Device.class);
	}

	@Override
	public List<DeviceLimit> getLimit(int dev_id) {
		String querySQL = "select * from devicelimit where device_id = ?";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, DeviceLimit.class, dev_id);
	}

	@Override
	public void initDeviceLimit(int type) {
		String querySQL = "";
		// Type 0, 1 and 2 zero the day, week and month counters of every devicelimit row; note
		// this numbering starts at 0, while resetDeviceLimit starts at 1.
		switch (type)
		{
		case 0:
			querySQL = "update devicelimit set currentday = 0";
			break;
		case 1:
			querySQL = "update devicelimit set currentweek = 0";
			break;
		case 2:			
			querySQL = "update devicelimit set currentmonth = 0";
			break;
		}
		JdbcUtils.getJdbcOperator().update(querySQL);
	}

	@Override
	public void setLimit(int id, int day, int week, int month, int curday, int curweek, int curmonth,int port) 
	{
		String updateSQL = "update devicelimit set totalday= ?,totalweek=?,totalmonth=?,currentday = ?, currentweek= ?, currentmonth = ? where device_id = ? and port = ?";
		// The update runs first, and its affected-row count decides whether the device and port
		// pair needs a new row.
		int count = JdbcUtils.getJdbcOperator().update(updateSQL,day,week,month,curday,curweek,curmonth,id,port);
		
		if(count == 0)
		{
			// The insert is positional: NULL id, then device, three totals, three current counts
			// and port, in table column order.
			String insertSQL = "insert into devicelimit values(NULL,?,?,?,?,?,?,?,?)";
			JdbcUtils.getJdbcOperator().update(insertSQL,id,day,week,month,curday,curweek,curmonth,port);
		}
		
	}

	@Override
	public void updateSendLimit(int id, String port, int count) 
	{
		System.out.println("Update send limit : "+ count);
		// The same count is added to the day, week and month counters: with count 5, a currentday
		// of 10 becomes 15.
		String updateSQL = "update devicelimit set currentday=currentday+?,currentweek=currentweek+?,currentmonth=+currentmonth+? where device_id =? and port = ?";
		int result = JdbcUtils.getJdbcOperator().update(updateSQL,count,count,count,id,port);  
		if(result == 0)
		{
			// When no row exists for this device and port, a new one starts with totals 0 and all
			// three current counts equal to count.
			String insertSQL = "insert into devicelimit values(NULL,?,0,0,0,?,?,?,?)";
			JdbcUtils.getJdbcOperator().update(insertSQL,id,count,count,count, port);
		}
		
	}

	@Override
	public void resetDeviceLimit(int id, int type) 
	{
		
		String updateSQL = "";
		
		// Type 1, 2 and 3 zero the day, week or month counter for every port of the given device
		// only.
		switch (type)
		{
		case 1:
			updateSQL += "update devicelimit set currentday = 0 where device_id = ?";
			break;
		case 2:
			updateSQL += "update devicelimit set currentweek = 0 where device_id = ?";
			break;
		case 3:
			updateSQL += "update devicelimit set currentmonth = 0 where device_id = ?";
			break;
		}
		JdbcUtils.getJdbcOperator().update(updateSQL,id);	
		
		
	}

}
