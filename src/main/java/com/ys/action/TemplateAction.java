/*
 * Struts action that stores and lists message templates, copies an uploaded spreadsheet into the
 * upload folder, and turns its rows into text messages. The working template is matchchar, then
 * ';', then content, so the first placeholder filled from a row becomes the phone number and the
 * rest becomes the message text. The spreadsheet name, start row, start column and ports arrive as
 * request fields. previewTemplateSMS and sendTemplateSMS both check the name with isInUploadFolder
 * and walk the same rows. Sending shares progress through the session keys percent, total, sending
 * and lastDate, which queryProgress, stopSend and TimeAction read or change.
 */
package com.ys.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.ys.domain.database.DeviceLimit;
import com.ys.domain.database.Outbox;
import com.ys.domain.database.PortSelector;
import com.ys.domain.database.Template;
import com.ys.domain.database.User;
import com.ys.domain.response.SMSTemplate;
import com.ys.service.database.ServiceFactory;
import com.ys.thread.ThreadController;
import com.ys.utils.Constant;
import com.ys.utils.DateUtils;
import com.ys.utils.DeviceManager;
import com.ys.utils.ExcelReader;
import com.ys.utils.LogUtils;
import com.ys.utils.SmsUtils;
import com.ys.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts2.ServletActionContext;

@SuppressWarnings("all")
public class TemplateAction extends ActionSupport{
	
	private String content;
	private String name;
	private String matchchar;
	private int id;
	/**
	 * Port names posted by the client; their count also divides the per-message wait in
	 * sendTemplateSMS.
	 */
	private String[] port;
	private String ids;
	/**
	 * Each action method fills this as its reply; every method returns SUCCESS, so the outcome is
	 * carried in the success and msg entries rather than in the result name.
	 */
	private Map<String, Object> dataMap = new HashMap<String, Object>();
	private List<Map<String, Object>> templateList = new ArrayList<Map<String,Object>>();
	
	private int sendrate;
	private File dataFile;
	private String dataFileContentType;
	private String dataFileFileName;
	/**
	 * Name of a file already in the upload folder, used by preview and send, unlike
	 * dataFileFileName, which names the incoming upload.
	 */
	private String filename;
	/**
	 * startrow and startcol are 1-based; the loops subtract one to get zero-based spreadsheet
	 * indices.
	 */
	private int startrow;
	private int endrow;
	private int startcol;
	private int endcol;
	private int total;
	/**
	 * Count of messages handed to sendSMS in the current send, mirrored into the session; it is
	 * compared with total, not a percentage by itself.
	 */
	private int percent;
	private int page;
	private int rows;
	
	public String saveTemplate() {
		Template template = new Template();
		template.setContent(content);
		template.setMatchchar(matchchar);
		template.setName(name);
		ServiceFactory.getInstance().getTemplateService().saveTemplate(template);
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	public String deleteTemplate() {
		ServiceFactory.getInstance().getTemplateService().deleteTemplate(ids);
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	/**
	 * Returns one page of templates filtered by name, content and matchchar; total comes from
	 * count with the same filters, so it is the number of all matches, not the page length.
	 */
	public String datagridLoad() {
		List<Template> templates = ServiceFactory.getInstance().getTemplateService().
				datagridLoad(page, rows, name, content, matchchar);
		int total = ServiceFactory.getInstance().getTemplateService().
				count(name, content, matchchar);
		dataMap.clear();
		dataMap.put("success", true);
		dataMap.put("total", total);
		dataMap.put("rows", templates);
		return SUCCESS;
	}
	
	/**
	 * Rebuilds templateList on each call with one map per template, including the startrow and
	 * startcol that sendTemplateSMS saves after a finished send.
	 */
	public String listLoad() {
		templateList.clear();
		List<Template> templates = ServiceFactory.getInstance().getTemplateService().getAll();
		for (Template t : templates) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("value", t.getTemplate_id());
			map.put("text", t.getName());
			map.put("content", t.getContent());
			map.put("matchchar", t.getMatchchar());
			map.put("startrow", t.getStartrow());
			map.put("startcol", t.getStartcol());
			templateList.add(map);
		}
		return SUCCESS;
	}
	
	/**
	 * Takes the same fields as saveTemplate plus id, which selects the template to change.
	 */
	public String alertTemplate() {
		Template template = new Template();
		template.setContent(content);
		template.setMatchchar(matchchar);
		template.setName(name);
		template.setTemplate_id(id);
		ServiceFactory.getInstance().getTemplateService().alertTemplate(template);
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	public String handleTemplateSMS() {
		try {
			// getRealPath maps the configured upload path to a folder on disk, and the client's
			// file name is checked against it before anything is written.
			String uploadPath = ServletActionContext.getServletContext()
					.getRealPath(Constant.UPLOAD_PATH);
			if (!isInUploadFolder(uploadPath, this.getDataFileFileName())) {
				throw new FileNotFoundException(this.getDataFileFileName());
			}
			File toFile = new File(uploadPath, this.getDataFileFileName());
			// dataFile is the uploaded copy; its bytes are streamed in BUF_SIZE chunks into the
			// upload folder under the client's name, replacing any file of that name, and both
			// streams close on exit even on failure.
			try (InputStream iStream = new FileInputStream(dataFile);
					OutputStream oStream = new FileOutputStream(toFile)) {
				byte[] buf = new byte[Constant.BUF_SIZE];
				int len = 0;
				while ((len = iStream.read(buf)) > 0) {
					oStream.write(buf, 0, len);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("msg", "file not exists");
			return SUCCESS;
		} catch (IOException e) {
			e.printStackTrace();
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("msg", "io error");
			return SUCCESS;
		}
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	/**
	 * Resolves both paths with getCanonicalPath, which removes '..' and follows symbolic links,
	 * then requires the file path to start with the folder plus a separator. For folder /srv/up,
	 * 'a.xls' gives /srv/up/a.xls and passes; '../a.xls' gives /srv/a.xls and fails; '' gives
	 * /srv/up itself and fails. The added separator keeps /srv/up2/a.xls from matching, and a null
	 * name or an IOException returns false.
	 */
	private static boolean isInUploadFolder(String folder, String fileName) {
		if (fileName == null)
			return false;
		try {
			String base = new File(folder == null ? "" : folder).getCanonicalPath();
			String path = new File(base, fileName).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return path.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Builds the messages a send would make, without saving or sending them, and returns them as
	 * rows with a running id. Unlike sendTemplateSMS it does not trim cell values. It stops at the
	 * first row whose phone fails isPhoneNumber and reports that row.
	 */
	public String previewTemplateSMS() {
		String filePath = ServletActionContext.getServletContext()
				.getRealPath(Constant.UPLOAD_PATH);
		if (!isInUploadFolder(filePath, filename)) {
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("msg", "file not exists");
			return SUCCESS;
		}
		SMSTemplate smsTemplate = new SMSTemplate(matchchar+";"+content, matchchar);
		ExcelReader handler = new ExcelReader(filePath+StringUtils.getFileConnectChar()+filename);
		List<Map<String, Object>> smsInfos = new ArrayList<Map<String,Object>>();
		// colNum is how many cells each row supplies, counted by SizeOfSubString over the full
		// template; with startcol 2 and a count of 3, zero-based columns 1, 2 and 3 fill positions
		// 0, 1 and 2.
		int colNum = StringUtils.SizeOfSubString(matchchar+";"+content, matchchar);
		
		int number = 0;
		// Rows run from startrow-1 through getLastRow(0) inclusive, on sheet 0.
		for (int i = startrow-1; i <= handler.getLastRow(0); i++) {
			int pos = 0;
			number++;
			for (int j = startcol-1; j < startcol-1+colNum; j++) {
				String value = handler.getData(0, i, j);
				// Empty cells become '-' so every placeholder still gets a value.
				if (value == null)
					value = "-";
				smsTemplate.setValue(pos++, value);
			}
			String sms = smsTemplate.toString();
			// The phone is everything before the first ';' of the filled template, with blanks
			// removed; the text after that ';' is the message.
			String phone = sms.substring(0, sms.indexOf(";"));
			phone = StringUtils.removeBlankChar(phone);
			if (!StringUtils.isPhoneNumber(phone)) {
				dataMap.clear();
				dataMap.put("success", false);
				// i+1 turns the zero-based row index back into the row number the user sees.
				dataMap.put("errorLine", i+1);
				dataMap.put("content", phone);
				dataMap.put("msg", "invalid phone");
				return SUCCESS;
			}
			String smsContent = sms.substring(sms.indexOf(";")+1);
			Map<String, Object> info = new HashMap<String, Object>();
			info.put("sms", smsContent);
			info.put("phone", phone);
			info.put("id", number);
			smsInfos.add(info);
		}
		
		dataMap.clear();
		dataMap.put("rows", smsInfos);
		dataMap.put("total", smsInfos.size());
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	/**
	 * Builds every Outbox first, so one invalid phone aborts the whole batch before any message is
	 * saved or sent; only then does it send the messages one at a time, checking the session's
	 * sending flag before each.
	 */
	public String sendTemplateSMS() {
		int dev_id = (Integer) ActionContext.getContext().getSession().get("dev_id");
		List<PortSelector> portSelectors = SmsUtils.getPortSelectors(dev_id);
		// cur keeps counting across rows, so the round-robin port choice continues from one row to
		// the next.
		int len = port.length;
		int cur = 0;
		List<DeviceLimit> limits = ServiceFactory.getInstance().getDeviceService().getLimit(dev_id);
		String filePath = ServletActionContext.getServletContext()
				.getRealPath(Constant.UPLOAD_PATH);
		if (!isInUploadFolder(filePath, filename)) {
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("msg", "file not exists");
			return SUCCESS;
		}
		SMSTemplate smsTemplate = new SMSTemplate(matchchar+";"+content, matchchar);
		try {
			// Progress restarts at zero for each send, before the spreadsheet is read.
			percent = 0;
			ActionContext.getContext().getSession().put("percent", percent);
			ExcelReader handler = new ExcelReader(filePath+StringUtils.getFileConnectChar()+filename);
			// Row count for progress: with startrow 2 and a last zero-based row of 9, total is 9 -
			// 1 + 1 = 9, covering indices 1 through 9.
			total = handler.getLastRow(0)-(startrow-1)+1;
			ActionContext.getContext().getSession().put("total", total);
			
			int colNum = StringUtils.SizeOfSubString(matchchar+";"+content, matchchar);
			List<Outbox> outboxList = new ArrayList<Outbox>();
			for (int i = startrow-1; i <= handler.getLastRow(0); i++) {
				int pos = 0;
				for (int j = startcol-1; j < startcol-1+colNum; j++) {
					String value = handler.getData(0, i, j);
					if (value == null)
						value = "-";
					smsTemplate.setValue(pos++, value.trim());
				}
				String sms = smsTemplate.toString();
				String phone = sms.substring(0, sms.indexOf(";"));
				phone = StringUtils.removeBlankChar(phone);
				if (!StringUtils.isPhoneNumber(phone)) {
					dataMap.clear();
					dataMap.put("success", false);
					dataMap.put("errorLine", i+1);
					dataMap.put("content", phone);
					dataMap.put("msg", "invalid phone");
					return SUCCESS;
				}
				String smsContent = sms.substring(sms.indexOf(";")+1);
				Outbox outbox = new Outbox();
				outbox.setContent(smsContent);
				outbox.setPhone(phone);
				// A port from getPortByRoute wins. When it is empty, ports rotate over availPorts
				// if there are any, else over all posted ports; with three ports, successive rows
				// get the first, second, third, then the first again.
				String[] availPorts = SmsUtils.getAvailPorts(port, limits);
				String curPort = SmsUtils.getPortByRoute(availPorts, portSelectors, phone);
				if (curPort.equals("")) {
					if (availPorts.length == 0) {
						outbox.setSim(port[(cur++)%len]);
					} else {
						outbox.setSim(availPorts[(cur++)%availPorts.length]);
					}
				} else {
					outbox.setSim(curPort);
				}
				outbox.setUser(((User)ActionContext.getContext().getSession().get("user")).getUsername());
				outbox.setStatus(2);
				outboxList.add(outbox);
			}
			
			// A sending flag already set to false by stopSend cancels this send and is removed so
			// the next send can run; otherwise the flag is set true for the loop below.
			Object sending = ActionContext.getContext().getSession().get("sending");
			System.out.println("Sending is:"+sending);
			if (sending != null && !(boolean)sending) {
				ActionContext.getContext().getSession().remove("sending");
				System.out.println("Sending remove:"+
						ActionContext.getContext().getSession().get("sending"));
				dataMap.clear();
				dataMap.put("msg", "operate suspend");
				dataMap.put("success", false);
				return SUCCESS;
			} else {
				ActionContext.getContext().getSession().put("sending", true);
			}
			// Wait per message is sendrate seconds in milliseconds, or 5000 when sendrate is zero
			// or less, divided by the number of posted ports. For example, sendrate 6 with 3 ports
			// gives 2000 ms, and integer division turns 1 second over 3 ports into 333.
			int sendTime = 5000;
			sendTime = sendrate>0?sendrate*1000:sendTime;
			for (Outbox outbox : outboxList) {
				// lastDate is refreshed for each message, and TimeAction measures idle time from
				// it.
				ActionContext.getContext().getSession().put("lastDate", new Date());
				// stopSend sets the flag false between messages; this check then removes the flag
				// and ends the loop, leaving earlier messages sent and percent where it stopped.
				if (!(boolean)ActionContext.getContext().getSession().get("sending")) {
					ActionContext.getContext().getSession().remove("sending");
					dataMap.clear();
					dataMap.put("msg", "operate suspend");
					dataMap.put("success", false);
					return SUCCESS;
				}
				outbox.setDevice_id(dev_id);
				outbox.setTime(DateUtils.dateToString(new Date()));
				// hash_id is the string form of outbox.hashCode(), taken after content, phone,
				// sim, device and time are set.
				outbox.setHash_id(outbox.hashCode()+"");
				sendSMS(outbox, sendTime/len);
				percent++;
				ActionContext.getContext().getSession().put("percent", percent);
			}
			// Reached only when every message has been sent; records the start row and column on
			// template id so listLoad can return them later.
			ServiceFactory.getInstance().getTemplateService()
				.editStartEnd(id, startrow, startcol);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("msg", "not correct matchchar");
			return SUCCESS;
		} catch (NullPointerException e) {
			e.printStackTrace();
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("msg", "not correct matchchar");
			return SUCCESS;
		}
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	/**
	 * Only flips the session flag; a running sendTemplateSMS notices it before its next message.
	 */
	public String stopSend() {
		ActionContext.getContext().getSession().put("sending", false);
		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}
	
	/**
	 * Saves the outbox, then hands it to SmsUtils with the socket for the session's dev_id and the
	 * session's threadController, and logs the send.
	 */
	private void sendSMS(Outbox outbox, int waitTime) {
		ServiceFactory.getInstance().getOutboxService().save(outbox);
		int dev_id = (int)ActionContext.getContext().getSession().get("dev_id");
		Socket socket = DeviceManager.getSocketByDevice(dev_id);
		ThreadController threadController = (ThreadController)ActionContext.getContext().getSession().get("threadController");
		SmsUtils.sendSMS(outbox, socket, threadController, waitTime);
		LogUtils.saveLog(LogUtils.SEND_MSG);
	}
	
	/**
	 * Reads the counters that sendTemplateSMS writes to the session; both are null before the
	 * first send.
	 */
	public String queryProgress() {
		dataMap.clear();
		dataMap.put("success", true);
		dataMap.put("value", ActionContext.getContext().getSession().get("percent"));
		dataMap.put("total", ActionContext.getContext().getSession().get("total"));
		return SUCCESS;
	}
	
	public Map<String, Object> getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMatchchar() {
		return matchchar;
	}

	public void setMatchchar(String matchchar) {
		this.matchchar = matchchar;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public List<Map<String, Object>> getTemplateList() {
		return templateList;
	}

	public void setTemplateList(List<Map<String, Object>> templateList) {
		this.templateList = templateList;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public File getDataFile() {
		return dataFile;
	}

	public void setDataFile(File dataFile) {
		this.dataFile = dataFile;
	}

	public String getDataFileContentType() {
		return dataFileContentType;
	}

	public void setDataFileContentType(String dataFileContentType) {
		this.dataFileContentType = dataFileContentType;
	}

	public String getDataFileFileName() {
		return dataFileFileName;
	}

	public void setDataFileFileName(String dataFileFileName) {
		this.dataFileFileName = dataFileFileName;
	}

	public String[] getPort() {
		return port;
	}

	public void setPort(String[] port) {
		this.port = port;
	}

	public int getStartrow() {
		return startrow;
	}

	public void setStartrow(int startrow) {
		this.startrow = startrow;
	}

	public int getEndrow() {
		return endrow;
	}

	public void setEndrow(int endrow) {
		this.endrow = endrow;
	}

	public int getStartcol() {
		return startcol;
	}

	public void setStartcol(int startcol) {
		this.startcol = startcol;
	}

	public int getEndcol() {
		return endcol;
	}

	public void setEndcol(int endcol) {
		this.endcol = endcol;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getSendrate() {
		return sendrate;
	}

	public void setSendrate(int sendrate) {
		this.sendrate = sendrate;
	}

}
