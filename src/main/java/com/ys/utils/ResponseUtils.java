/*
 * Parses text replies from a device into response objects, maps and lists, and assembles incoming
 * SMS segments into inbox entries. Line-based replies ("key: value", ended by a blank line) are
 * read from a Scanner. Semicolon-joined replies are split into key:value pairs. handleResponse
 * flattens a reply into that same "key:value;" form and stores it in SharedMemory under its
 * ActionID, the form getResponse, getAllStatusResponse and generateResponseMap split. Multi-part
 * SMS are buffered in smsMap by message ID until all segments have arrived, then joined, saved and
 * passed on for keyword checks and notification.
 */
package com.ys.utils;

import com.ys.action.InboxAction;
import com.ys.domain.database.Inbox;
import com.ys.domain.response.LoginResponse;
import com.ys.domain.response.SimStatusResponse;
import com.ys.service.database.ServiceFactory;
import com.ys.thread.SharedMemory;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public class ResponseUtils
{	
	/**
	 * Pending multi-part messages: message ID maps to a map from segment Index to a copied header
	 * map. The entry is removed once its segment count equals Total. It is static and shared by
	 * all callers.
	 */
	public static Map<String,Map<String,Object>> smsMap = new HashMap<String,Map<String,Object>>();

	//生成登录信息
	public static LoginResponse getLoginResponse(Scanner scanner)
	{
		LoginResponse response = new LoginResponse();
		while(scanner.hasNextLine())
		{
			String str = scanner.nextLine();
			// A blank line ends one reply, so the scanner stops at the start of the next reply.
			if(str.equals(""))
				break;
			int index = str.indexOf(":");
			if(index == -1)
				continue;
			try {
				// index+2 skips the colon and the one space after it, so "Response: Success" sets
				// attribute Response to "Success". Reflection failures are printed and the line is
				// skipped.
				EntityUtils.setAttribute(response, str.substring(0,index), str.substring(index+2,str.length()));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return response;
	}
	
	//生成设备信息信息
	public static SimStatusResponse getStatusResponse(Scanner scanner)
	{
		SimStatusResponse response = new SimStatusResponse();
		while(scanner.hasNextLine())
		{
			String str = scanner.nextLine();
			if(str.equals(""))
				break;
			int index = str.indexOf(":");
			if(index == -1)
				continue;
			String sub = str.substring(0,index);
			// Spaces and hyphens in keys become underscores, so "A B-C" is set as attribute A_B_C.
			sub = sub.replace(" ", "_").replace('-', '_');
			try {
				EntityUtils.setAttribute(response, sub, str.substring(index+2,str.length()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}
	
	//生成response,泛型
	public static <T> T getResponse(T cls,String original)
	{
		// Unlike the Scanner readers, the value starts right after the colon (index+1), matching
		// the "key:value;" form written by handleResponse.
		String[] strings = original.split(";");
		for(String s : strings)
		{
			int index = s.indexOf(":");
			if(index == -1)
				continue;
			String sub = s.substring(0,index);
			sub = sub.replace(" ", "_").replace("-", "_");
			try {
				EntityUtils.setAttribute(cls, sub, s.substring(index+1,s.length()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cls;
	}
	
	//生成所有GSM状态信息并按照端口号排序
	public static  List<String> getAllStatusResponse(String original)
	{
		List<String> gsmList = new ArrayList<String>();
		for(String s : original.split(";"))
		{
			if(s.startsWith("GSM"))
			{
				gsmList.add(s);
			}
		}
		//按端口号排序
		Collections.sort(gsmList, new Comparator<String>() 
		{
            //升序
            @Override
            public int compare(String s1, String s2) 
            {
            	// Characters from index 9 up to the colon must parse as an integer; otherwise
            	// NumberFormatException ends the sort.
            	int port1  = Integer.parseInt(s1.substring(9,s1.indexOf(":")));
            	int port2  = Integer.parseInt(s2.substring(9,s2.indexOf(":")));
                return port1 - port2;
            }
        });
		return gsmList;
	}

	//生成收到的短信信息
	public static void handleReceiveSMS(Map<String, String> responses,int dev_id)
	{	
		// An empty ID marks a single-part message, which becomes an inbox entry at once as segment
		// "1".
		String str = responses.get("ID");
		if(str.equals(""))
		{
			Map<String,Object> map = new HashMap<String,Object>();
			map.put("1", responses);
			generateSMS(map,dev_id);
		}
		else if(smsMap.containsKey(str))
		{
			Map<String,Object> map = smsMap.get(str);
			// A copy is stored so the buffered segment does not depend on later changes to the
			// caller's map.
			map.put(responses.get("Index"), copyResponse(responses));
			// Assembly happens when the number of distinct Index keys, as text, equals Total. For
			// example, segments "1" and "2" with Total "2" trigger it. A repeated Index overwrites
			// its slot and does not count twice.
			if((map.keySet().size() + "").equals(responses.get("Total")))
			{
				generateSMS(map,dev_id);		//收到所有短信
				smsMap.remove(str);
			}
		}
		else
		{
			// The first segment seen for this ID opens a buffer, and no completeness check is made
			// here.
			Map<String,Object> map = new HashMap<String,Object>();
			map.put(responses.get("Index"), copyResponse(responses));
			smsMap.put(str, map);
		}
	}
	
	private static Object copyResponse(Map<String,String> responses)
	{
		Set<String> set = responses.keySet();
		Map<String,String> map = new HashMap<String,String>();
		for(String str : set)
		{
			map.put(str, new String(responses.get(str)));
		}
		return map;
	}
	
	private static void generateSMS(Map<String,Object> map,int dev_id)
	{
		int size = map.size();
		Inbox inbox = new Inbox();		
		StringBuilder sb = new StringBuilder();
		// Segments are read by keys "1" to "size", so indices must run consecutively from 1.
		// Content is joined in that order, while sender, time and SIM end up taken from the last
		// segment.
		for(int i=1;i<=size;i++)
		{
			@SuppressWarnings("unchecked")
			Map<String,String> strMap = (Map<String,String>)map.get(i + "");
			sb.append(strMap.get("Content"));
			inbox.setSender(strMap.get("Sender"));
			inbox.setTime(strMap.get("Recvtime"));
			// GsmSpan is 1-based and the stored SIM is 0-based, so span 3 is stored as "2". This
			// mirrors the +1 SmsUtils adds when sending.
			inbox.setSim((Integer.parseInt(strMap.get("GsmSpan"))-1) + "");
			inbox.setPushed(0);
			inbox.setStatus(0);
			inbox.setDevice_id(dev_id);		
		}
		// Segments are URL-decoded only after joining, so an encoded sequence split across
		// segments is still decoded whole.
		System.out.println("Received SMS : " + URLEncodeUtils.decodeToUTF_8(sb.toString()) + " from " + inbox.getSender());
		inbox.setContent(URLEncodeUtils.decodeToUTF_8(sb.toString()));
		// The inbox row is saved before the keyword check and the notification, and both receive
		// the same Inbox object.
		ServiceFactory.getInstance().getInboxService().saveInbox(inbox);
		AutoBlackUtils.checkKeyword(inbox);
		InboxAction.handleNotifySMS(inbox);
	}

	//生成成功信息
	public static void handleResponse(Map<String,String> responses,String ip,SharedMemory memory)
	{
		StringBuilder sb = new StringBuilder();
		Set<String> keySet = responses.keySet();
		for(String str : keySet)
			sb.append(str+":"+responses.get(str)+";");
		String actionid = responses.get("ActionID");
		// A reply without an ActionID cannot be matched to a request and is dropped.
		if(actionid == null)
		{
			return;
		}
		actionid = actionid.trim();
		memory.putResponse(actionid,sb.toString());
	}
	
	//生成更新发送状态
	public static void handleUpdateSMS(Map<String,String> responses)
	{
		// ID carries the hash id that was appended to the send command, which is the key used to
		// update the outbox row.
		String hash = responses.get("ID");
		String status = responses.get("Status");
		System.out.println("Update SMS status " + status + " with hashID " + hash);
		ServiceFactory.getInstance().getOutboxService().updateSendStatus(hash, status,true);
	}
	
	//生成全部response的map
	public static void generateResponseMap(Map<String,Object> dataMap,String sb)
	{
		for(String str : sb.split(";"))
		{
			int index = str.indexOf(":");
			if(index == -1)
				continue;
			// The value is everything after the first colon, so values may contain colons. A later
			// duplicate key overwrites an earlier one.
			dataMap.put(str.substring(0, index), str.substring(index+1));
		}
	}
}
