/*
 * Decides whether and through which SIM port an outgoing SMS is sent, then queues it. sendSMS
 * rejects blacklisted numbers, messages retried too often and messages that would exceed the
 * port's quota, marking the Outbox row with a status. Otherwise it builds a "gsm send sms" command
 * and hands it to a per-user SmsSendThread. Other helpers pick ports either by route prefix with a
 * rotating selector or by keeping ports whose daily, weekly and monthly counters are under their
 * limits. Retry counts and send threads live in static maps keyed by hash id and user name.
 */
package com.ys.utils;

import com.ys.domain.database.DeviceLimit;
import com.ys.domain.database.Outbox;
import com.ys.domain.database.PortSelector;
import com.ys.domain.database.SimRoute;
import com.ys.service.database.ServiceFactory;
import com.ys.thread.SmsSendThread;
import com.ys.thread.ThreadController;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SmsUtils 
{
	/**
	 * One send thread per user name, created and started on first use and reused afterwards.
	 */
	private static Map<String,SmsSendThread> sendThreadMap = new HashMap<String,SmsSendThread>();
	/**
	 * Counts sendSMS attempts per hash id; see sendTimeExceed.
	 */
	private static Map<String,Integer> retryCountMap = new HashMap<String,Integer>();
	
	public static void sendSMS(Outbox outbox,Socket socket , ThreadController threadController,int waitTime)
	{
		if(ServiceFactory.getInstance().getBlacklistService().isBlacklist(outbox.getUser(), outbox.getPhone(), 2))
		{
			System.out.println("Phone " + outbox.getPhone() + " in blacklist");
			// Blacklist and quota rejects set status "3"; exhausted retries set "0".
			ServiceFactory.getInstance().getOutboxService().updateSendStatus(outbox.getHash_id(), "3",false);
			return;
		}
		
		System.out.println("Ready to send sms : " + outbox.getContent());
		
		// This check runs before the quota check, so every call counts as an attempt.
		if(sendTimeExceed(outbox.getHash_id()))
		{
			System.out.println("send time exceed:" + outbox.getHash_id());
			ServiceFactory.getInstance().getOutboxService().updateSendStatus(outbox.getHash_id(), "0",false);
			return;
		}
		
		if(DeviceLimitExceed(outbox))
		{
			System.out.println("Device Limit Exceed : " + outbox.getHash_id() + "Device:" + outbox.getDevice_id() + "/" + outbox.getSim());
			ServiceFactory.getInstance().getOutboxService().updateSendStatus(outbox.getHash_id(), "3",false);
			return;
		}
		
		int actionid = Constant.getActionID();
		
		// SIM is stored 0-based but the command takes a 1-based span, so sim "0" sends on span 1.
		// CR and LF are removed from the phone number because the command is line-based and ends
		// at a blank line. The hash id comes last.
		String request =  "ActionID: " + actionid + "\r\n"
										+ "Action: SMSCommand\r\n" + "command: " + "gsm send sms " + (Integer.parseInt(outbox.getSim())+1) + " "
										+ outbox.getPhone().replaceAll("[\\r\\n]", "") + " "
										+ URLEncodeUtils.encodeFromUTF_8(outbox.getContent()) + " "
										+ outbox.getHash_id() + "\r\n\r\n";
		
		System.out.println("send SMS：" + outbox.getContent() + "\n");
		
		//添加到sendThread
		addToSendThread(outbox, outbox.getUser(), socket, request, threadController, actionid,waitTime);
		System.out.println("Add to send Thread: ActionID " + actionid);
	}
	
	//超过限制
	public static boolean DeviceLimitExceed(Outbox outbox)
	{
		int dev_id = outbox.getDevice_id();
		
		List<DeviceLimit> limits = ServiceFactory.getInstance().getDeviceService().getLimit(dev_id);
		Map<String,DeviceLimit> map = new HashMap<String,DeviceLimit>();
		for(DeviceLimit l : limits)
		{
			map.put(l.getPort() + "",l);
		}
		
		// The port-specific limit is used first. Otherwise the limit stored for port 0 serves as
		// the default.
		DeviceLimit limit = map.get(outbox.getSim());
		if(limit == null)
			limit = map.get("0");
		// With neither limit, the port cannot send, as in canSend.
		if(limit == null)
			return true;
		// The message is rejected when fewer SMS remain than it needs. For example, with 2
		// remaining, a 200-character ASCII text (2 parts) passes and a 3-part text fails.
		if(getRemainSMS(limit) < getSMSNumber(outbox.getContent()))
			return true;
		
		return false;
	}
	
	private static boolean sendTimeExceed(String hashid)
	{
		// Calls 1 to 3 record 1 to 3 and return false. The fourth call sees 3, clears the entry
		// and returns true, so each hash id gets three attempts.
		if(retryCountMap.containsKey(hashid))
		{
			int retry = retryCountMap.get(hashid);
			if(retry == 3)
			{
				retryCountMap.remove(hashid);
				return true;
			}
			else
			{
				retryCountMap.put(hashid, retry+1);
			}
		}
		else
		{
			retryCountMap.put(hashid, 1);
		}
		return false;
	}
	
	private static void addToSendThread(Outbox outbox , String username , Socket socket , String content , ThreadController threadController , int actionid,int waitTime)
	{
		SmsSendThread sendThread = sendThreadMap.get(username);
		
		if(sendThread == null)
		{
			sendThread = new SmsSendThread();
			// The item is queued before the thread is registered and started.
			sendThread.addToSendList(outbox, socket, content, threadController, actionid,waitTime);
			sendThreadMap.put(username, sendThread);
			sendThread.start();
		}
		else
		{
			sendThread.addToSendList(outbox, socket, content, threadController, actionid,waitTime);
		}
	}
	
	public static int getCurrentWaitCount(String username)
	{
		// Returns the user's queued item count, or 0 when no thread exists for that user.
		SmsSendThread thread = sendThreadMap.get(username);
		if(thread == null)
			return 0;
		else
			return thread.getListSize();
	}
	
	//为设备的每条路由生成一个端口选择器
	public static List<PortSelector> getPortSelectors(int dev_id)
	{
		List<SimRoute> simRoutes = ServiceFactory.getInstance().getSimRouteService().getRoutesByDev(dev_id);
		List<PortSelector> portSelectors = new ArrayList<PortSelector>();
		for(SimRoute route : simRoutes)
		{
			// Each route's selector starts its rotation at 0.
			PortSelector selector = new PortSelector(route, 0);
			portSelectors.add(selector);
		}
		return portSelectors;
	}
	
	public static String getPortByRoute(String[] ports,List<PortSelector> portSelectors ,String phone)
	{
		PortSelector selector = getSelector(portSelectors, phone);
		// No route prefix matches the phone, and the empty string means no port.
		if(selector == null)
			return "";
		else
		{
			String[] selectorPorts = selector.route.getPort().split(",");
			String[] availPorts = combinePorts(ports,selectorPorts); //在所有可用的端口中，挑出符合路由的端口
			
			if(availPorts == null || availPorts.length == 0)
				return "";
			else
			{
				int len = availPorts.length;
				// prev advances on every pick and persists in the selector, cycling through the
				// usable ports. Their order is the HashSet's iteration order, so three ports give
				// positions 0, 1, 2, 0 and so on.
				return availPorts[(selector.prev++)%len];
			}				
		}
	}
	
	private static String[] combinePorts(String[] ports,String[] selectorPorts)
	{
		// Computes the trimmed intersection of the given ports and the route's ports; duplicates
		// collapse into one.
		Set<String> setA = new HashSet<String>();
		for(String s : ports)
		{
			s=s.trim();
			setA.add(s);
		}
		
		Set<String> setB = new HashSet<String>();
		for(String s : selectorPorts)
		{
			s = s.trim();
			setB.add(s);
		}
		
		Set<String> setC = new HashSet<String>();
		setC.addAll(setA);
		setC.retainAll(setB);
		
		String[] availPorts = new String[setC.size()];
		setC.toArray(availPorts);
		return availPorts;
	}
	
	private static PortSelector getSelector(List<PortSelector> portSelectors , String phone)
	{
		for(PortSelector selector : portSelectors)
		{
			// The first route whose prefix begins the phone number wins, so list order decides
			// overlapping prefixes.
			if(phone.startsWith(selector.route.getPrefix()))
				return selector;
		}
		return null;
	}
	
	public static boolean canSend(DeviceLimit limit)
	{
		if(limit==null)
			return false;
		int day = limit.getTotalday();
		int week = limit.getTotalweek();
		int month = limit.getTotalmonth();
		
		int curday = limit.getCurrentday();
		int curweek = limit.getCurrentweek();
		int curmonth = limit.getCurrentmonth();
		
		// A total of 0 means no limit for that period; otherwise the count must be strictly below
		// the total. For example, a daily total of 100 with 100 sent blocks sending.
		if((day==0||day > curday) && (week==0||week > curweek) && (month==0||month > curmonth))
			return true;
		
		return false;
	}
	
	public static void removeFromCountMap(String id)
	{
		retryCountMap.remove(id);
	}
	
	//从所有端口中，筛选可用的端口
	public static String[] getAvailPorts(String[] ports , List<DeviceLimit> limits)
	{
		List<String> availList = new ArrayList<String>();
		Map<String,DeviceLimit> map = new HashMap<String,DeviceLimit>();
		for(DeviceLimit limit:limits)
		{
			map.put(limit.getPort() + "", limit);
		}
		
		for(String s : ports)
		{
			DeviceLimit limit  = null;
			limit  = map.get(s);
			// A port with no own limit falls back to the port 0 limit. If that is missing too,
			// canSend rejects the port.
			if(limit == null)
				limit = map.get("0");
			
			if(canSend(limit))
			{
				availList.add(s);
			}
		}
		
		String[] availPorts = new String[availList.size()];
		availList.toArray(availPorts);
		return availPorts;
	}
	
	public static int getRemainSMS(DeviceLimit limit)
	{
		// The result is the smallest remaining count among periods with a non-zero total, or
		// Integer.MAX_VALUE when all totals are 0. For example, day 10/4 and month 100/98 give 2.
		// Negative results are clamped to 0.
		int remain = Integer.MAX_VALUE;
		
		int remainDay = limit.getTotalday() - limit.getCurrentday();
		int remainWeek = limit.getTotalweek() - limit.getCurrentweek();
		int remainMonth = limit.getTotalmonth() - limit.getCurrentmonth();
		
		if(remainDay < remain && limit.getTotalday() != 0)
			remain = remainDay;
		if(remainWeek < remain && limit.getTotalweek() != 0)
			remain = remainWeek;
		if(remainMonth < remain && limit.getTotalmonth() != 0)
			remain = remainMonth;
		
		if(remain < 0)
			remain = 0;
		
		return remain;
	}
	
	public static int getSMSNumber(String content)
	{
		try {
			// Text whose UTF-8 byte count equals its character count is treated as single-byte at
			// 160 characters per part; otherwise a part holds 70. Both divisions round up, so 161
			// ASCII characters give 2 parts, 71 Chinese characters give 2, and empty content gives
			// 0.
			if(content.length()==content.getBytes("UTF-8").length)
				return (content.length()+159)/160;
			return (content.length()+69)/70;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return 0; 
		}
	}
}
