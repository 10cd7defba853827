/*
 * TimerTask form of the scheduled SMS send, with the same span check and round-robin dispatch as
 * the Quartz job. Each Outbox is stamped with the scheduled send time, and afterwards the ClockSMS
 * row is deleted by that send time. The socket and controller passed to the constructor or setters
 * are replaced in run by the ones DeviceManager holds for the device IP, so they only matter until
 * run starts.
 */
package com.ys.utils;

import com.ys.domain.database.ClockSMS;
import com.ys.domain.database.Device;
import com.ys.domain.database.Outbox;
import com.ys.service.database.ServiceFactory;
import com.ys.thread.ThreadController;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class SMSTimerTask extends TimerTask
{
	private ClockSMS sms;
	/**
	 * Package-private and overwritten in run.
	 */
	Socket socket;
	ThreadController controller;
	
	public SMSTimerTask(ClockSMS sms,ThreadController controller,Socket socket)
	{
		this.sms = sms;
		this.controller = controller;
		this.socket = socket;
	}
	
	@Override
	public void run()
	{
		String[] ports = sms.getPort().split(",");
		List<String> portList = new ArrayList<String>();
		for(int i=0;i<ports.length;i++)
			portList.add(ports[i]);
		
		int dev_id = sms.getDevice_id();
		Device dv = ServiceFactory.getInstance().getDeviceService().findDevice(dev_id);
		if(dv == null || !DeviceManager.existSocket(dv.getIp()))
		{
			System.out.println("Cannot find device...");
			return;
		}
		
		// A fresh lookup replaces the constructor values, so the socket currently registered for
		// the device IP is used.
		socket = DeviceManager.getSocket(dv.getIp());
		controller = DeviceManager.getThread(dv.getIp());
		
		int actionid = Constant.getActionID();
		
		String requestString =  "ActionID: " + actionid + "\r\n"
							+ "Action: SMSCommand\r\n" + "command: " + "gsm show spans" + "\r\n\r\n";
		
		try
		{
			PrintWriter writer = new PrintWriter(socket.getOutputStream());	
			writer.write(requestString);
			writer.flush();
			
			//异步返回
			String str  = controller.readReponse(actionid + "");
			List<String> response = ResponseUtils.getAllStatusResponse(str);
			List<String> removeList = new ArrayList<String>();
			
			for(String s : response)
			{
				int index = s.indexOf(":");
				String pre = s.substring(0,index);
				String suf = s.substring(index + 1 , s.length());
				String id = pre.substring(pre.lastIndexOf(" ")+1,pre.length());
				// Span 1 maps to port "0". Only spans not both Up and Active are dropped from the
				// requested ports.
				String port = (Integer.parseInt(id) - 1) + "";
				
				if(!(suf.contains("Up") && suf.contains("Active")))
				{
					removeList.add(port);
				}
			}
			
			portList.removeAll(removeList);
			
		} catch (IOException e) {
			System.out.println("Can not connect to server...");
			return;
		}
		
		// Returning here, or on the earlier failures, skips the deletion at the end, so the
		// ClockSMS row stays.
		if(portList.isEmpty())
		{
			System.out.println("No SIM port can be used...");
			return ;
		}
		
		//开始发短信
		int size = portList.size();
		String[] receivers = sms.getRecv().split(";");
		for(int i=0;i<receivers.length;i++)
		{
			Outbox outbox = new Outbox();
			outbox.setContent(sms.getContent());
			outbox.setDevice_id(sms.getDevice_id());
			outbox.setUser(sms.getUser());
			outbox.setPhone(receivers[i]);
			// Receivers rotate over the usable ports, so with two ports receivers alternate
			// between them.
			outbox.setSim(portList.get(i % size));
			outbox.setTime(sms.getSendtime());			//短信的时间就是定时发送时间
			outbox.setHash_id(outbox.hashCode() + "");	//使用hashcode作发送标示
			outbox.setStatus(2);
			
			ServiceFactory.getInstance().getOutboxService().save(outbox);
			
			// The per-message wait is 5000/size, for example 5000 ms with one port.
			SmsUtils.sendSMS(outbox, socket, controller,5000/size);
		}
		
		//删掉数据库的条目
		ServiceFactory.getInstance().getClockSMSService().deleteClockSMS(sms.getSendtime());
	}
	
	public void setSms(ClockSMS sms)
	{
		this.sms = sms;
	}
	
	public void setController(ThreadController controller)
	{
		this.controller = controller;
	}
	
	public void setSocket(Socket socket)
	{
		this.socket = socket;
	}
}
