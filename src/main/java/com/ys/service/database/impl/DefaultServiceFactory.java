/*
 * Concrete factory that builds one implementation of each service when it is constructed and
 * returns those same objects from every getter, so all callers of one factory share the service
 * objects. ServiceFactory's static field holds an instance built when ServiceFactory is
 * initialised.
 */
package com.ys.service.database.impl;

import com.ys.service.database.IBlacklistService;
import com.ys.service.database.IClockSMSService;
import com.ys.service.database.IConstSMSService;
import com.ys.service.database.IContactService;
import com.ys.service.database.IDeviceService;
import com.ys.service.database.IGroupContactService;
import com.ys.service.database.IGroupService;
import com.ys.service.database.IInboxService;
import com.ys.service.database.ILogService;
import com.ys.service.database.IOutboxService;
import com.ys.service.database.ISimRouteService;
import com.ys.service.database.ITemplateService;
import com.ys.service.database.IUserDeviceService;
import com.ys.service.database.IUserService;
import com.ys.service.database.ServiceFactory;

public class DefaultServiceFactory extends ServiceFactory {
	/**
	 * Field initialisers run in declaration order during construction. If any service constructor
	 * throws, the factory is never built, and since that happens inside ServiceFactory's static
	 * initialiser, the class fails to initialise and later getInstance calls throw
	 * NoClassDefFoundError.
	 */
	private ILogService logService = new LogServiceImpl();
	private IContactService contactService = new ContactServiceImpl();
	private IGroupService groupService = new GroupServiceImpl();
	private IGroupContactService groupContactService = new GroupContactServiceImpl();
	private IInboxService inboxService = new InboxServiceImpl();
	private IOutboxService outboxService = new OutboxServiceImpl();
	private IDeviceService deviceService = new DeviceServiceImpl();
	private IUserService userService = new UserServiceImpl();
	private IUserDeviceService userDeviceService = new UserDeviceServiceImpl();
	private ITemplateService templateService = new TemplateServiceImpl();
	private IClockSMSService clockSMSService = new ClockSMSServiceImpl();
	private IConstSMSService constSMSService = new ConstSMSServiceImpl();
	private IBlacklistService blacklistService = new BlacklistServiceImpl();
	private ISimRouteService simRouteService = new SimRouteServiceImpl();

	/**
	 * Getters do no null checks or lazy creation. The class has no setters, so each getter returns
	 * the same object for the life of the factory.
	 */
	public ILogService getLogService() {
		return logService;
	}

	public IContactService getContactService() {
		return contactService;
	}

	public IGroupService getGroupService() {
		return groupService;
	}

	public IGroupContactService getGroupContactService() {
		return groupContactService;
	}

	public IInboxService getInboxService() {
		return inboxService;
	}

	public IOutboxService getOutboxService() {
		return outboxService;
	}

	public IDeviceService getDeviceService() {
		return deviceService;
	}

	public IUserService getUserService() {
		return userService;
	}

	public IUserDeviceService getUserDeviceService() {
		return userDeviceService;
	}

	public ITemplateService getTemplateService() {
		return templateService;
	}

	public IClockSMSService getClockSMSService() {
		return clockSMSService;
	}

	public IConstSMSService getConstSMSService() {
		return constSMSService;
	}

	@Override
	public IBlacklistService getBlacklistService() {
		return blacklistService;
	}

	@Override
	public ISimRouteService getSimRouteService() {
		return simRouteService;
	}
}
