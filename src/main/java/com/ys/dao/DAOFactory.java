/*
 * Abstract factory: getInstance returns the DefaultDAOFactory held in a static field, created once
 * when the class is initialised, and callers reach each data access interface (logs, contacts,
 * groups, inbox, outbox, devices, users, templates, timed and template messages, blacklist, SIM
 * routes) through its abstract getters.
 */
package com.ys.dao;

import com.ys.dao.impl.DefaultDAOFactory;

public abstract class DAOFactory {
	//唯一的单例
	static DefaultDAOFactory factory = new DefaultDAOFactory();
	//factory方法
	public static DAOFactory getInstance(){
		return factory;
	}
	
	public abstract ILogDAO getLogDAO();
	public abstract IContactDAO getContactDAO();
	public abstract IGroupDAO getGroupDAO();
	public abstract IGroupContactDAO getGroupContactDAO();
	public abstract IInboxDAO getInboxDAO();
	public abstract IOutboxDAO getOutboxDAO();
	public abstract IDeviceDAO getDeviceDAO();
	public abstract IUserDAO getUserDAO();
	public abstract IUserDeviceDAO getUserDeviceDAO();
	public abstract ITemplateDAO getTemplateDAO();
	public abstract IClockSMSDAO getClockSMSDAO();
	public abstract IConstSMSDAO getConstSMSDAO();
	public abstract IBlacklistDAO getBlacklistDAO();
	public abstract ISimRouteDAO getSimRouteDAO();
}
