/*
 * Callback that receives a click the list view forwards.
 */
package com.tortemex.fhdt.view;

import android.view.View;

// 列表行内按钮的点击，由列表转交
public interface ClickForwardListener {
	void myOnClick(View v);
}
