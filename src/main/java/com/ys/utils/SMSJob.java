/*
 * Quartz job that sends a scheduled SMS to every receiver. It reads the ClockSMS from the merged
 * job data, finds the device's open socket, and asks the device for GSM span status. Only
 * requested ports whose span reports both Up and Active are kept. Receivers are then spread
 * round-robin over the remaining ports, each saved as an Outbox row stamped with the current time
 * and handed to SmsUtils.sendSMS.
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

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SMSJob implements Job
{
	public void execute(JobExecutionContext ctx) throws JobExecutionException
	{	
		ClockSMS sms = (ClockSMS)ctx.getMergedJobDataMap().get("ClockSMS");
		String[] ports = sms.getPort().split(",");
		List<String> portList = new ArrayList<String>();
		for(int i=0;i<ports.length;i++)
			portList.add(ports[i]);
		
		int dev_id = sms.getDevice_id();
		Device dv = ServiceFactory.getInstance().getDeviceService().findDevice(dev_id);
		// With no device row or no live connection, the job ends without sending anything.
		if(dv == null || !DeviceManager.existSocket(dv.getIp()))
		{
			System.out.println("Cannot find device...");
			return;
		}
		
		Socket socket = DeviceManager.getSocket(dv.getIp());
		ThreadController controller = DeviceManager.getThread(dv.getIp());
		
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
				// Span numbers are 1-based and ports 0-based, so span 2 maps to port "1".
				// Requested ports whose span is not reported stay in the list.
				String port = (Integer.parseInt(id) - 1) + "";
				
				if(!(suf.contains("Up") && suf.contains("Active")))
				{
					removeList.add(port);
				}
			}
			
			// Ports are compared as strings, so a requested port written as " 1" is not removed by
			// "1".
			portList.removeAll(removeList);
			
		} catch (IOException e) {
			System.out.println("Can not connect to server...");
			return;
		}
		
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
			// i % size cycles through the ports, so with ports [0,2] three receivers get 0, 2, 0.
			outbox.setSim(portList.get(i % size));
			outbox.setTime(DateUtils.getCurDate());			//短信的时间就是当前时间
			// handleUpdateSMS later finds the row by this value, since the hash id is appended to
			// the send command.
			outbox.setHash_id(outbox.hashCode() + "");	//使用hashcode作发送标示
			outbox.setStatus(2);
			
			ServiceFactory.getInstance().getOutboxService().save(outbox);
			
			// The wait shrinks as more ports are in use: 5000/size gives 2500 ms for two ports.
			SmsUtils.sendSMS(outbox, socket, controller,5000/size);
		}
	}
}
