/*
 * Related-program entry holding three ids and a name, with getters only and no setters.
 */
package com.tortemex.fhdt.entity;

// 相关节目
public class RelProgram {
	private int programid;
	private int channelid;
	private int categoryid;
	private String programName;

	public int getProgramid() {
		return programid;
	}

	public int getChannelid() {
		return channelid;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public String getProgramName() {
		return programName;
	}
}
