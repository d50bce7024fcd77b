package com.tortemex.fhdt.activity;

// 首页：应用的另一个界面，播放器只负责打开它
public class NewMainActivity extends BaseActivity {
}
