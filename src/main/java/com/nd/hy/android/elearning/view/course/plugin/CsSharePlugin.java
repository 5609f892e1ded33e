/*
 * Adds a share button to the course study screen and, once the user picks a target in the share
 * dialog, gathers two results before handing the course to IM chat or to the weibo composer.
 * onClick opens the dialog, and the dialog's item listener passes the item type to getShareInfo.
 * getShareInfo clears the shared state and starts two independent requests, one for the course
 * image resource and one for the project domain. Each callback stores its result in fields and
 * calls requestDataForImResult, which acts only once both are in. The jump_from value in the
 * course's extra data picks the target type and id used in the share links.
 */
package com.nd.hy.android.elearning.view.course.plugin;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.elearning.data.base.ErrorEntry;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.EleHeaderMenuItem;
import com.nd.hy.android.elearning.data.model.EleImImageResource;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.data.model.imShare.EleImContent;
import com.nd.hy.android.elearning.data.model.imShare.EleProjectDomain;
import com.nd.hy.android.elearning.data.utils.EleCommonErrorTipsUtil;
import com.nd.hy.android.elearning.depend.ElearningComponent;
import com.nd.hy.android.elearning.util.LoginValidateUtil;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.widget.dialog.CommonProgressDlg;
import com.nd.hy.android.elearning.widget.dialog.EleShareDialog;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.inject.Inject;

import rx.functions.Action1;

public class CsSharePlugin extends AbsCsPlugin implements View.OnClickListener {

	/**
	 * Public so the generated members injector can assign it; it is filled by the inject call in
	 * the constructor and used by both share requests.
	 */
	@Inject
	public ElearningDataLayer mDataLayer;

	private ImageButton imgBtn;
	private EleShareDialog dialog;
	private Context mCtx;
	private CommonProgressDlg proDialog;
	/**
	 * Join flags for the two requests started by getShareInfo; requestDataForImResult shares only
	 * when both are true, and both are cleared at the start of each share.
	 */
	private boolean isLoadImage = false;
	private boolean isLoadWebLink = false;
	/**
	 * Set from the image resource only for IM shares (type 2) and reset to an empty string on each
	 * share, which shareToIM turns into null.
	 */
	private String md5;
	/**
	 * Share page URL built from the project domain; it stays empty when the domain request fails.
	 */
	private String shareWeblink;
	/**
	 * Source id of the image resource, set only when the share type is 3 and not cleared between
	 * shares; only the weibo share reads it.
	 */
	private String imgResId;

	public CsSharePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
		super(pluginContext, pluginEntry);
		this.mCtx = pluginContext.getContext();
		// mDataLayer stays null until this injection runs, so it must happen before any share
		// request.
		ElearningComponent.Instance.get().inject(this);
	}

	@Override
	public void onCreated() {
		super.onCreated();
		// The plugin's layout must contain this button; the share dialog built here is reused on
		// every click.
		imgBtn = (ImageButton) findViewById(R.id.ele_img_share);
		imgBtn.setOnClickListener(this);
		initSharePopWindow();
	}

	// 初始化面板
	private void initSharePopWindow() {

		dialog = new EleShareDialog(mCtx, R.style.share_dialog_style);
		dialog.initDialog(new ShareItemClickListener());
	}

	// 面板点击监听
	class ShareItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
			// The dialog is dismissed before its list is read; the item's type (2 for chat, per
			// getShareInfo's doc) selects the share path.
			dialog.dismiss();
			EleHeaderMenuItem item = dialog.getDataList()
					.get(index);
			getShareInfo(item.getType());
		}
	}

	/**
	 * 获取分享信息
	 * 
	 * @param type
	 *            2：分享到聊天，其他：分享微博
	 */
	private void getShareInfo(int type) {
		// Clears the state left by a previous share, so requestDataForImResult waits for two fresh
		// results; imgResId is not among the cleared fields.
		isLoadImage = false;
		isLoadWebLink = false;
		md5 = "";
		shareWeblink = "";
		getImageResourse(getCourseInfo().getImageUrl(), type);
		UmengAnalytics(type);
	}

	private void getImageResourse(String imgUrl, final int type) {

		// Created lazily and reused; it stays visible until requestDataForImResult shares or the
		// image request fails.
		if (proDialog == null) {
			proDialog = new CommonProgressDlg(mCtx, R.style.ele_progress_dialog_style);
		}

		proDialog.show();

		// Both requests start back to back without waiting, so their callbacks can arrive in
		// either order; the flags in requestDataForImResult cover both orders.
		mDataLayer.getProjectService().getImImgeResourse(imgUrl)
				.subscribe(new Action1() {

					@Override
					public void call(Object t) {
						onImageResourceLoaded((EleImImageResource) t);
					}

					public void onImageResourceLoaded(EleImImageResource img) {
						getImgeReourseComplete(img, type);
					}
				},
						new Action1() {

							@Override
							public void call(Object t) {
								onImageResourceError((Throwable) t);
							}

							public void onImageResourceError(Throwable throwable) {
								showSnackBar(throwable);
								// Passing null makes getImgeReourseComplete show a failure toast
								// and close the progress dialog without setting isLoadImage, so no
								// share follows.
								getImgeReourseComplete(null, type);
							}
						});

		// 获取当前服务器域名
		getLinkWebDomin(type);
	}

	private void UmengAnalytics(int type) {
		// Type 2 is counted as a share to friends, and every other type as a share to friend
		// circles.
		if (type == 2)
			UmengAnalyticsUtils.eventPublicShareByFriends(mCtx);
		else
			UmengAnalyticsUtils.eventPublicShareByFriendCircles(mCtx);
	}

	@Override
	public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
		return super.onBeforeResourceAction(action, platformResource);
	}

	private void getImgeReourseComplete(EleImImageResource img, int index) {
		if (img == null) {
			Toast.makeText(mCtx, mCtx.getString(R.string.ele_net_request_fail), Toast.LENGTH_SHORT).show();
			proDialog.dismiss();
		} else {
			// Type 2 keeps the md5 for the IM message and type 3 keeps the source id for the weibo
			// image parameter. Other types store nothing but still mark the image as loaded.
			switch (index) {
			case 2:
				md5 = img.getMd5();
				break;
			case 3:
				imgResId = img.getSourceId();
			default:
				break;
			}
			isLoadImage = true;
			requestDataForImResult(index);
		}
	}

	@Override
	public void onClick(View view) {
		Context context = getContext();
		// The login check runs only when the host context is a FragmentActivity; otherwise the
		// dialog opens without it. A failed check returns before the dialog and analytics.
		if (context != null && context instanceof FragmentActivity) {
			FragmentActivity activity = (FragmentActivity) context;
			if (!LoginValidateUtil.loginValidate(activity.getSupportFragmentManager())) {
				return;
			}
		}
		dialog.show();

		UmengAnalyticsUtils.eventPublicShare(mCtx);

	}

	// 分享到微博
	@SuppressWarnings("unchecked")
	private void shareWeibo() {
		// Every step up to navigation sits in one try, so an exception from any cast, format or
		// encode call is printed and nothing opens.
		try {
			PlatformCourseInfo courseInfo = getCourseInfo();
			// 获取来源
			Integer jumpFrom = (Integer) getCourseInfo().getExData().get("jump_from");
			String targetType = "1";
			String targetTitle = String.format(getContext().getString(R.string.ele_share_course_content),
					courseInfo.getTitle());
			String targetId = courseInfo.getCourseId();
			String targetName = courseInfo.getTitle();
			// Without jump_from the share points at the course with target type 1. From a train or
			// job the title names that item, and when its info object is present the target
			// becomes type 2 or 3 with the item's id and title.
			if (jumpFrom != null) {
				if (jumpFrom == CourseStudyLauncher.GO_FROM_TRAIN) {
					TrainInfo trainInfo = (TrainInfo) getCourseInfo().getExData().get("train_info");
					String tTitle = getContext().getString(R.string.ele_train_auth);
					if (trainInfo != null && !TextUtils.isEmpty(trainInfo.getTitle())) {
						tTitle = trainInfo.getTitle();
					}
					targetTitle = String.format(getContext().getString(R.string.ele_share_train_content), tTitle,
							courseInfo.getTitle());
					if (trainInfo != null) {
						targetType = "2";
						targetId = String.valueOf(trainInfo.getItemId());
						targetName = trainInfo.getTitle();
					}

				} else if (jumpFrom == CourseStudyLauncher.GO_FROM_JOB) {
					ProjectJobInfo job = (ProjectJobInfo) getCourseInfo().getExData().get("job_info");
					String tTitle = getContext().getString(R.string.ele_career_planning);
					if (job != null && !TextUtils.isEmpty(job.getTitle())) {
						tTitle = job.getTitle();
					}
					targetTitle = String.format(getContext().getString(R.string.ele_share_train_content), tTitle,
							courseInfo.getTitle());
					if (job != null) {
						targetType = "3";
						targetId = String.valueOf(job.getItemId());
						targetName = job.getTitle();
					}
				}

			}

			String courseImgUrl = courseInfo.getImageUrl();
			if (courseImgUrl == null) {
				courseImgUrl = "";
			}

			// Inside component_url, targetName and the logo are encoded once for the inner course
			// URL and again with the whole inner URL, so a space in targetName becomes + and then
			// %2B.
			String wbUrlFormat = "cmp://com.nd.social.weibo/weiboCompose?source=%1$s&title=%2$s&image=%3$s&web_url=%4$s&component_url=%5$s";
			String navUrl = String.format(
					wbUrlFormat,
					"Elearning",
					targetTitle,
					URLEncoder.encode(imgResId, "utf-8"),
					URLEncoder.encode(shareWeblink, "utf-8"),
					URLEncoder
							.encode(String
									.format("cmp://com.nd.hy.elearning/courseInfo?targetId=%1$s&targetName=%2$s&targetLogo=%3$s&targetType=%4$s",
											targetId,
											URLEncoder.encode(targetName, "utf-8"),
											URLEncoder
													.encode(courseImgUrl, "utf-8"),
											targetType), "utf-8"));
			AppFactory.instance().goPage(mCtx, navUrl);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 分享到IM
	@SuppressWarnings("unchecked")
	private void shareToIM() {
		// An empty md5, left by the reset or by an image result of another type, becomes null
		// before it goes into the message.
		if (md5 != null && md5.contentEquals(""))
			md5 = null;
		PlatformCourseInfo courseInfo = getCourseInfo();
		Integer jumpFrom = (Integer) getCourseInfo().getExData().get("jump_from");
		String targetType = "1";
		String courseTitle = String.format(getContext().getString(R.string.ele_share_course_content),
				courseInfo.getTitle());
		String targetId = courseInfo.getCourseId();
		String targetName = courseInfo.getTitle();
		// Picks the target the same way as shareWeibo: type 1 and the course by default, or type 2
		// or 3 with the item's id and title when train or job info is present.
		if (jumpFrom != null) {
			if (jumpFrom == CourseStudyLauncher.GO_FROM_TRAIN) {
				TrainInfo trainInfo = (TrainInfo) getCourseInfo().getExData().get("train_info");
				String tTitle = getContext().getString(R.string.ele_train_auth);
				if (trainInfo != null && !TextUtils.isEmpty(trainInfo.getTitle())) {
					tTitle = trainInfo.getTitle();
				}
				tTitle = String.format(getContext().getString(R.string.ele_share_train_content), tTitle,
						courseInfo.getTitle());
				if (trainInfo != null) {
					targetType = "2";
					targetId = String.valueOf(trainInfo.getItemId());
					targetName = trainInfo.getTitle();
				}

			} else if (jumpFrom == CourseStudyLauncher.GO_FROM_JOB) {
				ProjectJobInfo job = (ProjectJobInfo) getCourseInfo().getExData().get("job_info");
				String tTitle = getContext().getString(R.string.ele_career_planning);
				if (job != null && !TextUtils.isEmpty(job.getTitle())) {
					tTitle = job.getTitle();
				}
				tTitle = String.format(getContext().getString(R.string.ele_share_train_content),
						tTitle,
						courseInfo.getTitle());
				if (job != null) {
					targetType = "3";
					targetId = String.valueOf(job.getItemId());
					targetName = job.getTitle();
				}
			} else if (jumpFrom == CourseStudyLauncher.GO_FROM_PUBLIC_COURSE) {
				targetType = "1";
			}

		}

		String courseImgUrl = courseInfo.getImageUrl();
		if (courseImgUrl == null) {
			courseImgUrl = "";
		}

		// The message text uses targetName, so for a train or job share it names that item instead
		// of the course.
		String courseContent = String.format(mCtx.getString(R.string.ele_share_course_content), targetName);

		String courseUrl = null;
		try {
			courseUrl = String.format(
					"cmp://com.nd.hy.elearning/courseInfo?targetId=%1$s&targetName=%2$s&targetLogo=%3$s&targetType=%4$s",
					targetId,
					URLEncoder.encode(targetName, "utf-8"), courseImgUrl, targetType, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		EleImContent imShareMsg = EleImContent.getLinkImContent(courseUrl, shareWeblink, targetName,
				courseContent, md5);
		Gson gson = new Gson();
		String json = gson.toJson(imShareMsg);
		// Wraps the single message in a JSON array, so {...} becomes [{...}] before it is
		// forwarded as the message parameter.
		json = "[" + json + "]";
		String message = json;

		try {
			MapScriptable param = new MapScriptable();
			param.put("message", message);
			AppFactory.instance().triggerEvent(mCtx, "event_ims_message_forward", param);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAppStart() {
		super.onAppStart();
	}

	@Override
	public void onRecordResource(PlatformResource recordResource) {
		super.onRecordResource(recordResource);
	}

	@Override
	public void onResourceAction(OnResourceListener.Action action, PlatformResource platformResource) {
		super.onResourceAction(action, platformResource);
	}

	@Override
	public void onStudyTabChanged(StudyTabItem tabSubView) {
		super.onStudyTabChanged(tabSubView);
	}

	private void getLinkWebDomin(final int index) {
		mDataLayer.getProjectService().getProjectInfo(ElearningDataModule.PLATFORM.getProjectId())
				.subscribe(new Action1() {

					@Override
					public void call(Object t) {
						onProjectDomainLoaded((EleProjectDomain) t);
					}

					public void onProjectDomainLoaded(EleProjectDomain info) {
						shareWeblink = String.format("http://%1$s/%2$s/share?id=%3$s&sharetype=%4$s",
								info.getWeb_domain(), info.getDomain(), getCourseInfo().getCourseId(), getShareType());
						isLoadWebLink = true;
	
						requestDataForImResult(index);
					}
				},
						new Action1() {

							@Override
							public void call(Object t) {
								onProjectDomainError((Throwable) t);
							}

							public void onProjectDomainError(Throwable throwable) {
								showSnackBar(throwable);
								// A failed domain lookup still counts as loaded, so sharing goes
								// ahead with the empty link set by getShareInfo.
								isLoadWebLink = true;
								requestDataForImResult(index);
							}
						});

	}

	private void requestDataForImResult(int index) {
		// Both request callbacks call this; only the second arrival passes the check, closes the
		// progress dialog and runs the share.
		if (isLoadImage && isLoadWebLink) {
			proDialog.dismiss();
			// Type 2 goes to IM chat, and every other type, including 3, goes to the weibo
			// composer.
			if (index == 2)
				shareToIM();
			else {
				shareWeibo();
			}
		}
	}

	private int getShareType() {
		// Maps jump_from to the sharetype in the web link: train gives 2, job gives 3, and a
		// missing or other value stays 1.
		int type = 1;
		// 获取来源
		@SuppressWarnings("unchecked")
		Integer jumpFrom = (Integer) getCourseInfo().getExData().get("jump_from");
		if (jumpFrom != null) {

			if (jumpFrom == CourseStudyLauncher.GO_FROM_TRAIN) {
				type = 2;
			} else if (jumpFrom == CourseStudyLauncher.GO_FROM_JOB) {
				type = 3;
			}

		}
		return type;
	}

	public void showSnackBar(Throwable throwable) {
		if (throwable == null)
			return;
		ErrorEntry ex = EleCommonErrorTipsUtil.GetBizError(throwable);
		try {

			// A positive error code shows its message as a toast, and other errors are only
			// printed; an exception while reading the entry is printed too.
			if (ex.getCode() > 0) {
				Toast.makeText(mCtx, ex.getMessage(), Toast.LENGTH_SHORT).show();
			} else
				throwable.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
