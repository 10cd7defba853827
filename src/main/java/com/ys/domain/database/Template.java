/*
 * One row of the template table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

/**
 * GatewayTest passes the same values as request fields: content "Hello #" with matchchar "#",
 * startrow 1 and startcol 1 sends "Hello Ann" to the number beside Ann and previews "Hello Ben" as
 * the second row.
 */
public class Template implements Serializable {
	private int template_id;
	private String name;
	private String content;
	private String matchchar;
	private String user;
	private int startrow;
	private int startcol;

	public int getTemplate_id() {
		return template_id;
	}

	public void setTemplate_id(int template_id) {
		this.template_id = template_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMatchchar() {
		return matchchar;
	}

	public void setMatchchar(String matchchar) {
		this.matchchar = matchchar;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public int getStartrow() {
		return startrow;
	}

	public void setStartrow(int startrow) {
		this.startrow = startrow;
	}

	public int getStartcol() {
		return startcol;
	}

	public void setStartcol(int startcol) {
		this.startcol = startcol;
	}
}
