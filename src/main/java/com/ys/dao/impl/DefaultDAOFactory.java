/*
 * Supplies the DAO implementations behind the abstract DAOFactory. Each of the fourteen DAOs is
 * created once, when the factory instance is built, and its getter returns that same instance on
 * every call, so all callers share it. ContactDAOImpl and DeviceDAOImpl keep no instance fields
 * and read the session user on each call, so one shared instance of each can serve every request.
 */
package com.ys.dao.impl;

import com.ys.dao.DAOFactory;
import com.ys.dao.IBlacklistDAO;
import com.ys.dao.IClockSMSDAO;
import com.ys.dao.IConstSMSDAO;
import com.ys.dao.IContactDAO;
import com.ys.dao.IDeviceDAO;
import com.ys.dao.IGroupContactDAO;
import com.ys.dao.IGroupDAO;
import com.ys.dao.IInboxDAO;
import com.ys.dao.ILogDAO;
import com.ys.dao.IOutboxDAO;
import com.ys.dao.ISimRouteDAO;
import com.ys.dao.ITemplateDAO;
import com.ys.dao.IUserDAO;
import com.ys.dao.IUserDeviceDAO;

public class DefaultDAOFactory extends DAOFactory {
	private ILogDAO logDAO = new LogDAOImpl();
	private IContactDAO contactDAO = new ContactDAOImpl();
	private IGroupDAO groupDAO = new GroupDAOImpl();
	private IGroupContactDAO groupContactDAO = new GroupContactDAOImpl();
	private IInboxDAO inboxDAO = new InboxDAOImpl();
	private IOutboxDAO outboxDAO = new OutboxDAOImpl();
	private IDeviceDAO deviceDAO = new DeviceDAOImpl();
	private IUserDAO userDAO = new UserDAOImpl();
	private IUserDeviceDAO userDeviceDAO = new UserDeviceDAOImpl();
	private ITemplateDAO templateDAO = new TemplateDAOImpl();
	private IClockSMSDAO clockSMSDAO = new ClockSMSDAOImpl();
	private IConstSMSDAO constSMSDAO = new ConstSMSDAOImpl();
	private IBlacklistDAO blacklistDAO = new BlacklistDAOImpl();
    private ISimRouteDAO simRouteDAO = new SimRouteDAOImpl();
	@Override
	public ILogDAO getLogDAO() {
		return logDAO;
	}

	@Override
	public IContactDAO getContactDAO() {
		return contactDAO;
	}

	@Override
	public IGroupDAO getGroupDAO() {
		return groupDAO;
	}

	@Override
	public IGroupContactDAO getGroupContactDAO() {
		return groupContactDAO;
	}

	@Override
	public IInboxDAO getInboxDAO() {
		return inboxDAO;
	}

	@Override
	public IOutboxDAO getOutboxDAO() {
		return outboxDAO;
	}

	@Override
	public IDeviceDAO getDeviceDAO() {
		return deviceDAO;
	}

	@Override
	public IUserDAO getUserDAO() {
		return userDAO;
	}

	@Override
	public IUserDeviceDAO getUserDeviceDAO() {
		return userDeviceDAO;
	}

	@Override
	public ITemplateDAO getTemplateDAO() {
		return templateDAO;
	}

	@Override
	public IClockSMSDAO getClockSMSDAO() {
		return clockSMSDAO;
	}

	@Override
	public IConstSMSDAO getConstSMSDAO() {
		return constSMSDAO;
	}

	@Override
	public IBlacklistDAO getBlacklistDAO() {
		return blacklistDAO;
	}

	@Override
	public ISimRouteDAO getSimRouteDAO() {
		return simRouteDAO;
	}

}
