/*
 * Theme song entry. songid is the play id and, through PlayableItem, the collect key, url is what
 * PlayerService streams, and the remaining getters only expose display fields.
 */
package com.tortemex.fhdt.entity;

public class Music extends PlayableItem {
	private String songid;
	private String songname;
	private String title;
	private String albumimg;
	private String url;
	private int themeid;

	@Override public String getPlayAudioId() {
		return songid;
	}

	@Override public String getPlayUrl() {
		return url;
	}

	public String getSongid() {
		return songid;
	}

	public String getSongname() {
		return songname;
	}

	public String getTitle() {
		return title;
	}

	public String getAlbumimg() {
		return albumimg;
	}

	public int getThemeid() {
		return themeid;
	}
}
