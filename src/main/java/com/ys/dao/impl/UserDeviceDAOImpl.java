/*
 * Manages userdevice rows, each granting a user one device together with a sims value.
 * alterUserDevice counts the existing grants first, then updates them or inserts one.
 * removeOldAllowInfo prunes a user's grants to a comma-separated list of allowed device ids, and
 * an empty list removes them all.
 */
package com.ys.dao.impl;

import com.ys.dao.IUserDeviceDAO;
import com.ys.domain.database.UserDevice;
import com.ys.jdbc.JdbcUtils;

import java.util.List;

public class UserDeviceDAOImpl implements IUserDeviceDAO {

	/**
	 * Returns the grant for this user and device pair.
	 */
	@Override
	public UserDevice findUserDevice(int user_id, int dev_id) {
		
		String sql="select * from userdevice where user_id =? and device_id =?";
		
		return JdbcUtils.getJdbcOperator().queryForJavaBean(sql, UserDevice.class, user_id,dev_id);
	}

	@Override
	public List<UserDevice> findDevices(int user_id) {
		String sql="select * from userdevice where user_id = ? ";
		
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(sql, UserDevice.class, user_id);
	}
	
	/**
	 * Returns every grant for all users, with no filter.
	 */
	@Override
	public List<UserDevice> getSystemAll(){
		
		String querySQL="select * from userdevice";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, UserDevice.class);
	}
	
	@Override
	public List<UserDevice> getUsersOfDevice(int dev_id){
		
		String querySQL="select * from userdevice where device_id = ?";
		return JdbcUtils.getJdbcOperator().queryForJavaBeanList(querySQL, UserDevice.class, dev_id);
	}
	
	@Override
	public void alterUserDevice(int user_id,String device_id,String sims){
		
		// A count above zero updates sims on every matching row. A count of zero inserts a new
		// grant.
		String querySQL="select count(*) from userdevice where user_id = ? and device_id = ?";
		int total=JdbcUtils.getJdbcOperator().queryForInt(querySQL, user_id,device_id);
        
		if(total>0){
			String updateSQL="update userdevice set sims = ? where user_id =? and device_id =?";
			
			JdbcUtils.getJdbcOperator().update(updateSQL, sims,user_id,device_id);
		}else{
			
			String insertSQL="insert into userdevice (user_id,device_id,sims) values(?,?,?)";
			JdbcUtils.getJdbcOperator().update(insertSQL, user_id,device_id,sims);
		}
	}
	
	@Override
	public void removeAllByUser(int user_id){
		String deleteSQL="delete from userdevice where user_id = ?";
		JdbcUtils.getJdbcOperator().update(deleteSQL, user_id);
	}
	
	//删除用户不在allowDevice中的设备授权
	@Override
	public void removeOldAllowInfo(int user_id,String allowDevice){
		
		//是否有允许的设备ID
		if(allowDevice.equals("")){
			//将所有都删除
			String deleteSQL="delete from userdevice where user_id = ?";
			// An empty allowDevice removes all of the user's grants. A null allowDevice throws
			// NullPointerException at equals above.
			JdbcUtils.getJdbcOperator().update(deleteSQL, user_id);
		}else{
			//逗号分隔的ID逐个作为参数传入
			String[] idList = allowDevice.split(",");
			StringBuilder placeholders = new StringBuilder();
			Object[] params = new Object[idList.length + 1];
			for (int i = 0; i < idList.length; i++) {
				placeholders.append(i == 0 ? "?" : ",?");
				params[i] = idList[i].trim();
			}
			params[idList.length] = user_id;
			// Example: "2,5" for user 9 binds "2", "5" and 9, and deletes that user's grants whose
			// device_id is neither 2 nor 5.
			String deleteSQL="delete from userdevice where device_id not in("+placeholders+") and user_id = ?";
			JdbcUtils.getJdbcOperator().update(deleteSQL, params);
		}
	}
}
