/*
 * Builds a three-tab work screen: two WorkDetailFragment pages told apart by a courseId argument,
 * then a TextFragment tools page, paged by a NoSlideViewPager tied to a SlidingTabLayout. The
 * static currentPage holds the selected tab; onCreateView, setPage and the handler all read or
 * write it, so the chosen tab outlives a rebuilt view. onActivityResult takes audio picked
 * elsewhere, checks each Mp3Info, turns it into a WorkData row inserted through DatabaseManager,
 * then switches to the tools tab, refreshes the TextFragment and sends a refresh broadcast.
 * setPage relies on the views and fragment list that onCreateView sets up.
 */
package com.velbedor.duck.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.my.mylib.player.bean.Mp3Info;
import com.my.mylib.view.NoSlideViewPager;
import com.velbedor.duck.ui.works.WorkDetailFragment;
import com.velbedor.duck.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import app.main.core.page.page.TextFragment;
import app.main.core.page.page.RightClickListener;
import app.main.core.page.page.PageChangeListener;
import app.main.core.page.core.WorkPagerAdapter;
import app.main.core.base.app.FeatureItem;
import app.main.core.base.data.DatabaseManager;
import app.main.core.base.data.entity.WorkData;
import app.common.core.util.FileUtils;
import app.common.core.util.AudioUtils;
import app.common.core.util.ScreenUtils;
import app.log.core.core.MediaType;

/**
 * rootView, applyDecorPadding, showSuccess and showError used below come from FeatureItem, not
 * from this class.
 */
public class WorkFragment extends FeatureItem {

	/**
	 * Static, so it is shared by every instance and keeps its value when the fragment's view is
	 * destroyed and inflated again.
	 */
	public static int currentPage = 0;

	/**
	 * Handles only messages whose what is 1: it reapplies currentPage and then pokes the first
	 * page; other codes are ignored.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == 1){
				setPage(currentPage);

				// 切换页面后，通知第一个 WorkDetailFragment
				if (fragments.size() > 0 && fragments.get(0) instanceof WorkDetailFragment) {
					WorkDetailFragment fragment = (WorkDetailFragment) fragments.get(0);
					// tryStartDownload is called only once the page is attached and has a view, so
					// a page that is not yet created is skipped rather than touched.
					if (fragment.isAdded() && fragment.getView() != null) {
						fragment.tryStartDownload();
					}
				}
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_work, null);
		ButterKnife.bind(this, view);
		rootView = view;
		View contentPadView = view.findViewById(R.id.root);
		int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
		// Pushes the content down by the status bar height so the tabs are not drawn under it.
		applyDecorPadding(contentPadView, 0, 0, statusBarHeight, 0);

		// onCreateView runs again whenever the view is recreated while the same list object
		// survives, so without clearing, each pass would append another three pages.
		fragments.clear();

		new WorkDetailFragment();
		Fragment doneFragment = new WorkDetailFragment();
		Bundle doneArgs = new Bundle();
		// The done tab at index 0 gets courseId "2"; the transcribing tab below gets "1", so both
		// pages share one class and differ only by this argument.
		doneArgs.putString("courseId", "2");
		doneFragment.setArguments(doneArgs);
		fragments.add(doneFragment);

		new WorkDetailFragment();
		Fragment transcribingFragment = new WorkDetailFragment();
		Bundle transcribingArgs = new Bundle();
		transcribingArgs.putString("courseId", "1");
		transcribingFragment.setArguments(transcribingArgs);
		fragments.add(transcribingFragment);

		Fragment toolsFragment = new TextFragment();
		Bundle toolsArgs = new Bundle();
		// The tools page is given TextFragment.defaultText as its initial text.
		toolsArgs.putString("extra_text", TextFragment.defaultText);
		toolsFragment.setArguments(toolsArgs);
		fragments.add(toolsFragment);

		WorkPagerAdapter adapter = new WorkPagerAdapter(getChildFragmentManager());
		// The adapter shares this list rather than a copy of it, so its page order is exactly the
		// order built above.
		adapter.fragments = fragments;
		// All pager and tab wiring is skipped if the view pager was not bound, while the click
		// listener after this block is still set.
		if(mViewPager != null) {
			mViewPager.setAdapter(adapter);
			mViewPager.setCurrentItem(currentPage);
			// The limit of 4 exceeds the three pages, so every page stays alive and keeps its
			// view, which the isAdded and getView checks later depend on.
			mViewPager.setOffscreenPageLimit(4);
			mViewPager.setScanScroll(true);
			// titles must line up with the fragments list: index 0 is done, 1 transcribing, 2
			// tools.
			mTabLayout.setViewPager(mViewPager, titles);
			mTabLayout.setCurrentTab(currentPage);
			mTabLayout.notifyDataSetChanged();
			mViewPager.setOnPageChangeListener(new PageChangeListener(this));
		}
		m_right_iv.setOnClickListener(new RightClickListener(this));
		return rootView;
	}

	/**
	 * 设置当前页面
	 * @param page 页面索引
	 */
	public void setPage(int page) {
		MediaType.log(2, "WorkFragment", "setPage called with page: " + page);
		// Writes the shared static value, so a later onCreateView or handler message reopens this
		// page.
		this.currentPage = page;
		// 检查 fragments 是否已初始化
		if (fragments.size() > 0) {
			// Only an empty list is guarded here; the bound views are assumed, which holds once
			// onCreateView has run, since that is where the list is filled.
			mViewPager.setCurrentItem(currentPage);
			mTabLayout.setCurrentTab(currentPage);
			mTabLayout.notifyDataSetChanged();

			MediaType.log(2, "WorkFragment", "Page switched to: " + page + ", ViewPager current item: " + mViewPager.getCurrentItem());
		} else {
			MediaType.log(5, "WorkFragment", "fragments is empty, cannot switch page");
		}
	}

	@BindView(R.id.shadow)
	public View shadow;
	@BindView(R.id.hfkps111)
	public SlidingTabLayout mTabLayout;
	@BindView(R.id.pqvr333)
	public NoSlideViewPager mViewPager;
	@BindView(R.id.mre222)
	public TextView m_right_iv;
	public ArrayList<Fragment> fragments = new ArrayList<>();
	/**
	 * Tab labels, in the same order as the pages added in onCreateView.
	 */
	public String[] titles = {
			"已完成",
			"转写中",
			"工具"
	};

	// 文件选择请求码
	private static final int REQUEST_CODE_SELECT_AUDIO = 1001;

	/**
	 * Every exit path passes through super first; the branches that hit an error return before the
	 * final END log.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MediaType.log(2, "WorkFragment", "========== onActivityResult START ==========");
		MediaType.log(2, "WorkFragment", "requestCode=" + requestCode + ", resultCode=" + resultCode);

		// 处理文件选择结果
		if (requestCode == REQUEST_CODE_SELECT_AUDIO) {
			MediaType.log(2, "WorkFragment", "requestCode matches " + REQUEST_CODE_SELECT_AUDIO);

			// Processing continues only when resultCode equals the request code 1001; any other
			// value returns quietly with no error shown.
			if (resultCode != requestCode) {
				MediaType.log(2, "WorkFragment", "User cancelled or operation failed, resultCode=" + resultCode + ", returning without error toast");
				MediaType.log(2, "WorkFragment", "========== onActivityResult END ==========");
				return;
			}

			MediaType.log(2, "WorkFragment", "resultCode is RESULT_OK, processing audio selection result");

			// 用户选择了音频文件
			if (data != null) {
				MediaType.log(2, "WorkFragment", "Intent data is not null, extracting audio_bundle");

				// 从 Bundle 中获取音频数据
				Bundle bundle = data.getBundleExtra("audio_bundle");
				// The picked audio arrives as a parcelable list under "audios" inside a nested
				// bundle named "audio_bundle"; a missing layer at any level shows its own error.
				if (bundle != null) {
					MediaType.log(2, "WorkFragment", "audio_bundle extracted successfully");

					// 从 Bundle 中获取选中的音频列表
					ArrayList<Mp3Info> selectedAudios = bundle.getParcelableArrayList("audios");

					// An empty list is treated the same as a missing one.
					if (selectedAudios != null && !selectedAudios.isEmpty()) {
						MediaType.log(2, "WorkFragment", "Found " + selectedAudios.size() + " selected audios");
						int successCount = 0;
						int failedCount = 0;

						// 遍历所有选中的音频，添加到WorkFragment2
						for (int index = 0; index < selectedAudios.size(); index++) {
							Mp3Info mp3Info = selectedAudios.get(index);
							MediaType.log(2, "WorkFragment", "---------- Processing audio [" + (index + 1) + "/" + selectedAudios.size() + "] ----------");
							if (mp3Info != null) {
								MediaType.log(2, "WorkFragment", "Audio info - Title: " + mp3Info.TITLE + ", URL: " + mp3Info.url + ", Duration: " + mp3Info.duration);
							} else {
								MediaType.log(5, "WorkFragment", "Mp3Info at index " + index + " is null");
							}
							// Null entries are still passed on and counted as failures, so success
							// plus failure always equals the list size.
							boolean added = addAudioToWorkFragment2(mp3Info);

							if (added) {
								successCount++;
								MediaType.log(2, "WorkFragment", "Audio [" + (index + 1) + "] added successfully");
							} else {
								failedCount++;
								MediaType.log(5, "WorkFragment", "Audio [" + (index + 1) + "] failed to add");
							}
						}

						MediaType.log(2, "WorkFragment", "Processing summary - Success: " + successCount + ", Failed: " + failedCount);

						// 显示结果
						if (successCount > 0) {
							// For example 3 successes and 1 failure give "成功导入 3 个音频，1 个失败"; with
							// no failures the second part is left off.
							String message = "成功导入 " + successCount + " 个音频";
							if (failedCount > 0) {
								message += "，" + failedCount + " 个失败";
							}
							MediaType.log(2, "WorkFragment", "Showing success toast: " + message);
							showSuccess(message);
							// The tab switch and refresh happen only when at least one audio was
							// stored.
							MediaType.log(2, "WorkFragment", "Switching to page 2 (tools tab)");

							// 切换到工具tab（索引2）
							setPage(2);

							// 刷新WorkFragment2的数据
							if (fragments.size() > 2) {
								// Index 2 is the TextFragment tools page built in onCreateView;
								// updateData runs only if that page is attached and has a view,
								// otherwise nothing is refreshed here.
								Fragment fragment = fragments.get(2);
								MediaType.log(2, "WorkFragment", "Fragment at index 2: " + (fragment != null ? fragment.getClass().getSimpleName() : "null"));
								if (fragment instanceof TextFragment) {
									TextFragment textFragment = (TextFragment) fragment;
									MediaType.log(2, "WorkFragment", "WorkFragment2 found - isAdded: " + textFragment.isAdded() + ", getView: " + (textFragment.getView() != null ? "not null" : "null"));
									if (textFragment.isAdded() && textFragment.getView() != null) {
										MediaType.log(2, "WorkFragment", "Calling workFragment2.updateData()");
										textFragment.updateData();
										MediaType.log(2, "WorkFragment", "WorkFragment2 updated successfully");
									} else {
										MediaType.log(5, "WorkFragment", "WorkFragment2 is not ready for update");
									}
								} else {
									MediaType.log(5, "WorkFragment", "Fragment at index 2 is not WorkFragment2");
								}
							} else {
								MediaType.log(5, "WorkFragment", "fragments size is " + fragments.size() + ", expected > 2");
							}

							// 刷新作品列表（发送广播）
							MediaType.log(2, "WorkFragment", "Sending broadcast to refresh work list");
							// Other list screens are told to reload through an unordered broadcast
							// with the action "mp3ypzh_add_work_data"; a failure here is logged
							// and does not undo the database inserts.
							try {
								Intent refreshIntent = new Intent();
								refreshIntent.setAction("mp3ypzh_add_work_data");
								if (getActivity() != null) {
									getActivity().sendBroadcast(refreshIntent);
									MediaType.log(2, "WorkFragment", "Broadcast sent: mp3ypzh_add_work_data");
								} else {
									MediaType.log(5, "WorkFragment", "Cannot send broadcast: getActivity() is null");
								}
							} catch (Exception e) {
								MediaType.log(5, "WorkFragment", "Failed to send broadcast: " + e.getMessage());
							}
						} else {
							// Reached when the list had entries but none were stored, e.g. every
							// file path was missing.
							MediaType.log(5, "WorkFragment", "All audio imports failed");
							showError("音频导入失败，请检查文件是否存在");
						}
					} else {
						MediaType.log(5, "WorkFragment", "selectedAudios is null or empty");
						showError("未选择任何音频文件");
						return;
					}
				} else {
					MediaType.log(5, "WorkFragment", "audio_bundle is null");
					showError("音频数据包为空");
					return;
				}
			} else {
				MediaType.log(5, "WorkFragment", "Intent data is null despite RESULT_OK");
				showError("未获取到音频数据");
				return;
			}
		} else {
			MediaType.log(2, "WorkFragment", "requestCode " + requestCode + " does not match " + REQUEST_CODE_SELECT_AUDIO + ", ignoring");
		}

		MediaType.log(2, "WorkFragment", "========== onActivityResult END ==========");
	}

	/**
	 * 添加音频到作品数据库
	 * @param mp3Info 音频信息
	 * @return true表示添加成功，false表示失败
	 */
	private boolean addAudioToWorkFragment2(Mp3Info mp3Info) {
		// Each check returns false with a log line, so the caller only counts failures; true means
		// the database insert returned without throwing.
		MediaType.log(2, "WorkFragment", ">>> addAudioToWorkFragment2 called");
		if (mp3Info == null) {
			MediaType.log(5, "WorkFragment", "<<< addAudioToWorkFragment2 failed: mp3Info is null");
			return false;
		}

		if (getActivity() == null) {
			MediaType.log(5, "WorkFragment", "<<< addAudioToWorkFragment2 failed: getActivity() is null");
			return false;
		}

		// 获取音频文件路径
		String audioPath = mp3Info.url;
		// An empty url fails like a null one, before any file access.
		if (audioPath == null || audioPath.isEmpty()) {
			MediaType.log(5, "WorkFragment", "<<< addAudioToWorkFragment2 failed: mp3Info url is null or empty");
			return false;
		}

		// 验证音频文件是否存在
		MediaType.log(2, "WorkFragment", "Validating audio file existence: " + audioPath);
		File audioFile = new File(audioPath);
		// Only existence is checked; a file that exists but cannot be read still goes on to the
		// insert.
		if (!audioFile.exists()) {
			MediaType.log(5, "WorkFragment", "<<< addAudioToWorkFragment2 failed: Audio file does not exist: " + audioPath);
			return false;
		}
		MediaType.log(2, "WorkFragment", "Audio file exists, size: " + audioFile.length() + " bytes");

		// 从路径中解析文件信息
		String fileName = FileUtils.getFileName(audioPath);
		String nameWithoutExt = FileUtils.getNameWithoutExtension(fileName);
		// The name is split into a bare name and extension; the steps below normalise the
		// extension.
		String format = FileUtils.getExtension(fileName);  // 格式

		MediaType.log(2, "WorkFragment", "File parsing - FileName: " + fileName + ", NameWithoutExt: " + nameWithoutExt + ", Extension: " + format);

		// 格式转为小写，并确保带 "." 前缀
		if (!format.startsWith(".")) {
			// Whether or not the extension already has its dot, the result is lower case with one
			// leading dot, e.g. "MP3" becomes ".mp3".
			format = "." + format.toLowerCase();
		} else {
			format = format.toLowerCase();
		}
		String parentPath = FileUtils.getParentPath(audioPath);
		// The path is stored as a directory with a trailing slash, e.g. "/sdcard/Music" becomes
		// "/sdcard/Music/", so the name can be appended directly.
		if (!parentPath.endsWith("/")) {
			parentPath += "/";
		}
		MediaType.log(2, "WorkFragment", "Processed paths - Format: " + format + ", ParentPath: " + parentPath);

		// 优先使用 mp3Info 中的时长，无效时从文件获取
		long duration = mp3Info.duration;
		MediaType.log(2, "WorkFragment", "Duration from Mp3Info: " + duration + "ms");
		// Zero or negative durations from the picker are replaced by one read from the file
		// itself.
		if (duration <= 0) {
			MediaType.log(2, "WorkFragment", "Duration invalid, recalculating from file");
			duration = AudioUtils.getDuration(audioPath);
			MediaType.log(2, "WorkFragment", "Recalculated duration: " + duration + "ms");
		}

		// 创建 WorkData 对象
		MediaType.log(2, "WorkFragment", "Creating WorkData object");
		WorkData workData = new WorkData();
		// An empty or null bare name falls back to "未命名".
		workData.setName(nameWithoutExt != null && !nameWithoutExt.isEmpty() ? nameWithoutExt : "未命名");
		workData.setPath(parentPath);
		workData.setFormat(format);  // 设置格式
		// The millisecond duration is narrowed from long to int when stored.
		workData.setDuration((int) duration);
		workData.setType(2);
		workData.setDescription("本地导入");
		workData.setAction(1);
		workData.setUpdateTime(System.currentTimeMillis());
		workData.setCreateDate(new Date());
		MediaType.log(2, "WorkFragment", "WorkData details - Name: " + workData.getName() + ", Path: " + workData.getPath() + ", Format: " + workData.getFormat() + ", Duration: " + workData.getDuration());

		// 保存到数据库
		try {
			MediaType.log(2, "WorkFragment", "Inserting WorkData into database");
			// Inserts run one at a time on the calling thread for each picked audio.
			DatabaseManager.getInstance().insert(workData);
			MediaType.log(2, "WorkFragment", "WorkData inserted successfully, generated ID: " + workData.getId());
			MediaType.log(2, "WorkFragment", "<<< addAudioToWorkFragment2 succeeded");
			return true;
		} catch (Exception e) {
			// Any exception from the insert becomes a false result, so one bad row does not stop
			// the rest of the loop.
			MediaType.log(5, "WorkFragment", "<<< addAudioToWorkFragment2 failed: Exception while inserting to database");
			MediaType.log(5, "WorkFragment", "Exception details: " + e.getMessage());
			e.printStackTrace();
			return false;
		}
	}
}
