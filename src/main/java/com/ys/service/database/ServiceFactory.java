/*
 * Abstract registry of fourteen service interfaces. Callers get the shared instance through
 * getInstance and ask it for whichever service they need.
 */
package com.ys.service.database;

import com.ys.service.database.impl.DefaultServiceFactory;

public abstract class ServiceFactory {
	/**
	 * Built once when this class is initialised. The field is neither private nor final, so other
	 * classes in this package can reassign it.
	 */
	static ServiceFactory factory = new DefaultServiceFactory();
	
	/**
	 * Does no lazy creation or locking; it returns whatever the static field currently holds.
	 */
	public static ServiceFactory getInstance() {
		return factory;
	}
	public abstract ILogService getLogService();
	public abstract IContactService getContactService();
	public abstract IGroupService getGroupService();
	public abstract IGroupContactService getGroupContactService();
	public abstract IInboxService getInboxService();
	public abstract IOutboxService getOutboxService();
	public abstract IDeviceService getDeviceService();
	public abstract IUserService getUserService();
	public abstract IUserDeviceService getUserDeviceService();
	public abstract ITemplateService getTemplateService();
	public abstract IClockSMSService getClockSMSService();
	public abstract IConstSMSService getConstSMSService();
	public abstract IBlacklistService getBlacklistService();
	public abstract ISimRouteService getSimRouteService();
}
