/*
 * Holds the action for starting a download and two status codes; 2 marks a finished download.
 */
package com.tortemex.fhdt.util.download;

public class DownloadConstants {
	public static final String ACTION_START = "com.tortemex.fhdt.download.START";
	public static final int STATUS_WAITING = 0;
	public static final int STATUS_FINISHED = 2;
}
