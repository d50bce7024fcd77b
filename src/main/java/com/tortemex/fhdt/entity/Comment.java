/*
 * Comment as parsed from the server: id, text and the poster's nickname. Only the text has a
 * setter, and NoPass extends this class.
 */
package com.tortemex.fhdt.entity;

public class Comment {
	private int comment_id;
	private String comment_contents;
	private String nickname;

	public int getComment_id() {
		return comment_id;
	}

	public String getComment_contents() {
		return comment_contents;
	}

	public void setComment_contents(String comment_contents) {
		this.comment_contents = comment_contents;
	}

	public String getNickname() {
		return nickname;
	}
}
