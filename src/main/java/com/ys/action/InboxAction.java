/*
 * Inbox handling that runs outside a request. handleNotifySMS is called on the gateway's listener
 * thread after a received SMS is saved: every user who has the device and may see the SIM (empty
 * sims means all) and who has a notify number gets the message forwarded to that number through
 * the same gateway and SIM.
 */
package com.ys.action;

import com.ys.domain.database.Device;
import com.ys.domain.database.Inbox;
import com.ys.domain.database.Outbox;
import com.ys.domain.database.User;
import com.ys.domain.database.UserDevice;
import com.ys.service.database.ServiceFactory;
import com.ys.utils.ContactUtils;
import com.ys.utils.DateUtils;
import com.ys.utils.DeviceManager;
import com.ys.utils.SmsUtils;

import java.net.Socket;

import com.opensymphony.xwork2.ActionSupport;

public class InboxAction extends ActionSupport {

	public static void handleNotifySMS(Inbox inbox) {
		Device device = ServiceFactory.getInstance().getDeviceService().findDevice(inbox.getDevice_id());
		Socket socket = DeviceManager.getSocket(device.getIp());
		if (socket == null)
			return;
		for (UserDevice userDevice : ServiceFactory.getInstance().getUserDeviceService()
				.getUsersOfDevice(inbox.getDevice_id())) {
			String sims = userDevice.getSims();
			if (sims != null && !sims.equals("")
					&& !userDevice.getAllowSims().contains(Integer.parseInt(inbox.getSim())))
				continue;
			User user = ServiceFactory.getInstance().getUserService().findUserByID(userDevice.getUser_id() + "");
			if (user == null || user.getNotifynumber() == null || user.getNotifynumber().equals(""))
				continue;
			Outbox outbox = new Outbox();
			outbox.setPhone(user.getNotifynumber());
			outbox.setContent(ContactUtils.getContactStr(user.getUsername(), inbox.getSender()) + ":" + inbox.getContent());
			outbox.setSim(inbox.getSim());
			outbox.setDevice_id(inbox.getDevice_id());
			outbox.setUser(user.getUsername());
			outbox.setTime(DateUtils.getCurDate());
			outbox.setHash_id(outbox.hashCode() + "");
			outbox.setStatus(2);
			ServiceFactory.getInstance().getOutboxService().saveWithUsername(outbox);
			SmsUtils.sendSMS(outbox, socket, DeviceManager.getThread(device.getIp()), 5000);
		}
	}
}
