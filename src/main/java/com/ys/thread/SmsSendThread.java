/*
 * Sends queued SMS commands one at a time over each node's socket, pausing for the node's waitTime
 * after each one. Callers add nodes through addToSendList, and the run loop takes them in
 * insertion order. Before sending, it checks the outbox record against the device limit. A message
 * over the limit gets send status 3 and is dropped.
 */
package com.ys.thread;

import com.ys.domain.SmsNode;
import com.ys.domain.database.Outbox;
import com.ys.service.database.ServiceFactory;
import com.ys.utils.SmsUtils;
import com.ys.utils.SocketUtils;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 短信定时发送线程， 用于管理短信的发送
 */
public class SmsSendThread extends Thread {

	private List<SmsNode> sendList;
	
	public SmsSendThread(){
		sendList = Collections.synchronizedList(new ArrayList<SmsNode>());
	}
	
	public void addToSendList(Outbox outbox, Socket socket, String content, ThreadController threadController, int actionid, int waitTime){
		SmsNode smsNode = new SmsNode();
		smsNode.socket = socket;
		smsNode.content = content;
		smsNode.threadController = threadController;
		smsNode.waitTime = waitTime;
		smsNode.actionid = actionid;
		smsNode.outbox = outbox;
		sendList.add(smsNode);
	}
	
	
	@Override
	public void run() {
		while(true){
			try {
				// Polls every 200 ms while the queue is empty instead of blocking.
				while(sendList.isEmpty())
					Thread.sleep(200);
				// Takes the oldest node first, so messages go out in the order they were added.
				SmsNode node =  sendList.get(0);
				sendList.remove(0);
				if(SmsUtils.DeviceLimitExceed(node.outbox)){
					System.out.println("Device Limit Exceed : " + node.outbox.getHash_id() + "Device:" + node.outbox.getDevice_id() + "/"+ node.outbox.getSim());
					//如果超过限制，更新outbox表的发送状态
					ServiceFactory.getInstance().getOutboxService().updateSendStatus(node.outbox.getHash_id(), "3", false);
					// Sleeps even for a skipped message, so the spacing between items stays the
					// same.
					Thread.sleep(node.waitTime);
					continue;
				}
				SocketUtils.sendData(node.socket, node.content);
				// The reply is discarded; the call only waits up to about three seconds for the
				// device to answer before the next send.
				node.threadController.readReponse(node.actionid+"");
				Thread.sleep(node.waitTime);
			} catch (InterruptedException e) {
				// An interrupt drops only the current wait; the loop keeps running.
				System.out.println("Thread interrupt");
			}
		}
	}

	
	public int getListSize(){
		return this.sendList.size();
	}
	

}
