package com.tortemex.fhdt.activity;

// 节目详情：应用的另一个界面，播放器只负责打开它
public class ProgramDetailActivity extends BaseActivity {
}
