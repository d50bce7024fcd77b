/*
 * Shows a titled dialog of share channels and reports the chosen one to the host activity. Every
 * direct child of the inflated layout gets this click listener, so each child view's id identifies
 * one channel.
 */
package com.tortemex.fhdt.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbeto.android.R;

// 七个分享渠道，选中后交给界面的 ShareSelectListener
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

	@Override public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.setTitle("分享到");
		ViewGroup channels = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share, null);
		for (int i = 0; i < channels.getChildCount(); i++) {
			channels.getChildAt(i).setOnClickListener(this);
		}
		dialog.setContentView(channels);
		return dialog;
	}

	/**
	 * The host activity must implement ShareSelectListener or the cast throws; after reporting the
	 * choice, the dialog closes itself.
	 */
	@Override public void onClick(View v) {
		((ShareSelectListener) getActivity()).onShareChannelSelected(v.getId());
		dismiss();
	}
}
