/*
 * Music theme id and name, Serializable so it can go into intent extras.
 */
package com.tortemex.fhdt.entity;

import java.io.Serializable;

// 音乐主题
public class Scene implements Serializable {
	private int themeid;
	private String name;

	public int getThemeid() {
		return themeid;
	}

	public String getName() {
		return name;
	}
}
