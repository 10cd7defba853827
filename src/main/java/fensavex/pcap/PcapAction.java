/*
 * Loads the NativePcap library once, when the class initializes, then turns the native search
 * result into DeviceInfo objects.
 */
package fensavex.pcap;

import java.util.ArrayList;
import java.util.List;

public class PcapAction {
	static{
		System.loadLibrary("NativePcap");
	}
	public static List<DeviceInfo> searchDevices(){
		StringBuilder builder = NativePcap.searchDevices();
		List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
		// Records are separated by ";" and fields by "/". Records with fewer than four fields, or
		// whose third field lacks TG, are dropped; a/b/TGx/1 yields ip a, mac b, type TGx and
		// osVersion 1.
		for(String s : builder.toString().split(";")){
			String[] infoStr = s.split("/");
			DeviceInfo deviceInfo = new DeviceInfo();
			if(infoStr.length<4){
				
			}else if(infoStr[2].contains("TG")){
				deviceInfo.setIp(infoStr[0]);
				deviceInfo.setMac(infoStr[1]);
				deviceInfo.setType(infoStr[2]);
				deviceInfo.setOsVersion(infoStr[3]);
				devices.add(deviceInfo);
			}
		}
		return devices;
	}
}
