package com.tortemex.fhdt.activity;

// 有声书详情：应用的另一个界面，播放器只负责打开它
public class VoiceStoryActivity extends BaseActivity {
}
