/*
 * Drives the audio player screen: it takes a playlist and start index from the launching intent,
 * hands them to PlayerService through the shared PlaybackQueue, and keeps the title, buttons,
 * progress bar and sleep timer label in step with what the service is playing. A single list view
 * shows three kinds of content by tab: the playlist, related programs or theme music, and
 * comments. Network work goes through RequestApi with this class's simple name as the tag, so
 * onDestroy can cancel all of it at once, and each response comes back through small listener
 * objects that hold this activity. Share, download, collect and subscribe actions read the current
 * item from PlaybackQueue rather than from local fields, and most user actions also report an
 * analytics event built from category and subcategory.
 */
package com.tortemex.fhdt.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tortemex.fhdt.db.AudioDao;
import com.tortemex.fhdt.entity.AudioItem;
import com.tortemex.fhdt.entity.Comment;
import com.tortemex.fhdt.entity.Music;
import com.tortemex.fhdt.entity.NoPass;
import com.tortemex.fhdt.entity.PlayableItem;
import com.tortemex.fhdt.entity.RelProgram;
import com.tortemex.fhdt.entity.Scene;
import com.tortemex.fhdt.fragment.ShareDialogFragment;
import com.tortemex.fhdt.fragment.ShareSelectListener;
import com.tortemex.fhdt.service.DownloadService;
import com.tortemex.fhdt.service.PlayerListener;
import com.tortemex.fhdt.service.PlayerService;
import com.tortemex.fhdt.util.ActivityStack;
import com.tortemex.fhdt.util.AppSettings;
import com.tortemex.fhdt.util.BitmapUtils;
import com.tortemex.fhdt.util.CollectUtils;
import com.tortemex.fhdt.util.CoverCache;
import com.tortemex.fhdt.util.DeviceUtils;
import com.tortemex.fhdt.util.FMApplication;
import com.tortemex.fhdt.util.ImageDisplayParams;
import com.tortemex.fhdt.util.ImageLoader;
import com.tortemex.fhdt.util.PlaybackQueue;
import com.tortemex.fhdt.util.PublishCommentTask;
import com.tortemex.fhdt.util.RequestApi;
import com.tortemex.fhdt.util.SleepTimer;
import com.tortemex.fhdt.util.UserManager;
import com.tortemex.fhdt.util.UserPreferences;
import com.tortemex.fhdt.util.download.DownloadConstants;
import com.tortemex.fhdt.util.download.StorageUtils;
import com.tortemex.fhdt.view.ClickForwardListener;
import com.tortemex.fhdt.view.LoadMoreListener;
import com.tortemex.fhdt.view.PinnedSectionListView;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.dalbeto.android.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak") public class NewPlayerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, PlatformActionListener, ShareSelectListener, LoadMoreListener, ClickForwardListener {

	/**
	 * Menu item ids used when isMeizuDevice is set and the action buttons live in the action bar;
	 * onOptionsItemSelected also consumes id 83 alongside these three.
	 */
	private static final int MENU_SHARE_AUDIO = 81; // 分享音频
	private static final int MENU_DOWNLOAD_AUDIO = 82; // 下载音频
	private static final int MENU_COLLECT_AUDIO = 84; // 收藏音频

	/**
	 * Set up by code outside this class's own methods; onItemClick calls check on it when a Scene
	 * is chosen, which fires onCheckedChanged for the playlist tab.
	 */
	RadioGroup tabGroup;
	Scene scene;
	StringRequest subscribeRequest;
	ProgressDialog addSubscribeDialog;
	ProgressDialog deleteSubscribeDialog;
	ProgressDialog loadAudioDialog;
	ProgressDialog loadThemeDialog;
	ProgressDialog loadRelProgramDialog;
	ProgressDialog loadPlaylistDialog;
	ProgressDialog bufferingDialog;
	RelativeLayout playerLayout;
	ImageView coverImage;
	private ImageView exitTimerIcon;
	private TextView audioNameView;
	TextView currentTimeView;
	TextView totalTimeView;
	private TextView exitTimerYesView;
	TextView hintView;
	TextView emptyView;
	TextView footerView;
	ImageLoader imageLoader;
	private String shareText;
	ImageDisplayParams displayParams;
	/**
	 * True when the playlist can grow page by page; it decides whether the playlist tab's footer
	 * offers "load more" (updateListState(!hasMore)) or always shows no more items.
	 */
	boolean needLoadPlayList;
	boolean musicFromMain;
	float touchStartX;
	float touchStartY;
	/**
	 * Scroll and touch fields are only declared here; the list and comment touch code that is
	 * handed this activity reads and writes them.
	 */
	int scrollPosition;
	int scrollDistance;
	boolean scrolling;
	private PinnedSectionListView listView;
	/**
	 * Cleared at the start of every loadAudioDetail call, so a page request always begins by
	 * assuming there are no further pages until its response says otherwise.
	 */
	boolean hasMore;
	StringRequest relRequest;
	EditText commentInput;
	Button commentSubmitButton;
	TextView statusText;
	private View shareMenuView;
	private View downloadMenuView;
	private View favMenuView;
	private boolean isMeizuDevice;
	AppSettings appSettings;
	Bitmap defaultBackground;
	PlayerListAdapter listAdapter;
	RadioButton commentRadio;
	/**
	 * Set by playListItem when the requested item is already the one the service is playing, so
	 * the view is only refreshed instead of restarting playback.
	 */
	boolean sameAudioPlaying;
	/**
	 * The comment the user is replying to; publishComment sends it as the quote and then resets it
	 * so the next comment is a fresh one.
	 */
	Comment replyTarget;
	private String category;
	private String subcategory;
	SeekBar seekBar;
	private AudioDao downloadDao;
	private boolean fromNotification;
	ImageView playerIcon;
	/**
	 * These three fields are the activity's copy of the play type, playlist and index;
	 * playListItem either adopts the queue's values or pushes these into the queue through
	 * savePlaybackState.
	 */
	int playType;
	int playIndex;
	/**
	 * Passed to PlayerService with setObjectId and read back from it when the same audio is
	 * already playing.
	 */
	int objectId;
	StringRequest audioRequest;
	PlayerService playerService;
	Bitmap backgroundBitmap;
	ImageButton playPauseButton;
	ImageButton nextButton;
	ImageButton previousButton;
	private ImageButton downloadButton;
	private ImageButton shareButton;
	private ImageButton collectButton;
	/**
	 * Where the player was opened from; reportPlayerPage maps known keys to readable labels, and
	 * exitPlayer reopens the main screen when it is "push" or "url".
	 */
	String source = "";
	List musicList = new ArrayList();
	/**
	 * Selects what onLoadMore fetches: 0 pages the playlist, 2 pages comments; onCheckedChanged
	 * sets 0 for the playlist tab and 1 once related content is already loaded.
	 */
	int tabIndex = 0;
	List playList = new ArrayList();
	List commentList = new ArrayList();
	List programList = new ArrayList();
	final int pageSize = 20;
	/**
	 * Starts true and is not changed by any method here; other code handed this activity may read
	 * it.
	 */
	boolean isFirstLoad = true;

	/**
	 * Each listener and runnable below is a separate class that keeps this activity, so they can
	 * call its package-private methods such as refreshProgress, showCover or savePlaybackState.
	 */
	private ServiceConnection playerConnection = new PlayerServiceConnection(this);
	PlayerListener playerListener = new PlayerCallback(this);
	private Response.Listener programDetailListener = new ProgramDetailListener(this);
	/**
	 * Carries both periodic tasks; onStart posts them, onStop removes them, and onDestroy clears
	 * everything left on it.
	 */
	Handler handler = new ProgressHandler(this);
	private Runnable updateProgressTask = new ProgressRunnable(this);
	Response.ErrorListener themeErrorListener = new ThemeErrorListener(this);
	Response.Listener themeListener = new ThemeListener(this);
	private Response.Listener relListener = new RelProgramListener(this);
	private Response.ErrorListener relErrorListener = new RelProgramErrorListener(this);
	private Runnable syncStatusTask = new StatusRunnable(this);
	View.OnTouchListener commentTouchListener = new CommentTouchListener(this);
	/**
	 * Request mode for RequestApi.requestProgramAudios: "1" is used for the first load from a push
	 * or url source and shows the playlist dialog, "3" is used by onLoadMore to fetch the next
	 * page after the last audio.
	 */
	String loadType = "1";

	// 评论部分
	ProgressDialog commentLoadingDialog;
	// 加载评论方式：init 初始化加载，getMore 加载更多
	String loadMode;
	// 当前评论页码
	int pageNumber;
	// 上一次评论条数
	int lastCount;
	/**
	 * Holds the text of the comment being published so the publish callback can use it after the
	 * asynchronous task returns.
	 */
	NoPass pendingComment;
	/**
	 * Comments removed from the visible count in refreshCommentList even though they stay in
	 * commentList.
	 */
	List hiddenComments = new ArrayList();
	/**
	 * Receives the result message posted by PublishCommentTask; CommentPublishCallback does the
	 * handling.
	 */
	private Handler commentHandler = new Handler(new CommentPublishCallback(this));

	/**
	 * On the first call the service is bound and also started, so it keeps running after this
	 * activity unbinds; once playerService is set, the current playList and playIndex are played
	 * straight away through playListItem.
	 */
	final void bindPlayerService() {
		if (playerService == null) {
			bindService(new Intent(this, PlayerService.class), playerConnection, BIND_AUTO_CREATE);
			startService(new Intent(this, PlayerService.class));
		} else {
			playListItem(playList, playIndex);
		}
	}

	/**
	 * Plays list[index] unless the queue is already playing that exact audio. With an active
	 * queue: no current item starts playback; a different getPlayAudioId (or a null item) stops
	 * the service first and then starts; the same id only syncs state and refreshes the view.
	 * Example: queue playing id "A", user taps id "B" → stop, then startPlayback. A bad index,
	 * such as the -1 that indexOf returns for a missing item, throws inside the try and is only
	 * printed.
	 */
	private void playListItem(List list, int index) {
		try {
			PlayableItem playableItem = (PlayableItem) list.get(index);
			if (PlaybackQueue.isActive()) {
				PlayableItem currentItem = getCurrentItem();
				if (currentItem == null) {
					startPlayback(list, index);
				} else if (playableItem == null || !playableItem.getPlayAudioId().equals(currentItem.getPlayAudioId())) {
					playerService.stop();
					startPlayback(list, index);
				} else {
					sameAudioPlaying = true;
					// When the activity's list is the queue's list, the queue and service are the
					// source of truth and their values are copied in; otherwise the activity's own
					// list is written into the queue so both agree.
					if (playList == null || playList.equals(PlaybackQueue.getPlayList())) {
						playList = PlaybackQueue.getPlayList();
						playIndex = PlaybackQueue.getPlayIndex();
						playType = PlaybackQueue.getPlayType();
						needLoadPlayList = playerService.isNeedLoadPlayList();
						source = playerService.getSource();
						objectId = playerService.getObjectId();
					} else {
						savePlaybackState();
					}
					// For an AudioItem the program detail and cover are refetched and the footer
					// state is reset, because a reopened player may have no cover or detail loaded
					// yet.
					if (playableItem != null && (playableItem instanceof AudioItem)) {
						AudioItem audioItem = (AudioItem) playableItem;
						requestAudioDetail("" + audioItem.getProgramid());
						loadAlbumCover("" + audioItem.getItemid(), audioItem.getProgramid());
						if (needLoadPlayList) {
							updateListState(!hasMore);
						} else {
							updateListState(true);
						}
					} else if (playableItem != null && playableItem instanceof Music) {
						// Music has no per-program cover here, so the default background decoded
						// in setupListView is restored.
						if (defaultBackground != null) {
							setBackground(defaultBackground);
						}
					}
					updatePlayableInfo(playableItem);
					if (listAdapter != null) {
						listAdapter.notifyDataSetChanged();
					}
				}
			} else {
				startPlayback(list, index);
			}
			// Runs in every branch, including the ones that start new playback, so the list
			// redraws whichever item is now current.
			listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pushes the activity's playlist, index and type into PlaybackQueue and the load-more flag,
	 * source and object id into the service; needs a bound playerService.
	 */
	final void savePlaybackState() {
		PlaybackQueue.setPlayList(playList);
		PlaybackQueue.setPlayIndex(playIndex);
		PlaybackQueue.setPlayType(playType);
		playerService.setNeedLoadPlayList(needLoadPlayList);
		playerService.setSource(source);
		playerService.setObjectId(objectId);
	}

	/**
	 * Updates the title and the download and collect icons for the item; does nothing for null. An
	 * audio already recorded as "downloaded" in AudioDao gets a disabled pressed icon, and any
	 * Music item always gets a disabled download button, since only AudioItem can be downloaded.
	 */
	private void updatePlayableInfo(PlayableItem playableItem) {
		if (playableItem != null) {
			if ((playableItem instanceof AudioItem)) {
				AudioItem audioItem = (AudioItem) playableItem;

				audioNameView.setText(audioItem.getAudioName());
				audioNameView.setSelected(true);

				if (downloadDao.contains(audioItem.getAudioId(), "downloaded")) {
					downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.download_icon_pressed));
					downloadButton.setEnabled(false);
				} else {
					if (isMeizuDevice) {
						downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.meizu_icon_download));
					} else {
						downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.download_icon));
					}
					downloadButton.setEnabled(true);
				}
				updateCollectIcon(audioItem);
			} else {
				// Any PlayableItem that is not an AudioItem is cast to Music here, so a third
				// subclass would throw a ClassCastException.
				Music music = (Music) playableItem;
				String title = music.getTitle();

				// Falls back to the song name when the title is null or empty.
				if (TextUtils.isEmpty(title)) {
					title = music.getSongname();
				}

				audioNameView.setText(title);
				audioNameView.setSelected(true);

				updateMusicCollectIcon(music);

				downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.download_icon_unable));
				downloadButton.setEnabled(false);
			}
		}
	}

	/**
	 * Fires a program detail request tagged with this class name; the error listener is null, so
	 * failures get no callback here.
	 */
	private void requestAudioDetail(String id) {
		RequestApi.requestProgramDetail(id, programDetailListener, null, NewPlayerActivity.class.getSimpleName());
	}

	/**
	 * Shows the pressed icon when the song is collected, otherwise the device-specific normal
	 * icon.
	 */
	private void updateMusicCollectIcon(Music music) {
		if (CollectUtils.isCollected(music)) {
			collectButton.setImageDrawable(getResources().getDrawable(R.drawable.collect_icon_pressed));
		} else {
			if (isMeizuDevice) {
				collectButton.setImageDrawable(getResources().getDrawable(R.drawable.meizu_icon_fav));
			} else {
				collectButton.setImageDrawable(getResources().getDrawable(R.drawable.collect_icon));
			}
		}
	}

	/**
	 * Writes the list, index and play type into PlaybackQueue and all service settings, and only
	 * then calls play(). An empty or null list is ignored; a null playerService throws inside the
	 * try and is only printed.
	 */
	public void startPlayback(List list, int index) {
		try {
			if (list != null && list.size() > 0) {
				PlaybackQueue.setPlayList(list);
				PlaybackQueue.setPlayIndex(index);
				PlaybackQueue.setPlayType(playType);
				playerService.setCategory(category);
				playerService.setSubcategory(subcategory);
				playerService.setSource(source);
				playerService.setNeedLoadPlayList(needLoadPlayList);
				playerService.setObjectId(objectId);
				playerService.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order matters: initServices creates downloadDao and the image loader used later,
	 * isMeizuDevice must be set before initViews branches on it, and readIntentExtras fills the
	 * playlist fields before any view work runs.
	 */
	@SuppressWarnings("deprecation") @Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sameAudioPlaying = false;
		ActivityStack.getInstance().addActivity(this);
		setContentView(R.layout.activity_new_player);
		// Makes the hardware volume keys change the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		initServices();
		isMeizuDevice = DeviceUtils.isMeizu();
		readIntentExtras();

		initViews();
	}

	/**
	 * The new intent replaces the old one. fromNotification is assigned here, not ORed, then the
	 * extra is removed so readIntentExtras' |= adds nothing; content is only reloaded when the
	 * intent carries extras.
	 */
	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		fromNotification = getIntent().getBooleanExtra("fromNotification", false);
		getIntent().removeExtra("fromNotification");

		if (getIntent().getExtras() != null) {
			readIntentExtras();
			loadPlayerContent();
		}
	}

	/**
	 * Only when isMeizuDevice is set are download, collect and share shown as action-bar views;
	 * returning false for other devices means no options menu is shown.
	 */
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// 魅族机型把下载、喜欢、分享放进菜单
		if (isMeizuDevice) {
			MenuItem menuItem = menu.add(Menu.NONE, MENU_DOWNLOAD_AUDIO, Menu.NONE, "下载");
			// Each action view is inflated once and reused, so the button fields and their click
			// listeners survive the menu being rebuilt.
			if (downloadMenuView == null) {
				downloadMenuView = LayoutInflater.from(this).inflate(R.layout.view_player_menu_download, null);
				downloadButton = (ImageButton) downloadMenuView.findViewById(R.id.download);
				downloadButton.setOnClickListener(this);
			}
			MenuItemCompat.setActionView(menuItem, downloadMenuView);
			MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

			MenuItem collectItem = menu.add(Menu.NONE, MENU_COLLECT_AUDIO, 1, "喜欢");
			if (favMenuView == null) {
				favMenuView = LayoutInflater.from(this).inflate(R.layout.view_player_menu_fav, null);
				collectButton = (ImageButton) favMenuView.findViewById(R.id.collect);
				collectButton.setOnClickListener(this);
			}
			MenuItemCompat.setActionView(collectItem, favMenuView);
			MenuItemCompat.setShowAsAction(collectItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

			MenuItem shareItem = menu.add(Menu.NONE, MENU_SHARE_AUDIO, 3, "分享");
			if (shareMenuView == null) {
				shareMenuView = LayoutInflater.from(this).inflate(R.layout.view_player_menu_share, null);
				shareButton = (ImageButton) shareMenuView.findViewById(R.id.share);
				shareButton.setOnClickListener(this);
			}
			MenuItemCompat.setActionView(shareItem, shareMenuView);
			MenuItemCompat.setShowAsAction(shareItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

			return true;
		}
		return false;
	}

	/**
	 * On devices where isMeizuDevice is false, ids 81 to 84 are consumed with no action; every
	 * other id, and every id when isMeizuDevice is set, goes to the base class.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (isMeizuDevice) {
			return super.onOptionsItemSelected(item);
		}
		switch (item.getItemId()) {
		case MENU_SHARE_AUDIO:
		case MENU_DOWNLOAD_AUDIO:
		case 83:
		case MENU_COLLECT_AUDIO:
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Page timing for analytics pairs with onPageStart in onResume and must use the same page name
	 * string.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.umeng_player));
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.umeng_player));
		MobclickAgent.onResume(this);
		// Reports a player page view on every resume, not only on first creation.
		reportPlayerPage();
	}

	/**
	 * Maps the source key to a readable label for the "vodPalyer" event; an unrecognized source is
	 * sent as it is, and a null source is sent as null. Example: source "home" → the
	 * value_umeng_main string.
	 */
	private void reportPlayerPage() {
		HashMap map = buildTrackParams();

		String pageSource = source;
		if ("collect".equals(source)) {
			pageSource = getString(R.string.title_activity_collect);
		} else if ("listen_history".equals(source)) {
			pageSource = getString(R.string.value_umeng_history);
		} else if ("downloaded".equals(source)) {
			pageSource = getString(R.string.download);
		} else if ("program".equals(source)) {
			pageSource = getString(R.string.title_activity_programdetail);
		} else if ("home".equals(source)) {
			pageSource = getString(R.string.value_umeng_main);
		} else if ("channel".equals(source)) {
			pageSource = getString(R.string.value_umeng_category);
		}

		map.put("source", pageSource);

		trackEvent("vodPalyer", map);
	}

	/**
	 * Tears down in a fixed order: pending handler work, all tagged network requests, references
	 * held by this activity, the decoded default background, and last the service listener and
	 * binding.
	 */
	@Override protected void onDestroy() {
		super.onDestroy();

		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}

		// Every request in this class is tagged with NewPlayerActivity's simple name, so this one
		// call cancels all of them.
		FMApplication.getInstance().cancelPendingRequests(NewPlayerActivity.class.getSimpleName());

		listAdapter = null;

		loadAudioDialog = null;
		loadThemeDialog = null;
		programList = null;
		loadRelProgramDialog = null;
		loadPlaylistDialog = null;
		addSubscribeDialog = null;
		deleteSubscribeDialog = null;
		bufferingDialog = null;

		playList = null;

		if (musicList != null) {
			musicList = null;
		}

		if (scene != null) {
			scene = null;
		}

		if (backgroundBitmap != null) {
			backgroundBitmap = null;
		}

		// Only defaultBackground is recycled because this activity decoded it; backgroundBitmap
		// may point at the same bitmap and is only cleared.
		if (defaultBackground != null) {
			if (!defaultBackground.isRecycled()) {
				defaultBackground.recycle();
			}
			defaultBackground = null;
		}
		// unbindService throws IllegalArgumentException if the connection was never bound, so the
		// block is wrapped and only printed.
		try {
			if (playerService != null) {
				playerService.removePlayerListener(playerListener);
				playerService = null;
			}
			if (playerListener != null) {
				playerListener = null;
			}
			if (playerConnection != null) {
				unbindService(playerConnection);
				playerConnection = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ActivityStack.getInstance().removeActivity(this);
	}

	/**
	 * Builds the progress dialogs and the fixed views; the bottom buttons are looked up only when
	 * isMeizuDevice is false, otherwise onCreateOptionsMenu supplies them from menu views.
	 */
	private void initViews() {

		commentLoadingDialog = new ProgressDialog(this);
		commentLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		commentLoadingDialog.setCanceledOnTouchOutside(false);

		loadAudioDialog = new ProgressDialog(this);
		loadAudioDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadAudioDialog.setMessage(getString(R.string.loading_audio));
		loadAudioDialog.setCanceledOnTouchOutside(false);
		// Cancel listeners on the loading dialogs are separate classes holding this activity.
		loadAudioDialog.setOnCancelListener(new LoadAudioCancelListener(this));

		deleteSubscribeDialog = new ProgressDialog(this);
		deleteSubscribeDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		deleteSubscribeDialog.setMessage(getString(R.string.deleting_subscribe));
		deleteSubscribeDialog.setCanceledOnTouchOutside(false);

		deleteSubscribeDialog.setOnCancelListener(new DeleteSubscribeCancelListener(this));

		findViewById(R.id.player_ib_finish).setOnClickListener(this);
		audioNameView = (TextView) findViewById(R.id.audio_name);
		exitTimerIcon = (ImageView) findViewById(R.id.exit_timer);
		exitTimerYesView = (TextView) findViewById(R.id.exit_timer_yes);
		exitTimerIcon.setOnClickListener(this);
		exitTimerYesView.setOnClickListener(this);
		bufferingDialog = new ProgressDialog(this);
		bufferingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		bufferingDialog.setMessage(getString(R.string.buffering));
		bufferingDialog.setCanceledOnTouchOutside(false);
		bufferingDialog.setOnCancelListener(new BufferingCancelListener(this));

		addSubscribeDialog = new ProgressDialog(this);
		addSubscribeDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		addSubscribeDialog.setMessage(getString(R.string.adding_subscribe));
		addSubscribeDialog.setCanceledOnTouchOutside(false);
		addSubscribeDialog.setOnCancelListener(new AddSubscribeCancelListener(this));

		loadThemeDialog = new ProgressDialog(this);
		loadThemeDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadThemeDialog.setMessage(getString(R.string.getting_song));
		loadThemeDialog.setCanceledOnTouchOutside(false);

		loadThemeDialog.setOnCancelListener(new LoadThemeCancelListener(this));

		loadRelProgramDialog = new ProgressDialog(this);
		loadRelProgramDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadRelProgramDialog.setMessage(getString(R.string.getting_rel_program));
		loadRelProgramDialog.setCanceledOnTouchOutside(false);
		loadRelProgramDialog.setOnCancelListener(new LoadRelProgramCancelListener(this));

		loadPlaylistDialog = new ProgressDialog(this);
		loadPlaylistDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadPlaylistDialog.setMessage(getString(R.string.getting_program_playlist));
		loadPlaylistDialog.setCanceledOnTouchOutside(false);
		loadPlaylistDialog.setOnCancelListener(new LoadPlaylistCancelListener(this));

		listView = (PinnedSectionListView) findViewById(R.id.main_list);
		listView.setDividerHeight(0);
		// These devices hide the bottom bar since download, collect and share move to the action
		// bar.
		if (isMeizuDevice) {
			findViewById(R.id.player_divider).setVisibility(View.GONE);
			findViewById(R.id.bottom_view).setVisibility(View.GONE);
		} else {
			shareButton = (ImageButton) findViewById(R.id.share);
			shareButton.setOnClickListener(this);
			downloadButton = (ImageButton) findViewById(R.id.download);
			downloadButton.setOnClickListener(this);
			collectButton = (ImageButton) findViewById(R.id.collect);
			collectButton.setOnClickListener(this);

		}
		// View.post queues ListSetupRunnable on the UI thread, so its work runs after initViews
		// returns.
		listView.post(new ListSetupRunnable(this));
	}

	/**
	 * Decodes the default background sized to screen width by the list height, attaches the
	 * adapter and all list listeners, marks no more items, and scrolls so item 2 starts half a
	 * screen down.
	 */
	final void setupListView() {
		defaultBackground = BitmapUtils.decodeSampledBitmap(getResources(), R.drawable.player_default_bg, getResources().getDisplayMetrics().widthPixels, calcListHeight());
		setBackground(defaultBackground);

		listAdapter = new PlayerListAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setMyOnclickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnGetMoreListener(this);
		updateListState(true);
		listView.setSelectionFromTop(2, getResources().getDisplayMetrics().heightPixels / 2);
	}

	/**
	 * Returns false and shows a toast when the input is empty; nothing is sent in that case.
	 */
	final boolean validateComment() {
		boolean valid = true;
		if (TextUtils.isEmpty(commentInput.getText())) {
			showToast("请填写评论内容！");
			valid = false;
		}
		return valid;
	}

	/**
	 * title, url and itemId are passed through to submitComment; the keyboard is hidden after
	 * sending in both branches.
	 */
	final void publishComment(String title, String url, String itemId) {
		if (replyTarget == null) {
			submitComment(null, commentInput.getText().toString(), title, url, itemId);
		} else {
			submitComment(replyTarget, commentInput.getText().toString(), title, url, itemId);
			// 评论提交就将目标清除
			replyTarget = null;
		}
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Sets the footer to "no more" or "load more" and ends any running refresh animation.
	 */
	private void updateListState(boolean noMoreItem) {
		listView.setNoMoreItem(noMoreItem);
		listView.onRefreshComplete();
	}

	/**
	 * Only stores the bitmap; a null argument keeps the previous background.
	 */
	private void setBackground(Bitmap backgroundBitmap) {
		if (backgroundBitmap != null) {
			this.backgroundBitmap = backgroundBitmap;
		}
	}

	/**
	 * Handles both the top bar and the player buttons; the transport cases repeat those in
	 * myOnClick, which receives clicks forwarded from inside the list.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.player_ib_finish:
			exitPlayer();
			break;
		case R.id.exit_timer:
			openExitTimer();
			break;
		case R.id.exit_timer_yes:
			openExitTimer();
			break;
		case R.id.download:
			// Download is offered only for AudioItem; Music items are ignored.
			PlayableItem playableItem = getCurrentItem();
			if (playableItem != null && (playableItem instanceof AudioItem)) {
				downloadAudio((AudioItem) playableItem, (ImageButton) v);
			}
			break;
		case R.id.collect:
			// Collect toggles the stored state for the current item, then redraws the icon from
			// the new state.
			PlayableItem collectItem = getCurrentItem();
			if (collectItem != null) {
				trackEvent("vodFavorite", buildTrackParams());
				if ((collectItem instanceof AudioItem)) {
					AudioItem audioItem = (AudioItem) collectItem;
					CollectUtils.toggleCollect(audioItem);
					updateCollectIcon(audioItem);
				} else if ((collectItem instanceof Music)) {
					Music music = (Music) collectItem;
					CollectUtils.toggleCollect(music);
					updateMusicCollectIcon(music);
				}
			}
			break;
		case R.id.share:
			PlayableItem shareItem = getCurrentItem();
			if (shareItem != null) {
				trackEvent("vodShare", buildTrackParams());

				// commitAllowingStateLoss lets the share dialog open even if this activity's state
				// was already saved.
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				ShareDialogFragment shareDialog = new ShareDialogFragment();
				fragmentTransaction.add(shareDialog, "audioshare");
				fragmentTransaction.commitAllowingStateLoss();
			}
			break;
		case R.id.to_pervious:
			playPrevious();
			break;
		case R.id.back_15:
			seekBack(15);
			break;
		case R.id.playorpause:

			togglePlayPause((ImageButton) v);
			break;
		case R.id.forward_15:
			seekForward(15);
			break;
		case R.id.to_next:
			playNext();
			break;
		}
	}

	/**
	 * Requires a network and an available SD card, in that order, before startDownload runs its
	 * own checks.
	 */
	private void downloadAudio(AudioItem audioItem, ImageButton button) {
		if (audioItem != null) {
			if (isNetworkAvailable()) {
				if (StorageUtils.isSdCardAvailable()) {
					startDownload(audioItem);
				} else {
					showToast(getString(R.string.SDCARD_NOT_FOUND));
				}
			} else {
				showToast(getString(R.string.no_network));
			}
		}
	}

	/**
	 * Checks, in order: already downloaded, no free space, not enough space for getTotalFileSize
	 * scaled by 1024. On success the item is saved in AudioDao with the scaled size and waiting
	 * status, then DownloadService is started with it. Example: getTotalFileSize 500 → needs at
	 * least 512000 available and stores 512000.
	 */
	private void startDownload(AudioItem audioItem) {
		if (audioItem != null) {
			if (downloadDao.contains(audioItem.getAudioId(), "downloaded")) {
				showToast(getString(R.string.audio_downloaded_yet));
			} else if (StorageUtils.getAvailableSize() == 0) {
				showToast(getString(R.string.sdcard_unable));
			} else if (StorageUtils.getAvailableSize() < audioItem.getTotalFileSize() * 1024) {
				showToast(getString(R.string.sdcard_no_space));
			} else {
				trackEvent("vodDownload", buildTrackParams());
				audioItem.setDownLoadStatus(DownloadConstants.STATUS_WAITING);
				audioItem.setOperationType("downloaded");
				audioItem.setTotalFileSize(audioItem.getTotalFileSize() * 1024);
				AudioDao.getInstance().insert(audioItem);
				Intent intent = new Intent(this, DownloadService.class);
				intent.putExtra("download_audio", audioItem);
				intent.setAction(DownloadConstants.ACTION_START);
				startService(intent);
				showToast(getString(R.string.audio_download_start));
				// The button is disabled at once so the same audio cannot be queued twice from
				// this screen.
				downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.download_icon_pressed));
				downloadButton.setEnabled(false);
			}
		}
	}

	/**
	 * Same icon rule as updateMusicCollectIcon for audio; a null item leaves the icon unchanged.
	 */
	private void updateCollectIcon(AudioItem audioItem) {
		if (audioItem != null) {
			if (CollectUtils.isCollected(audioItem)) {
				collectButton.setImageDrawable(getResources().getDrawable(R.drawable.collect_icon_pressed));
			} else {
				if (isMeizuDevice) {
					collectButton.setImageDrawable(getResources().getDrawable(R.drawable.meizu_icon_fav));
				} else {
					collectButton.setImageDrawable(getResources().getDrawable(R.drawable.collect_icon));
				}
			}
		}
	}

	/**
	 * Moves forward one item unless already at the end. Example: 5 items at index 4 → "last audio"
	 * toast; index 2 → plays index 3.
	 */
	private void playNext() {
		trackEvent("vodNext", buildTrackParams());
		if (playList != null && playList.size() != 0) {
			if (playIndex == playList.size() - 1) {
				showToast(getString(R.string.last_audio_yet));
			} else if (playIndex < playList.size() - 1) {
				playIndex = playIndex + 1;
				playListItem(playList, playIndex);
			}
		}
	}

	/**
	 * In the "stop" state the current playList and playIndex are restarted from scratch; otherwise
	 * the button icon is switched first and then the service is paused or resumed.
	 */
	private void togglePlayPause(ImageButton button) {
		try {
			if ("stop".equals(PlaybackQueue.getState())) {
				startPlayback(playList, playIndex);
			} else if (playerService.isPlaying()) {
				trackEvent("vodPause", buildTrackParams());
				button.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_nor));
				pausePlayback();
			} else {
				trackEvent("vodResume", buildTrackParams());
				button.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_stop_nor));
				resumePlayback();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * resume(false) is called without a null check; a missing service throws and is only printed.
	 */
	private void resumePlayback() {
		try {
			playerService.resume(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void pausePlayback() {
		if (playerService != null) {
			try {
				playerService.pause();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Mirrors playNext: index 0 shows the "first audio" toast, otherwise plays index - 1.
	 */
	private void playPrevious() {
		trackEvent("vodPrevious", buildTrackParams());
		if (playList != null && playList.size() != 0) {
			if (playIndex == 0) {
				showToast(getString(R.string.first_audio_yet));
			} else if (playIndex > 0) {
				playIndex = playIndex - 1;
				playListItem(playList, playIndex);
			}
		}
	}

	/**
	 * Back uses the same path as the close button so push and notification launches return to the
	 * main screen.
	 */
	@Override public void onBackPressed() {
		exitPlayer();
	}

	/**
	 * Finishes this screen, then opens NewMainActivity when launched by push or url or from the
	 * notification; the notification flag is cleared after use.
	 */
	private void exitPlayer() {
		setResult(RESULT_OK);
		finish();
		if ("push".equals(source) || "url".equals(source)) {
			startActivity(new Intent(this, NewMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION));
		} else if (fromNotification) {
			fromNotification = false;
			startActivity(new Intent(this, NewMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION));
		}
	}

	/**
	 * Sends the click analytics event, then asks the service to rewind by the given seconds if it
	 * is bound.
	 */
	private void seekBack(int seconds) {
		HashMap map = buildTrackParams();
		map.put("type", getString(R.string.value_umeng_click));
		trackEvent("vodBack", map);
		if (playerService != null) {
			playerService.rewind(seconds);
		}
	}

	/**
	 * Same shape as seekBack, forwarding instead.
	 */
	private void seekForward(int seconds) {
		HashMap map = buildTrackParams();
		map.put("type", getString(R.string.value_umeng_click));
		trackEvent("vodForward", map);
		if (playerService != null) {
			playerService.fastForward(seconds);
		}
	}

	/**
	 * Screen height minus the status bar and three strips (operator height plus player_fun_height
	 * twice). Example: 1920 px screen, 75 px status bar, strips 150 + 120 + 120 → 1920 − 75 − 390
	 * = 1455.
	 */
	final int calcListHeight() {
		float stripsHeight = getResources().getDimension(R.dimen.player_operator_height) + getResources().getDimension(R.dimen.player_fun_height) + getResources().getDimension(R.dimen.player_fun_height);
		return (int) (getResources().getDisplayMetrics().heightPixels - getStatusBarHeight() - stripsHeight);
	}

	/**
	 * Uses the top of the window's visible frame as the status bar height.
	 */
	private int getStatusBarHeight() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	/**
	 * Creates the image loader with fade-in off, the shared display params, ShareSDK and the
	 * download DAO and settings singletons; must run before any view or share code uses them.
	 */
	private void initServices() {
		imageLoader = new ImageLoader(getApplicationContext());
		imageLoader.setFadeIn(false);

		displayParams = new ImageDisplayParams();
		ShareSDK.initSDK(this);
		downloadDao = AudioDao.getInstance();
		appSettings = AppSettings.getInstance();
	}

	/**
	 * Reads the shared SleepTimer fields. AFTER_CURRENT shows the active timer icon; a
	 * non-positive duration or remaining time shows the idle icon; otherwise the remaining time
	 * replaces the icon as text. Example: remaining 125000 → 125 s → "02:05"; 6000000 → "100:00"
	 * since only values under 10 are padded.
	 */
	public void updateExitTimerView() {
		if ((exitTimerIcon == null) || (exitTimerYesView == null)) {
			return;
		}
		if (SleepTimer.duration == SleepTimer.AFTER_CURRENT) {
			exitTimerIcon.setVisibility(View.VISIBLE);
			exitTimerYesView.setVisibility(View.GONE);
			exitTimerIcon.setImageResource(R.drawable.exit_timering);
		} else if ((SleepTimer.duration <= 0) || (SleepTimer.remaining <= 0)) {
			exitTimerIcon.setImageResource(R.drawable.exit_timer);
			exitTimerIcon.setVisibility(View.VISIBLE);
			exitTimerYesView.setVisibility(View.GONE);
		} else {
			exitTimerIcon.setVisibility(View.GONE);
			exitTimerYesView.setVisibility(View.VISIBLE);
			// 剩余时间显示为 mm:ss
			long mm = (SleepTimer.remaining / 1000) / 60;
			long ss = (SleepTimer.remaining / 1000) % 60;
			StringBuilder timerTextBuilder = new StringBuilder();
			if (mm < 10) {
				timerTextBuilder.append(0);
			}
			timerTextBuilder.append(mm);
			timerTextBuilder.append(":");
			if (ss < 10) {
				timerTextBuilder.append(0);
			}
			timerTextBuilder.append(ss);
			exitTimerYesView.setText(timerTextBuilder.toString());
		}
	}

	/**
	 * Loads the playlist, type, index, theme, source, object id and tags from the intent extras;
	 * missing ints default to 0 and empty category or subcategory become "unknow".
	 * fromNotification is ORed, so a flag set earlier is kept.
	 */
	private void readIntentExtras() {
		fromNotification |= getIntent().getBooleanExtra("fromNotification", false);
		getIntent().removeExtra("fromNotification");

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			playType = extras.getInt("play_type", 0);
			// Replaces the playlist with whatever the extras hold, which is null when "play_list"
			// is absent.
			playList = (ArrayList) extras.getSerializable("play_list");
			needLoadPlayList = extras.getBoolean("needLoadPlayList", false);
			playIndex = extras.getInt("play_index", 0);
			scene = (Scene) extras.getSerializable("music_theme");
			source = extras.getString("source");
			objectId = extras.getInt("objectid");
			musicFromMain = extras.getBoolean("musicFromMain", false);
			category = extras.getString("category");
			if (TextUtils.isEmpty(category)) {
				category = "unknow";
			}
			subcategory = extras.getString("subcategory");
			if (TextUtils.isEmpty(subcategory)) {
				subcategory = "unknow";
			}
		}
	}

	/**
	 * Receives clicks forwarded from controls inside the list rows and runs the same transport
	 * actions as onClick.
	 */
	@Override public void myOnClick(View v) {
		switch (v.getId()) {
		case R.id.to_pervious:
			playPrevious();
			break;
		case R.id.back_15:
			seekBack(15);
			break;
		case R.id.playorpause:
			togglePlayPause((ImageButton) v);
			break;
		case R.id.forward_15:
			seekForward(15);
			break;
		case R.id.to_next:
			playNext();
			break;
		}
	}

	/**
	 * Always asks PlaybackQueue, so it reflects what the service is playing even when the
	 * activity's own playIndex is stale.
	 */
	final PlayableItem getCurrentItem() {
		return PlaybackQueue.getCurrentItem();
	}

	/**
	 * Row 2 opens the current program and closes the player; other rows play an audio or song,
	 * open a related program, or load a theme, each by its item type.
	 */
	@Override public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position < listAdapter.getCount()) {
			// 第 2 项是当前节目信息
			if (position == 2) {
				PlayableItem playableItem = getCurrentItem();
				if ((playableItem == null) || !(playableItem instanceof AudioItem)) {
					return;
				}
				AudioItem audioItem = (AudioItem) playableItem;
				openProgramDetail(audioItem.getProgramid(), audioItem.getChannelId(), audioItem.getAudioType(), audioItem.getChannelName());
				finish();
				return;
			}
			Object obj = listAdapter.getItem(position);
			if (obj == null) {
				return;
			}
			if ((obj instanceof AudioItem)) {
				MobclickAgent.onEvent(this, "vodPlayListClick", buildTrackParams());
				AudioItem audioItem = (AudioItem) obj;
				// Free audio (ispay 0) plays; paid audio plays if bought, or if not bought but
				// allowTrialplay is not "0"; otherwise a "buy first" toast is shown.
				if (audioItem.getIspay() == 0) {
					// Plays by the item's index in playList; if it is not in the list, indexOf
					// gives -1 and playListItem catches the resulting exception.
					playListItem(playList, playList.indexOf(audioItem));
				} else {
					if (audioItem.getIsbuy() == 0) {
						if (audioItem.getAllowTrialplay().equals("0")) {
							showToast(getString(R.string.buy_first));
						} else {
							playListItem(playList, playList.indexOf(audioItem));
						}
					} else {
						playListItem(playList, playList.indexOf(audioItem));
					}
				}
			} else if ((obj instanceof Music)) {
				MobclickAgent.onEvent(this, "vodPlayListClick", buildTrackParams());
				Music music = (Music) obj;
				playListItem(playList, playList.indexOf(music));
			} else if ((obj instanceof RelProgram)) {
				RelProgram relProgram = (RelProgram) obj;
				int programType;
				// Maps the related program's category to the detail screen type: 3 → 1, 5 → 2,
				// anything else → 0.
				switch (relProgram.getCategoryid()) {
				case 3:
					programType = 1;
					break;
				case 5:
					programType = 2;
					break;
				default:
					programType = 0;
				}
				openProgramDetail(relProgram.getProgramid(), relProgram.getChannelid(), programType, "");
				finish();
				MobclickAgent.onEvent(this, "vodRelatedClick", buildTrackParams());
			} else if ((obj instanceof Scene)) {
				MobclickAgent.onEvent(this, "vodRelatedClick", buildTrackParams());
				scene = (Scene) obj;
				if (scene != null) {
					// Requests the theme songs, then switches to the playlist tab, which fires
					// onCheckedChanged.
					loadTheme(scene.getThemeid());
					tabGroup.check(R.id.radio_play_list);
				}
			}
		}
	}

	/**
	 * Program type 1 opens VoiceStoryActivity and any other type ProgramDetailActivity; the
	 * category label is chosen by the same type, with source fixed to "player".
	 */
	private void openProgramDetail(int programid, int channelid, int programType, String channelName) {
		Bundle data = new Bundle();
		data.putInt("ID", programid);
		data.putBoolean("push", false);
		data.putString("source", "player");
		data.putInt("objectid", channelid);
		String category = "节目";
		if (programType == 1) {
			category = "有声书";
		} else if (programType == 2) {
			category = "公开课";
		}
		data.putString("category", category);
		data.putString("subcategory", channelName);

		Intent intent = new Intent();
		if (programType == 1) {
			intent.setClass(this, VoiceStoryActivity.class);
		} else {
			intent.setClass(this, ProgramDetailActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		intent.putExtras(data);
		startActivity(intent);
	}

	/**
	 * Logs the event, then opens the sleep timer screen.
	 */
	private void openExitTimer() {
		trackEvent("vodTimingExit", buildTrackParams());

		Intent intent = new Intent(this, ExitTimerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
	}

	/**
	 * Chooses the share target by view id, building share text and a share URL from the current
	 * item; audio shares pass content type 1 and songs type 3. Nothing happens when nothing is
	 * playing or the id is not listed.
	 */
	@Override public void onShareChannelSelected(int id) {
		String shareUrl;
		PlayableItem playableItem = getCurrentItem();

		if ((playableItem != null)) {
			switch (id) {
			case R.id.wx_session:
				shareToWechat(playableItem);
				break;
			case R.id.wx_friends:
				shareToMoments(playableItem);
				break;
			case R.id.sina:
				if (playableItem instanceof AudioItem) {
					AudioItem audioItem = (AudioItem) playableItem;
					shareText = "我正在听\"" + audioItem.getAudioName() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + audioItem.getProgramName() + "）";
					String imageUrl = audioItem.getsmallimgpath();
					shareUrl = buildShareUrl(audioItem.getCategoryid(), audioItem.getProgramid(), String.valueOf(audioItem.getAudioId()), "program", "weibo");
					shareToSina(String.valueOf(audioItem.getAudioId()), 1, imageUrl, shareText, shareUrl, "2");
				} else if (playableItem instanceof Music) {
					Music music = (Music) playableItem;
					shareText = "我正在听\"" + music.getSongname() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + "）";
					String imageUrl = music.getAlbumimg();
					shareUrl = buildShareUrl(4, music.getThemeid(), music.getSongid(), "music", "weibo");
					shareToSina(String.valueOf(music.getSongid()), 3, imageUrl, shareText, shareUrl, "2");
				}
				break;
			case R.id.qzone:
				if (playableItem instanceof AudioItem) {
					AudioItem audioItem = (AudioItem) playableItem;
					shareText = "我正在听\"" + audioItem.getAudioName() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + audioItem.getProgramName() + "）";
					String imageUrl = audioItem.getsmallimgpath();
					shareUrl = buildShareUrl(audioItem.getCategoryid(), audioItem.getProgramid(), String.valueOf(audioItem.getAudioId()), "program", "qzone");
					shareToQzone(String.valueOf(audioItem.getAudioId()), String.valueOf(audioItem.getProgramid()), 1, imageUrl, shareText, shareUrl, "2");
				} else if (playableItem instanceof Music) {
					Music music = (Music) playableItem;
					shareText = "我正在听\"" + music.getSongname() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + "）";
					String imageUrl = music.getAlbumimg();
					shareUrl = buildShareUrl(4, music.getThemeid(), music.getSongid(), "music", "qzone");
					shareToQzone(music.getSongid(), "0", 3, imageUrl, shareText, shareUrl, "2");
				}
				break;
			case R.id.tx_weibo:
				if (playableItem instanceof AudioItem) {
					AudioItem audioItem = (AudioItem) playableItem;
					shareText = "我正在听\"" + audioItem.getAudioName() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + audioItem.getProgramName() + "）";
					shareUrl = buildShareUrl(audioItem.getCategoryid(), audioItem.getProgramid(), String.valueOf(audioItem.getAudioId()), "program", "tweibo");
					// This channel passes an empty image argument for both audio and music.
					shareToTencentWeibo(String.valueOf(audioItem.getAudioId()), String.valueOf(audioItem.getProgramid()), 1, "", shareText, shareUrl, "2");
				} else if (playableItem instanceof Music) {
					Music music = (Music) playableItem;
					shareText = "我正在听\"" + music.getSongname() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + "）";
					shareUrl = buildShareUrl(4, music.getThemeid(), music.getSongid(), "music", "tweibo");
					shareToTencentWeibo(music.getSongid(), "0", 3, "", shareText, shareUrl, "2");
				}
				break;
			case R.id.qq:
				if (playableItem instanceof AudioItem) {
					AudioItem audioItem = (AudioItem) playableItem;
					shareText = "我正在听\"" + audioItem.getAudioName() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + audioItem.getProgramName() + "）";
					String imageUrl = audioItem.getsmallimgpath();
					shareUrl = buildShareUrl(audioItem.getCategoryid(), audioItem.getProgramid(), String.valueOf(audioItem.getAudioId()), "program", "qq");
					shareToQQ(String.valueOf(audioItem.getAudioId()), String.valueOf(audioItem.getProgramid()), 1, imageUrl, shareText, shareUrl, "2");
				} else if (playableItem instanceof Music) {
					Music music = (Music) playableItem;
					shareText = "我正在听\"" + music.getSongname() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + "）";
					String imageUrl = music.getAlbumimg();
					shareUrl = buildShareUrl(4, music.getThemeid(), music.getSongid(), "music", "qq");
					shareToQQ(music.getSongid(), "0", 3, imageUrl, shareText, shareUrl, "2");
				}
				break;
			case R.id.douban:
				if (playableItem instanceof AudioItem) {
					AudioItem audioItem = (AudioItem) playableItem;
					shareText = "我正在听\"" + audioItem.getAudioName() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + audioItem.getProgramName() + "）";
					String imageUrl = audioItem.getsmallimgpath();
					shareUrl = buildShareUrl(audioItem.getCategoryid(), audioItem.getProgramid(), String.valueOf(audioItem.getAudioId()), "program", "douban");
					shareToDouban(String.valueOf(audioItem.getAudioId()), 1, imageUrl, shareText, shareUrl, "2");
				} else if (playableItem instanceof Music) {
					Music music = (Music) playableItem;
					// Music shared to this channel uses a hashtag-style text instead of the common
					// message used elsewhere.
					shareText = "我正在收听#一路听书#的歌曲#" + music.getSongname() + "#,一起来收听吧! ";
					String imageUrl = music.getAlbumimg();
					shareUrl = buildShareUrl(4, music.getThemeid(), music.getSongid(), "music", "douban");
					shareToDouban(String.valueOf(music.getSongid()), 3, imageUrl, shareText, shareUrl, "2");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Needs the item's playable share URL (used as the music URL); if it is empty a toast is shown
	 * and nothing is shared. The page URL is built here with the "weixin" channel marker instead
	 * of through buildShareUrl, and the share is reported once the request is handed to ShareSDK,
	 * before its result arrives.
	 */
	private void shareToWechat(PlayableItem playableItem) {
		String url = playableItem.getShareUrl();
		if (TextUtils.isEmpty(url)) {
			showToast(getString(R.string.get_playurl_failed));
		} else {
			String imageUrl = "";
			String title = "";
			String text = "";
			String shareUrl = "";
			if (playableItem instanceof AudioItem) {
				AudioItem audioItem = (AudioItem) playableItem;
				imageUrl = audioItem.getsmallimgpath();
				title = audioItem.getAudioName();
				text = "我正在听\"" + audioItem.getAudioName() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + audioItem.getProgramName() + "）";

				String audioId = "" + audioItem.getAudioId();
				int categoryid = audioItem.getCategoryid();
				int programid = audioItem.getProgramid();
				shareUrl = "http://share.example/pp.php?t=p&aid=" + audioId + "&s=weixin&pf=android&v=" + FMApplication.getInstance().getString(R.string.version_name)
						+ "&p=" + categoryid + "-" + programid + "-" + audioId;
			} else if (playableItem instanceof Music) {
				Music music = (Music) playableItem;
				imageUrl = music.getAlbumimg();
				title = music.getSongname();
				text = "我正在听\"" + music.getSongname() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + "）";

				String songid = music.getSongid();
				int themeid = music.getThemeid();
				shareUrl = "http://share.example/pp.php?t=m&aid=" + songid + "&s=weixin&pf=android&v=" + FMApplication.getInstance().getString(R.string.version_name)
						+ "&p=4-" + themeid + "-" + songid;
			}

			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.setShareType(Platform.SHARE_MUSIC);
			sp.setTitle(title);
			sp.setText(text);
			sp.setImageUrl(imageUrl);
			sp.setMusicUrl(url);
			sp.setUrl(shareUrl);

			Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
			wechat.setPlatformActionListener(this);
			wechat.share(sp);
			reportShare(playableItem.getCollectItemid(), title + text, "2");
		}
	}

	/**
	 * Same steps as shareToWechat but through the WechatMoments platform.
	 */
	private void shareToMoments(PlayableItem playableItem) {
		String url = playableItem.getShareUrl();
		if (TextUtils.isEmpty(url)) {
			showToast(getString(R.string.get_playurl_failed));
		} else {
			String imageUrl = "";
			String title = "";
			String text = "";
			String shareUrl = "";
			if (playableItem instanceof AudioItem) {
				AudioItem audioItem = (AudioItem) playableItem;
				imageUrl = audioItem.getsmallimgpath();
				title = audioItem.getAudioName();
				text = "我正在听\"" + audioItem.getAudioName() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + audioItem.getProgramName() + "）";

				String audioId = "" + audioItem.getAudioId();
				int categoryid = audioItem.getCategoryid();
				int programid = audioItem.getProgramid();
				shareUrl = "http://share.example/pp.php?t=p&aid=" + audioId + "&s=weixin&pf=android&v=" + FMApplication.getInstance().getString(R.string.version_name)
						+ "&p=" + categoryid + "-" + programid + "-" + audioId;
			} else if (playableItem instanceof Music) {
				Music music = (Music) playableItem;
				imageUrl = music.getAlbumimg();
				title = music.getSongname();
				text = "我正在听\"" + music.getSongname() + "\"内容很精彩，小伙伴们一起来听吧！（来自一路听书 " + "）";

				String songid = music.getSongid();
				int themeid = music.getThemeid();
				shareUrl = "http://share.example/pp.php?t=m&aid=" + songid + "&s=weixin&pf=android&v=" + FMApplication.getInstance().getString(R.string.version_name)
						+ "&p=4-" + themeid + "-" + songid;
			}

			WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
			sp.setShareType(Platform.SHARE_MUSIC);
			sp.setTitle(title);
			sp.setText(text);
			sp.setImageUrl(imageUrl);
			sp.setMusicUrl(url);
			sp.setUrl(shareUrl);

			Platform wechatmoments = ShareSDK.getPlatform(this, WechatMoments.NAME);
			wechatmoments.setPlatformActionListener(this);
			wechatmoments.share(sp);

			reportShare(playableItem.getCollectItemid(), title + text, "2");
		}
	}

	/**
	 * Builds the share page query in a fixed order: aid, type, channel, platform, version, then
	 * category-program-audio path. Example: (3, 12, "45", "program", "qzone") →
	 * "aid=45&t=p&s=qzone&pf=android&v=<version>&p=3-12-45". Channels other than weibo, tweibo and
	 * qzone add no s parameter, and media other than music or program adds no t.
	 */
	private String buildShareUrl(int categoryid, int programid, String audioId, String media, String channel) {
		StringBuilder shareUrl = new StringBuilder();
		shareUrl.append("http://share.example/pp.php?");

		shareUrl.append("aid=" + audioId);

		if (media.equals("music")) {
			shareUrl.append("&t=m");
		} else if (media.equals("program")) {
			shareUrl.append("&t=p");
		}

		if (channel.equals("weibo")) {
			shareUrl.append("&s=weibo");
		} else if (channel.equals("tweibo")) {
			shareUrl.append("&s=tweibo");
		} else if (channel.equals("qzone")) {
			shareUrl.append("&s=qzone");
		}

		shareUrl.append("&pf=android");

		shareUrl.append("&v=" + getString(R.string.version_name));
		shareUrl.append("&p=" + categoryid + "-" + programid + "-" + audioId);

		return shareUrl.toString();
	}

	/**
	 * The progress and status tasks are posted only while the activity is started; onStop removes
	 * them so they stop running once the screen is hidden.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		handler.post(updateProgressTask);
		handler.post(syncStatusTask);
	}

	@Override
	protected void onStop() {
		super.onStop();
		handler.removeCallbacks(updateProgressTask);
		handler.removeCallbacks(syncStatusTask);
	}

	/**
	 * In the "stop" state all fields read zero; while playing, time and bar come from the service;
	 * when paused, they come from the item's saved length and position. The bar is not moved while
	 * pressed so a drag in progress is not overwritten.
	 */
	final void refreshProgress() {
		if (playerService != null) {
			if ("stop".equals(PlaybackQueue.getState())) {
				if (currentTimeView != null) {
					currentTimeView.setText(formatTime(0));
				}
				if (totalTimeView != null) {
					totalTimeView.setText(formatTime(0));
				}
				if (seekBar != null) {
					seekBar.setProgress(0);
				}
			} else {
				// Keeps the activity's playIndex in step with the queue, which may have advanced
				// on its own.
				playIndex = PlaybackQueue.getPlayIndex();
				if (playerService.isPlaying()) {
					int total = playerService.getDuration();
					int progress = playerService.getPosition();

					if (currentTimeView != null) {
						currentTimeView.setText(formatTime(progress));
					}

					if (totalTimeView != null) {
						totalTimeView.setText(formatTime(total));
					}

					if (seekBar != null) {
						seekBar.setMax(total);
						if (!seekBar.isPressed()) {
							seekBar.setProgress(progress);
						}
					}
				} else {
					int position = 0;
					int length = 0;
					PlayableItem playableItem = getCurrentItem();
					if (playableItem != null) {
						length = playableItem.getTotalLength();
						position = playableItem.getCurrentPlayPosition();
					}
					if (currentTimeView != null) {
						currentTimeView.setText(formatTime(position));
					}
					if (totalTimeView != null) {
						totalTimeView.setText(formatTime(length));
					}
					if (seekBar != null) {
						seekBar.setMax(length);
						if (!seekBar.isPressed()) {
							seekBar.setProgress(position);
						}
					}
				}
			}
		}
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		updateExitTimerView();
	}

	/**
	 * Service errors during seek are printed and ignored.
	 */
	public void seekTo(int progress) {
		if (playerService != null) {
			try {
				playerService.seekTo(progress);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hides the keyboard on every tab switch, then configures the footer and loads the tab's data.
	 */
	@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (commentInput != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		switch (checkedId) {
		case R.id.radio_play_list:
			tabIndex = 0;
			if (needLoadPlayList) {
				updateListState(!hasMore);
			} else {
				updateListState(true);
			}
			break;
		case R.id.radio_comment:
			MobclickAgent.onEvent(this, "vodComment");
			listView.setNoMoreItem(true);
			listView.onRefreshComplete();
			// Comments are reloaded from the first page each time this tab is chosen, but only for
			// an AudioItem.
			if ((getCurrentItem() != null) && (getCurrentItem() instanceof AudioItem)) {
				loadComments(((AudioItem) getCurrentItem()).getCommentUrl());
			}
			break;
		case R.id.radio_program:
			listView.setNoMoreItem(true);
			listView.onRefreshComplete();
			if (getCurrentItem() != null) {
				if ((getCurrentItem() instanceof AudioItem)) {
					// Related programs or theme music are fetched only when the cached list is
					// empty; tabIndex becomes 1 only when the list is already loaded.
					if ((programList == null) || (programList.size() == 0)) {
						AudioItem audioItem = (AudioItem) getCurrentItem();
						loadRelPrograms(audioItem.getItemid() + "", audioItem.getChannelId() + "", audioItem.getCategoryid() + "");
					} else {
						tabIndex = 1;
					}
				} else if ((getCurrentItem() instanceof Music)) {
					if ((musicList == null) || (musicList.size() == 0)) {
						loadMusicPrograms();
					} else {
						tabIndex = 1;
					}
				}
			}
			break;
		}
		// listAdapter is not null-checked here, so this expects setupListView to have run.
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Fetches program audios starting from the given item; the playlist dialog shows only for the
	 * first load (loadType "1" with progress set). The listener gets the item and the autoPlay
	 * flag.
	 */
	private void loadAudioDetail(AudioItem audioItem, boolean progress, boolean autoPlay) {
		hasMore = false;
		Response.Listener listener = new ProgramAudiosListener(this, progress, audioItem, autoPlay);
		Response.ErrorListener errorListener = new ProgramAudiosErrorListener(this, progress);
		if ("1".equals(loadType) && progress && (loadPlaylistDialog != null) && !loadPlaylistDialog.isShowing()) {
			loadPlaylistDialog.show();
		}
		audioRequest = RequestApi.requestProgramAudios(loadType, audioItem.getItemid(), audioItem.getProgramid(), listener, errorListener,
				NewPlayerActivity.class.getSimpleName());
	}

	/**
	 * Shows the theme dialog if it is not already showing, then requests the theme's songs.
	 */
	private void loadTheme(int themeid) {
		if ((loadThemeDialog != null) && !loadThemeDialog.isShowing()) {
			loadThemeDialog.show();
		}
		RequestApi.requestThemeSongs(themeid, themeListener, themeErrorListener, NewPlayerActivity.class.getSimpleName());
	}

	private void loadRelPrograms(String audioId, String channelId, String categoryId) {
		if ((loadRelProgramDialog != null) && !loadRelProgramDialog.isShowing()) {
			loadRelProgramDialog.show();
		}
		relRequest = RequestApi.requestRelPrograms(audioId, channelId, categoryId, relListener, relErrorListener, NewPlayerActivity.class.getSimpleName());
	}

	/**
	 * Shares the related-program dialog and request field with loadRelPrograms; arguments 1 and 4
	 * are passed to RequestApi as they stand.
	 */
	private void loadMusicPrograms() {
		Response.ErrorListener errorListener = new MusicProgramsErrorListener(this);
		Response.Listener listener = new MusicProgramsListener(this);
		if ((loadRelProgramDialog != null) && !loadRelProgramDialog.isShowing()) {
			loadRelProgramDialog.show();
		}
		relRequest = RequestApi.requestMusicPrograms(1, 4, listener, errorListener, NewPlayerActivity.class.getSimpleName());
	}

	/**
	 * isfav 1 sends request "0" to unsubscribe with the delete dialog; any other value sends "1"
	 * to subscribe with the add dialog. The analytics event records "delete" or "add" as its type.
	 */
	void toggleSubscribe(AudioItem audioItem) {
		Response.Listener listener;
		Response.ErrorListener errorListener;
		int isfav = audioItem.getIsfav();
		int catelogId = audioItem.getChannelId();
		int programId = audioItem.getProgramid();
		String subscribeType;
		if (isfav == 1) {
			listener = new UnsubscribeListener(this, audioItem);
			errorListener = new UnsubscribeErrorListener(this);
			// 取消订阅
			if ((deleteSubscribeDialog != null) && !deleteSubscribeDialog.isShowing()) {
				deleteSubscribeDialog.show();
			}
			subscribeRequest = RequestApi.requestSubscribe("0", catelogId, programId, listener, errorListener, NewPlayerActivity.class.getSimpleName());
			// 友盟统计
			subscribeType = "delete";
		} else {
			listener = new SubscribeListener(this, audioItem);
			errorListener = new SubscribeErrorListener(this);

			if ((addSubscribeDialog != null) && !addSubscribeDialog.isShowing()) {
				addSubscribeDialog.show();
			}
			subscribeRequest = RequestApi.requestSubscribe("1", catelogId, programId, listener, errorListener, NewPlayerActivity.class.getSimpleName());
			// 友盟统计
			subscribeType = "add";
		}
		HashMap map = buildTrackParams();
		map.put("type", subscribeType);
		MobclickAgent.onEvent(this, "vodSubcribe", map);
	}

	/**
	 * Uses the cached cover URL for this program when present; otherwise requests it, and the
	 * listener receives the programId.
	 */
	private void loadAlbumCover(String itemId, int programId) {
		String coverUrl = CoverCache.getInstance().getCoverUrl(programId);
		if (!TextUtils.isEmpty(coverUrl)) {
			showCover(coverUrl, programId);
		} else {
			RequestApi.requestProgramCover(itemId, new CoverUrlListener(this, programId), new CoverUrlErrorListener(this),
					NewPlayerActivity.class.getSimpleName());
		}
	}

	/**
	 * Sizes the image to screen width by list height, the same area as the default background.
	 */
	void showCover(String coverUrl, int programId) {
		displayParams.width = getResources().getDisplayMetrics().widthPixels;
		displayParams.height = calcListHeight();
		imageLoader.loadImage(coverUrl, new CoverImageCallback(this, programId), displayParams);
	}

	/**
	 * For any source other than push or url, a theme loads its songs, otherwise the service is
	 * bound and the list played. Push and url sources instead load the first item's program audios
	 * with autoplay.
	 */
	final void loadPlayerContent() {
		if (!"push".equals(source) && !"url".equals(source)) {
			if (scene != null) {
				loadTheme(scene.getThemeid());
			} else {
				bindPlayerService();
			}
		} else if (playList != null && playList.size() > 0) {
			PlayableItem playableItem = (PlayableItem) playList.get(0);
			if (playableItem != null && playableItem instanceof AudioItem) {
				AudioItem audioItem = (AudioItem) playableItem;
				loadType = "1";
				loadAudioDetail(audioItem, true, true);
			}
		}
	}

	/**
	 * Capacity 3 leaves room for the "type" or "source" key that callers add after the two tags.
	 */
	final HashMap buildTrackParams() {
		HashMap map = new HashMap(3);
		map.put("category", category);
		map.put("subcategory", subcategory);
		return map;
	}

	private void trackEvent(String eventId, HashMap map) {
		MobclickAgent.onEvent(this, eventId, map);
	}

	/**
	 * Playlist paging asks for audios after the last item with loadType "3" and no dialog; comment
	 * paging advances pageNumber before requesting.
	 */
	@Override public void onLoadMore() {
		if (tabIndex == 0) {
			AudioItem audioItem = lastAudio();
			if (audioItem != null) {
				loadType = "3";
				loadAudioDetail(audioItem, false, false);
			}
		} else if (tabIndex == 2 && getCurrentItem() != null && (getCurrentItem() instanceof AudioItem)) {
			AudioItem audioItem = (AudioItem) getCurrentItem();
			loadMode = "getMore";
			pageNumber++;
			requestComments(audioItem.getCommentUrl());
		}
	}

	/**
	 * Returns the final playlist entry only if it is an AudioItem; otherwise null, which stops
	 * playlist paging.
	 */
	private AudioItem lastAudio() {
		if (playList != null && playList.size() > 0) {
			PlayableItem playableItem = (PlayableItem) playList.get(playList.size() - 1);
			if (playableItem instanceof AudioItem) {
				return (AudioItem) playableItem;
			}
		}
		return null;
	}

	/**
	 * Sends the comment as form fields to the publish URL through PublishCommentTask, whose result
	 * goes to commentHandler. A quoteId is added only for replies, and ext1 is the stored username
	 * or an empty string. When a user id and token are both present, the same text is also posted
	 * through RequestApi.
	 */
	private void submitComment(final Comment quoteComment, final String commentContent, final String programName, final String programUrl, final String itemId) {
		pendingComment = new NoPass();
		pendingComment.setComment_contents(commentContent);

		List params = new ArrayList();

		params.add(new BasicNameValuePair("docName", programName));
		params.add(new BasicNameValuePair("docUrl", programUrl));
		params.add(new BasicNameValuePair("content", commentContent));

		String backUrl = getString(R.string.diantaiwebpage);
		params.add(new BasicNameValuePair("backurl", backUrl));
		// skey is computed by RequestApi from the program name and URL.
		String skey = RequestApi.buildCommentKey(programName, programUrl);
		params.add(new BasicNameValuePair("skey", skey));
		String ext1 = UserPreferences.getInstance().getString("username");
		if (TextUtils.isEmpty(ext1)) {
			ext1 = "";
		}
		if (quoteComment != null) {
			params.add(new BasicNameValuePair("quoteId", "" + quoteComment.getComment_id()));
		}
		params.add(new BasicNameValuePair("ext1", ext1));
		// 发表评论
		new PublishCommentTask(commentHandler, params, quoteComment).execute(getString(R.string.doPublishUrl));

		String userId = UserManager.getInstance().getUserId();
		String token = UserManager.getInstance().getToken();
		// 如果用户已登录
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
			RequestApi.postComment(new CommentPostListener(this), new CommentPostErrorListener(this), NewPlayerActivity.class.getSimpleName(), userId, itemId,
					commentContent, token, "2");
		}

	}

	/**
	 * 只清理评论相关的数据
	 */
	final void clearComments() {
		// Resets paging to the first page and lastCount to 0 so the next load is treated as new.
		commentList.clear();
		pageNumber = 1;
		lastCount = 0;
	}

	/**
	 * Starts a fresh comment load in "init" mode from page 1.
	 */
	private void loadComments(String url) {
		loadMode = "init";
		clearComments();
		requestComments(url);
	}

	/**
	 * The loading dialog appears only for the first page; paging loads show no dialog.
	 */
	private void requestComments(final String url) {
		Response.Listener listener = new CommentsListener(this, url);
		Response.ErrorListener errorListener = new CommentsErrorListener(this);
		if (loadMode.equals("init") && commentLoadingDialog != null && !commentLoadingDialog.isShowing()) {
			commentLoadingDialog.setMessage("正在加载评论……");
			commentLoadingDialog.show();
		}
		// 加载评论
		RequestApi.requestComments(url, pageNumber, listener, errorListener, NewPlayerActivity.class.getSimpleName());
	}

	/**
	 * 更新评论界面，需要处理隐藏评论
	 */
	protected void refreshCommentList() {
		// Counts only visible comments (all minus hidden). In "init" mode, none or the same as
		// lastCount means no more; in "getMore" mode, an unchanged count means no more. Example:
		// lastCount 20 and still 20 visible after a page load → footer shows no more items.
		listAdapter.notifyDataSetChanged();

		List showComments = new ArrayList();
		showComments.addAll(commentList);
		showComments.removeAll(hiddenComments);

		int showCount = showComments.size();
		if (loadMode.equals("init")) {// 初始化加载评论
			if (showCount == 0 || showCount == lastCount) {
				listView.setNoMoreItem(true);
			} else {
				listView.setNoMoreItem(false);
			}
			listView.onRefreshComplete();
		} else if (loadMode.equals("getMore")) {// 加载更多评论
			if (showCount == lastCount) {
				listView.setNoMoreItem(true);
			} else {
				listView.setNoMoreItem(false);
			}
			listView.onLoadMoreComplete();
		}
	}

	/**
	 * Share callbacks are sent to the UI thread so the runnables can touch views whatever thread
	 * the callback arrives on.
	 */
	@Override public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_SHARE) {
			runOnUiThread(new ShareCancelledRunnable(this));
		}
	}

	@Override public void onComplete(Platform platform, int action, HashMap res) {
		if (action == Platform.ACTION_SHARE) {
			runOnUiThread(new ShareCompletedRunnable(this));
		}
	}

	/**
	 * The error is printed for every action but only share errors reach the UI.
	 */
	@Override public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		if (action == Platform.ACTION_SHARE) {
			runOnUiThread(new ShareFailedRunnable(this, t));
		}
	}

}
