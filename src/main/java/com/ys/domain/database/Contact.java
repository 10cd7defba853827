/*
 * One row of the contact table; each property is a column of the same name.
 */
package com.ys.domain.database;

import java.io.Serializable;

/**
 * Serializable because a system backup is a stream of serialized lists whose first list holds
 * Contact objects, as BackupTest builds one. No serialVersionUID is declared, so the serialized
 * form follows the fields, and changing them changes which backup files a restore can read.
 */
public class Contact implements Serializable {
	/**
	 * Restore writes this id back as it was: BackupTest puts two contacts with id 77 in one
	 * backup, and the second insert fails on the duplicate. Read through getInt, so a NULL column
	 * arrives as 0.
	 */
	private int contact_id;
	private String name;
	private String phone;
	private String user;
	private String py;
	private String company;
	private String job;
	private String email;
	private String address;
	private String birthday;
	private String zipcode;
	private String remark;

	public int getContact_id() {
		return contact_id;
	}

	public void setContact_id(int contact_id) {
		this.contact_id = contact_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
