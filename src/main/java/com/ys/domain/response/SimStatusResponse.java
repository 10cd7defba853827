/*
 * Carries a set of status fields, all kept as strings, behind plain getters and setters. No
 * parsing, conversion or validation happens here. Values such as signal quality or network status
 * therefore reach callers exactly as they were set. The fields are package-private, so other
 * classes in this package can read or write them without going through the accessors.
 */
package com.ys.domain.response;

import java.io.Serializable;

public class SimStatusResponse implements Serializable {
	/**
	 * Field names start with a capital letter and keep their underscores. Under JavaBeans naming,
	 * getResponse maps to the property "response", but getSIM_IMSI stays "SIM_IMSI" because its
	 * first two letters are capitals.
	 */
	String Response;
	String Privilege;
	String D_channel;
	String Status;
	String Type;
	String Manufacturer;
	String Model_Name;
	String Model_IMEI;
	String Model_CBAND;
	String Revision;
	String Network_Name;
	String Network_Status;
	String Signal_Quality;
	String SIM_IMSI;
	String SIM_SMS_Center_Number;
	String Send_SMS_Center_Number;
	String Last_event;
	String State;
	String Last_send_AT;

	public String getResponse() {
		return Response;
	}

	/**
	 * Each setter parameter differs from its field only in the case of the first letter, so no
	 * this qualifier is needed. If a field were renamed to match its parameter exactly, the setter
	 * would assign the parameter to itself and leave the field unchanged.
	 */
	public void setResponse(String response) {
		Response = response;
	}

	public String getPrivilege() {
		return Privilege;
	}

	public void setPrivilege(String privilege) {
		Privilege = privilege;
	}

	public String getD_channel() {
		return D_channel;
	}

	public void setD_channel(String d_channel) {
		D_channel = d_channel;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getManufacturer() {
		return Manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		Manufacturer = manufacturer;
	}

	public String getModel_Name() {
		return Model_Name;
	}

	public void setModel_Name(String model_Name) {
		Model_Name = model_Name;
	}

	public String getModel_IMEI() {
		return Model_IMEI;
	}

	public void setModel_IMEI(String model_IMEI) {
		Model_IMEI = model_IMEI;
	}

	public String getModel_CBAND() {
		return Model_CBAND;
	}

	public void setModel_CBAND(String model_CBAND) {
		Model_CBAND = model_CBAND;
	}

	public String getRevision() {
		return Revision;
	}

	public void setRevision(String revision) {
		Revision = revision;
	}

	public String getNetwork_Name() {
		return Network_Name;
	}

	public void setNetwork_Name(String network_Name) {
		Network_Name = network_Name;
	}

	public String getNetwork_Status() {
		return Network_Status;
	}

	public void setNetwork_Status(String network_Status) {
		Network_Status = network_Status;
	}

	/**
	 * Signal quality is kept as text, so any numeric comparison needs parsing by the caller.
	 */
	public String getSignal_Quality() {
		return Signal_Quality;
	}

	public void setSignal_Quality(String signal_Quality) {
		Signal_Quality = signal_Quality;
	}

	public String getSIM_IMSI() {
		return SIM_IMSI;
	}

	/**
	 * The parameter name sIM_IMSI lowercases only the first letter to stay distinct from the
	 * field.
	 */
	public void setSIM_IMSI(String sIM_IMSI) {
		SIM_IMSI = sIM_IMSI;
	}

	public String getSIM_SMS_Center_Number() {
		return SIM_SMS_Center_Number;
	}

	public void setSIM_SMS_Center_Number(String sIM_SMS_Center_Number) {
		SIM_SMS_Center_Number = sIM_SMS_Center_Number;
	}

	public String getSend_SMS_Center_Number() {
		return Send_SMS_Center_Number;
	}

	public void setSend_SMS_Center_Number(String send_SMS_Center_Number) {
		Send_SMS_Center_Number = send_SMS_Center_Number;
	}

	public String getLast_event() {
		return Last_event;
	}

	public void setLast_event(String last_event) {
		Last_event = last_event;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getLast_send_AT() {
		return Last_send_AT;
	}

	public void setLast_send_AT(String last_send_AT) {
		Last_send_AT = last_send_AT;
	}

}
