package com.tortemex.fhdt.entity;

// 已提交、尚未审核通过的评论：只在本机显示
public class NoPass extends Comment {
}
