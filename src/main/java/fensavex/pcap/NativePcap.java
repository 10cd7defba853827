/*
 * Declares the native device search whose string result PcapAction parses.
 */
package fensavex.pcap;

public class NativePcap {
    public native static StringBuilder searchDevices();
}
