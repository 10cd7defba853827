/*
 * Performs a first-time installation from request parameters: the database account, its port and
 * the first manager's credentials. It writes the application's META-INF/context.xml. When no
 * Context with docBase smscenter exists, it adds one with a MySQL DataSource resource to the
 * container's conf/server.xml. It then drops and recreates the smscenter database, runs
 * WEB-INF/smscenter_init.sql and inserts the manager as a user with authority 1. The steps run in
 * that order and stop at the first failure, reporting errorCode 1 for context.xml, 2 for
 * server.xml and 3 for the database; earlier steps are not undone.
 */
package com.ys.action;

import com.opensymphony.xwork2.ActionSupport;
import com.ys.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.struts2.ServletActionContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class InstallAction extends ActionSupport {

	/**
	 * Database account and MySQL port, used for context.xml, for the server.xml resource and for
	 * the direct connection below.
	 */
	private String username;
	private String password;
	private int port;
	/**
	 * Credentials of the first user, inserted after the schema is created.
	 */
	private String manageuser;
	private String managepwd;

	private Map<String, Object> dataMap = new HashMap<String, Object>();

	public String execute() {
		// META-INF/context.xml of the web application
		String contextPath = ServletActionContext.getRequest().getRealPath("/META-INF/context.xml");
		File contextFile = new File(contextPath);
		if (!contextFile.exists()) {
			try {
				// createNewFile throws IOException when the directory is missing or not writable;
				// this is reported as errorCode 1.
				contextFile.createNewFile();
			} catch (IOException e) {
				dataMap.clear();
				dataMap.put("success", false);
				dataMap.put("errorCode", 1);
				return SUCCESS;
			}
		}

		// write context.xml file
		try {
			// PrintWriter replaces any existing content with the text built by
			// StringUtils.generateContext.
			PrintWriter writer = new PrintWriter(contextFile);
			writer.write(StringUtils.generateContext(username, password, port));
			writer.flush();
			writer.close();
		} catch (FileNotFoundException e) {
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("errorCode", 1);
			return SUCCESS;
		}

		// get server.xml
		String filePath = contextFile.getAbsolutePath();
		// Assumes the app sits under a webapps directory of the container: for
		// /opt/tomcat/webapps/app/META-INF/context.xml the base is /opt/tomcat/, and
		// conf/server.xml is resolved from there. A path without webapps makes indexOf return -1,
		// and substring then throws StringIndexOutOfBoundsException.
		int baseIndex = filePath.indexOf("webapps");
		String basePath = filePath.substring(0, baseIndex);
		File serverFile = new File(basePath + StringUtils.getRealFilePath("conf/server.xml"));
		if (!serverFile.exists()) {
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("errorCode", 2);
			return SUCCESS;
		}

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			// no external entities while reading server.xml
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("errorCode", 2);
			return SUCCESS;
		}
		Document doc;
		try {
			doc = builder.parse(serverFile);
		} catch (SAXException | IOException e) {
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("errorCode", 2);
			return SUCCESS;
		}
		Element root = doc.getDocumentElement();
		NodeList hostList = root.getElementsByTagName("Host");
		// Only the first Host element is examined; a server.xml without a Host makes host null,
		// and the next call throws NullPointerException.
		Element host = (Element) hostList.item(0);
		NodeList contextList = host.getElementsByTagName("Context");
		boolean isExist = false;
		// An existing Context with docBase smscenter leaves server.xml untouched, so rerunning the
		// install adds no duplicate; that Context's resource keeps its old credentials.
		for (int i = 0; i < contextList.getLength(); i++) {
			Element element = (Element) contextList.item(i);
			if (element.getAttribute("docBase").equals("smscenter")) {
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			Element context = doc.createElement("Context");
			context.setAttribute("docBase", "smscenter");
			context.setAttribute("path", "/smscenter");
			context.setAttribute("reloadable", "true");
			context.setAttribute("source", "org.eclipse.jst.jee.server:smscenter");
			Element resource = doc.createElement("Resource");
			context.appendChild(resource);
			// The resource is appended before its attributes are set; DOM nodes are live, so the
			// attributes still end up in the written file.
			host.appendChild(context);
			resource.setAttribute("name", "jdbc/mysql");
			resource.setAttribute("auth", "Container");
			resource.setAttribute("type", "javax.sql.DataSource");
			resource.setAttribute("maxActive", "100");
			resource.setAttribute("maxIdle", "30");
			resource.setAttribute("maxWait", "10000");
			resource.setAttribute("username", username);
			resource.setAttribute("password", password);
			resource.setAttribute("driverClassName", "com.mysql.jdbc.Driver");
			resource.setAttribute("url", "jdbc:mysql://localhost:" + port
					+ "/smscenter?autoReconnect=true&useUnicode=true&characterEncoding=utf8");

			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = null;
			try {
				transformer = tFactory.newTransformer();
			} catch (TransformerConfigurationException e) {
				dataMap.clear();
				dataMap.put("success", false);
				dataMap.put("errorCode", 2);
				return SUCCESS;
			}
			DOMSource source = new DOMSource(doc);
			// The whole modified document is serialized back over server.xml in UTF-8.
			StreamResult result = new StreamResult(serverFile);
			transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
			try {
				transformer.transform(source, result);
			} catch (TransformerException e) {
				dataMap.clear();
				dataMap.put("success", false);
				dataMap.put("errorCode", 2);
				return SUCCESS;
			}
		}

		// execute sql
		Connection conn = null;
		try {
			// Loads the MySQL driver class explicitly; failing to find or create it is reported as
			// errorCode 3.
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException | IllegalAccessException | ClassNotFoundException e) {
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("errorCode", 3);
			return SUCCESS;
		}
		try {
			// Connects to the server without selecting a database, because smscenter is dropped
			// and recreated next.
			conn = DriverManager.getConnection(
					"jdbc:mysql://localhost:" + port + "?autoReconnect=true&useUnicode=true&characterEncoding=utf8", username, password);
		} catch (SQLException e) {
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("errorCode", 3);
			return SUCCESS;
		}
		try {
			Statement stmt = conn.createStatement();
			// Dropping first makes the install repeatable, but it erases any existing smscenter
			// data.
			stmt.execute("drop database if exists smscenter");
			stmt.execute("create database smscenter");
			stmt.execute("use smscenter");
			File initFile = new File(ServletActionContext.getRequest().getRealPath("/WEB-INF/smscenter_init.sql"));
			Scanner scanner = new Scanner(initFile);
			StringBuilder initBuilder = new StringBuilder();
			// Lines are joined with a space and a newline, and the whole text is then split on
			// semicolons. The script must therefore use semicolons only as statement terminators;
			// blank pieces, such as the text after the final semicolon, are skipped.
			while (scanner.hasNext()) {
				String str = scanner.nextLine();
				initBuilder.append(str + " \n");
			}
			scanner.close();
			String initStr = initBuilder.toString();
			String[] initStmt = initStr.split(";");
			for (String s : initStmt) {
				if (!s.trim().equals("")) {
					stmt.execute(s);
				}
			}
			// The database fills in NULL for user_id and now() for createtime; authority 1 is the
			// level given to this first manager.
			String adminSQL = "insert into user (user_id,username,password,authority,createtime) values(NULL,?,?,1,now())";
			PreparedStatement adminStmt = conn.prepareStatement(adminSQL);
			adminStmt.setString(1, manageuser);
			adminStmt.setString(2, managepwd);
			adminStmt.executeUpdate();
			adminStmt.close();

			stmt.close();
			conn.close();
		} catch (SQLException | IOException e) {
			try {
				conn.close();
			} catch (SQLException e1) {
			}
			dataMap.clear();
			dataMap.put("success", false);
			dataMap.put("errorCode", 3);
			return SUCCESS;
		}

		dataMap.clear();
		dataMap.put("success", true);
		return SUCCESS;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public Map<String, Object> getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map<String, Object> dataMap) {
		this.dataMap = dataMap;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getManageuser() {
		return manageuser;
	}

	public void setManageuser(String manageuser) {
		this.manageuser = manageuser;
	}

	public String getManagepwd() {
		return managepwd;
	}

	public void setManagepwd(String managepwd) {
		this.managepwd = managepwd;
	}

}
