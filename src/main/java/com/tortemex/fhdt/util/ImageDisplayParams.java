/*
 * Mutable width and height that are passed on to sampled decoding.
 */
package com.tortemex.fhdt.util;

// 图片显示尺寸，单位像素
public class ImageDisplayParams {
	public int width;
	public int height;
}
