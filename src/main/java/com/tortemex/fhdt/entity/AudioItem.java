/*
 * Audio entry of a program, Serializable through PlayableItem so it can travel in intent extras
 * the way DownloadService reads it. Its audioId is both the play id and the download key, and
 * playUrl is the address that is streamed or downloaded. isfav, downLoadStatus, totalFileSize and
 * operationType are the fields that can change after the object is built.
 */
package com.tortemex.fhdt.entity;

public class AudioItem extends PlayableItem {
	private int audioId;
	private int itemid;
	private int programid;
	private int channelId;
	private int categoryid;
	private int audioType;
	private int ispay;
	private int isbuy;
	/**
	 * Set to 0 by UnsubscribeListener after a successful unsubscribe.
	 */
	private int isfav;
	private String audioName;
	private String programName;
	private String channelName;
	private String smallimgpath;
	private String commentUrl;
	private String playUrl;
	private String allowTrialplay;
	// 文件大小，单位 KB
	private long totalFileSize;
	private int downLoadStatus;
	/**
	 * Written to the operation_type column by AudioDao.insert and paired with audioId in
	 * AudioDao.contains.
	 */
	private String operationType;

	/**
	 * The int id as text, e.g. 45 gives "45" and an unset id gives "0"; through getCollectItemid
	 * it is also the collect key.
	 */
	@Override public String getPlayAudioId() {
		return String.valueOf(audioId);
	}

	@Override public String getPlayUrl() {
		return playUrl;
	}

	public int getAudioId() {
		return audioId;
	}

	public int getItemid() {
		return itemid;
	}

	public int getProgramid() {
		return programid;
	}

	public int getChannelId() {
		return channelId;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public int getAudioType() {
		return audioType;
	}

	public int getIspay() {
		return ispay;
	}

	public int getIsbuy() {
		return isbuy;
	}

	public int getIsfav() {
		return isfav;
	}

	public void setIsfav(int isfav) {
		this.isfav = isfav;
	}

	public String getAudioName() {
		return audioName;
	}

	public String getProgramName() {
		return programName;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getsmallimgpath() {
		return smallimgpath;
	}

	public String getCommentUrl() {
		return commentUrl;
	}

	public String getAllowTrialplay() {
		return allowTrialplay;
	}

	public long getTotalFileSize() {
		return totalFileSize;
	}

	public void setTotalFileSize(long totalFileSize) {
		this.totalFileSize = totalFileSize;
	}

	public void setDownLoadStatus(int downLoadStatus) {
		this.downLoadStatus = downLoadStatus;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public String getOperationType() {
		return operationType;
	}
}
