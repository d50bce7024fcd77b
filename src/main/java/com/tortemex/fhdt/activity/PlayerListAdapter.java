/*
 * Builds the whole player screen as a single list: header rows for the cover, controls, current
 * program and tabs, followed by the rows of the selected tab. tabIndex on the activity picks the
 * data: 0 is the play list, 1 is music scenes or related programs depending on the current item's
 * type, and 2 is comments with an extra input row. Header views are inflated once and cached in
 * fields. They are also handed to the activity, which updates them directly, while only data rows
 * reuse convertView. Clicks on subscribe, comment submit and reply come back to onClick and are
 * routed to activity methods.
 */
package com.tortemex.fhdt.activity;

import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalbeto.android.R;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.entity.Comment;
import com.tortemex.fhdt.entity.Music;
import com.tortemex.fhdt.entity.PlayableItem;
import com.tortemex.fhdt.entity.RelProgram;
import com.tortemex.fhdt.entity.Scene;
import com.tortemex.fhdt.view.PinnedSectionListView;

// 行：0 封面，1 控制，2 当前节目，3 标签，之后是当前标签的行；前几行只建一次
class PlayerListAdapter extends BaseAdapter implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * These control buttons send their clicks to the list view, not to this adapter.
	 */
	private static final int[] CONTROL_IDS = { R.id.to_pervious, R.id.back_15, R.id.playorpause, R.id.forward_15, R.id.to_next };
	private final NewPlayerActivity activity;
	private final LayoutInflater inflater;
	private View coverRow;
	private View controlsRow;
	private View programRow;
	private View tabsRow;
	private View inputRow;

	PlayerListAdapter(NewPlayerActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * On tab 1, the list is musicList when a Music item is current and programList otherwise. Any
	 * tabIndex other than 0 or 1 shows comments.
	 */
	private List tabList() {
		if (activity.tabIndex == 0) {
			return activity.playList;
		} else if (activity.tabIndex == 1) {
			return activity.getCurrentItem() instanceof Music ? activity.musicList : activity.programList;
		}
		return activity.commentList;
	}

	/**
	 * The comments tab has one extra header row, the input box at position 4, so its data starts
	 * at 5; other tabs start at 4.
	 */
	private int firstDataRow() {
		return activity.tabIndex == 2 ? 5 : 4;
	}

	@Override public int getCount() {
		List list = tabList();
		// A null list counts as empty, so the header rows always show. For example, 3 comments
		// give 5 + 3 = 8 rows.
		return firstDataRow() + (list == null ? 0 : list.size());
	}

	@Override public Object getItem(int position) {
		List list = tabList();
		int index = position - firstDataRow();
		// Header positions and positions past the end return null instead of throwing.
		return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public int getItemViewType(int position) {
		// IGNORE_ITEM_VIEW_TYPE keeps the cached header views out of recycling, so they are never
		// passed back as convertView for a data row.
		return position < firstDataRow() ? IGNORE_ITEM_VIEW_TYPE : 0;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		switch (position) {
		case 0:
			return getCoverRow(parent);
		case 1:
			return getControlsRow(parent);
		case 2:
			return getProgramRow(parent);
		case 3:
			return getTabsRow(parent);
		// Position 4 is the input row only on the comments tab; on the other tabs the switch falls
		// through to the data-row code below.
		case 4:
			if (activity.tabIndex == 2) {
				return getInputRow(parent);
			}
		}
		// Only data rows get here, so any recycled view is a player_row_item.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.player_row_item, parent, false);
		TextView title = (TextView) row.findViewById(R.id.item_title);
		View reply = row.findViewById(R.id.reply);
		Object item = getItem(position);
		// The reply link is set on every bind because a recycled row may have shown a comment
		// before.
		reply.setVisibility(item instanceof Comment ? View.VISIBLE : View.GONE);
		if (item instanceof PlayableItem) {
			// A PlayableItem that is not an AudioItem is cast to Music.
			String name = item instanceof AudioItem ? ((AudioItem) item).getAudioName() : ((Music) item).getSongname();
			// The comparison is by reference, so the ▶ marker appears only on the exact object the
			// activity returns as current.
			title.setText(item == activity.getCurrentItem() ? "▶ " + name : name);
		} else if (item instanceof RelProgram) {
			title.setText(((RelProgram) item).getProgramName());
		} else if (item instanceof Scene) {
			title.setText(((Scene) item).getName());
		} else if (item instanceof Comment) {
			Comment comment = (Comment) item;
			// Without a nickname only the comment text is shown; otherwise the row reads nickname,
			// a full-width colon, then the text.
			title.setText(comment.getNickname() == null ? comment.getComment_contents() : comment.getNickname() + "：" + comment.getComment_contents());
			// The comment is kept in the reply view's tag so onClick knows which comment is being
			// answered.
			reply.setTag(comment);
			reply.setOnClickListener(this);
			row.setOnTouchListener(activity.commentTouchListener);
		}
		return row;
	}

	private View getCoverRow(ViewGroup parent) {
		if (coverRow == null) {
			coverRow = inflater.inflate(R.layout.player_row_cover, parent, false);
			// The ImageView is handed to the activity so image callbacks can update it without
			// going through the adapter.
			activity.coverImage = (ImageView) coverRow.findViewById(R.id.cover);
		}
		// The last cover bitmap is reapplied each time the row is requested, so the cover survives
		// list refreshes.
		if (activity.backgroundBitmap != null) {
			activity.coverImage.setImageBitmap(activity.backgroundBitmap);
		}
		return coverRow;
	}

	private View getControlsRow(ViewGroup parent) {
		if (controlsRow == null) {
			controlsRow = inflater.inflate(R.layout.player_row_controls, parent, false);
			// The seek bar and time views are exposed to the activity, which refreshes them
			// outside the adapter.
			activity.seekBar = (SeekBar) controlsRow.findViewById(R.id.seek_bar);
			activity.seekBar.setOnSeekBarChangeListener(this);
			activity.currentTimeView = (TextView) controlsRow.findViewById(R.id.current_time);
			activity.totalTimeView = (TextView) controlsRow.findViewById(R.id.total_time);
			activity.playPauseButton = (ImageButton) controlsRow.findViewById(R.id.playorpause);
			// 行内按钮的点击经列表转给 myOnClick
			for (int i = 0; i < CONTROL_IDS.length; i++) {
				// The parent is cast to PinnedSectionListView, so this adapter works only inside
				// that list type.
				controlsRow.findViewById(CONTROL_IDS[i]).setOnClickListener((PinnedSectionListView) parent);
			}
		}
		return controlsRow;
	}

	private View getProgramRow(ViewGroup parent) {
		if (programRow == null) {
			programRow = inflater.inflate(R.layout.player_row_program, parent, false);
			// The listener is attached once, at inflation. The button's visibility and label are
			// refreshed on every call below.
			programRow.findViewById(R.id.subscribe_button).setOnClickListener(this);
		}
		PlayableItem item = activity.getCurrentItem();
		Button subscribeButton = (Button) programRow.findViewById(R.id.subscribe_button);
		// The subscribe button is shown only for an AudioItem. For other items it is hidden and
		// the program name is not rewritten.
		subscribeButton.setVisibility(item instanceof AudioItem ? View.VISIBLE : View.GONE);
		if (item instanceof AudioItem) {
			AudioItem audioItem = (AudioItem) item;
			((TextView) programRow.findViewById(R.id.program_name)).setText(audioItem.getProgramName());
			// An isfav of 1 shows the subscribed label; any other value shows subscribe.
			subscribeButton.setText(audioItem.getIsfav() == 1 ? R.string.subscribed : R.string.subscribe);
		}
		return programRow;
	}

	private View getTabsRow(ViewGroup parent) {
		if (tabsRow == null) {
			tabsRow = inflater.inflate(R.layout.player_row_tabs, parent, false);
			activity.tabGroup = (RadioGroup) tabsRow;
			activity.commentRadio = (RadioButton) tabsRow.findViewById(R.id.radio_comment);
			// The activity itself handles tab changes.
			activity.tabGroup.setOnCheckedChangeListener(activity);
		}
		return tabsRow;
	}

	private View getInputRow(ViewGroup parent) {
		if (inputRow == null) {
			inputRow = inflater.inflate(R.layout.player_row_comment_input, parent, false);
			activity.commentInput = (EditText) inputRow.findViewById(R.id.comment_input);
			activity.commentSubmitButton = (Button) inputRow.findViewById(R.id.comment_submit);
			activity.commentSubmitButton.setOnClickListener(this);
		}
		return inputRow;
	}

	// 订阅、发表评论、回复
	@Override public void onClick(View v) {
		PlayableItem item = activity.getCurrentItem();
		if (v.getId() == R.id.subscribe_button && item instanceof AudioItem) {
			activity.toggleSubscribe((AudioItem) item);
		} else if (v.getId() == R.id.comment_submit && item instanceof AudioItem && activity.validateComment()) {
			AudioItem audioItem = (AudioItem) item;
			activity.publishComment(audioItem.getAudioName(), audioItem.getCommentUrl(), "" + audioItem.getItemid());
		} else if (v.getId() == R.id.reply) {
			// The answered comment is stored on the activity for the next submission, and its
			// nickname is placed in the input hint.
			activity.replyTarget = (Comment) v.getTag();
			activity.commentInput.setHint(activity.getString(R.string.reply) + " " + activity.replyTarget.getNickname());
			activity.commentInput.requestFocus();
		}
	}

	@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override public void onStartTrackingTouch(SeekBar seekBar) {
	}

	// 拖动结束时跳到所选位置
	@Override public void onStopTrackingTouch(SeekBar seekBar) {
		// A seek happens only when the user lets go of the bar, so dragging does not seek at every
		// step.
		activity.seekTo(seekBar.getProgress());
	}
}
