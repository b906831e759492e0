/*
 * Drives the launch screen: a privacy consent overlay when PrefUtils asks for one, then a
 * permission request if required permissions are missing, then a TTAdNative splash ad that leaves
 * for MainActivity when it fails, times out, is skipped or ends its countdown. hasGotoNext lets
 * the ad step start at most once, and onStop copies it into mDPForceGoMain so that a return from
 * the background opens MainActivity directly. A second ad path on the SplashAd SDK shares the logo
 * view and navigates through finishAndJump, gated by canJumpImmediately. Exceptions during ad
 * setup fall back to opening MainActivity.
 */
package com.zalvovel.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zalvovel.news.AdSdkHelper;
import com.zalvovel.news.App;
import com.zalvovel.news.StatisticsHelper;
import com.zalvovel.news.immersionbar.ImmersionBar;
import com.zalvovel.news.utils.AppPrefs;
import com.zalvovel.news.utils.DisplayUtil;
import com.zalvovel.news.utils.Logger;
import com.zalvovel.news.utils.PrefUtils;
import com.zalvovel.news.utils.ToastUtils;
import com.tfn.feed.tenfreshnews.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends Activity implements EasyPermissions.PermissionCallbacks {

	/**
	 * Load timeout for both ad SDKs: it is the last argument of loadSplashAd, and for SplashAd it
	 * is sent as the "timeout" extra in string form ("4200").
	 */
	private static final int AD_TIME_OUT = 4200;

	/**
	 * Set once by gotoNextState and never cleared, so the ad step and App's permission-dependent
	 * init run at most once; onStop copies it into mDPForceGoMain.
	 */
	private boolean hasGotoNext = false;

	/**
	 * Removing the ad view from its container after super.onDestroy detaches the SDK's view, and
	 * the Throwable catch keeps any error from it out of the destroy path. mImmersionBar stays
	 * null below API 23, hence the null check.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (mImmersionBar != null) {
			mImmersionBar.destroy();
		}

		//穿山甲 释放SplashContainer所有资源
		try {
			if (mDPSplashContainer != null) {
				mDPSplashContainer.removeAllViews();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * mDPForceGoMain is only true after an onStop that came once the ad step had begun, so the
	 * first resume never jumps; a return from an ad landing page or from the background goes
	 * straight to MainActivity instead of waiting for ad callbacks.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		//穿山甲 如果SplashActivity已经暂停过，第二次需要跳转的时候，不再等待，直接下一步跳转
		if (mDPForceGoMain) {
			goToMainActivityAfterDP();
		}
	}

	/**
	 * This is set in onStop, not onPause, and only once the ad step has begun. A view that only
	 * partly covers the splash pauses it without stopping it, so it does not force the jump; a page
	 * opened from the privacy dialog stops it, and the dialog is still there on return.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		//穿山甲 标记已切到后台，回到前台时直接跳转主页
		mDPForceGoMain = hasGotoNext;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * With consent pending, the background layout is set and the privacy overlay is inflated on
	 * top of it; otherwise control goes straight to the permission check. Whichever layout is set
	 * later replaces the window content.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PrefUtils prefUtils = PrefUtils.getInstance();
		if (prefUtils.shouldShowPrivacyDialog()) {
			// 先显示隐私协议，等到用户允许才展示广告
			setImmersionBar();
			setBgLayer();
			showPrivacyDialog();
		} else {
			goAfterPrivacyDialog();
		}
	}

	/**
	 * Reached from onCreate and from the consent button. With permissions present it moves on at
	 * once; otherwise the background layout stays up while the request runs, and the answer
	 * returns through onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied,
	 * both of which call gotoNextState.
	 */
	private void goAfterPrivacyDialog() {
		if (AppPrefs.hasRequiredPermissions()) {
			gotoNextState();
		} else {
			// 申请动态权限
			setImmersionBar();
			setBgLayer();
			AppPrefs.requestRequiredPermissions(this);
		}
	}

	/**
	 * The early return makes repeated calls harmless, for example when a permission callback and
	 * onActivityResult both arrive; the flag is set before any other work.
	 */
	private void gotoNextState() {
		if (hasGotoNext) {
			return;
		}
		hasGotoNext = true;
		App.initAfterHavePermissionIfNecessary();
		showDPSplashAD();
	}

	//<editor-fold desc="DP 穿山甲开屏 代码隔离">
	private TTAdNative mTTAdNative;

	/**
	 * Replaces the content with the ad layout, caches the logo and the ad container that the
	 * callbacks use, and starts the asynchronous load. Any Throwable from inflation, view lookup
	 * or SDK access sends the user to MainActivity so the splash does not stall.
	 */
	private void showDPSplashAD() {
		try {
			setImmersionBar();
			setContentView(R.layout.a6);
			mSplashLogo = (LinearLayout) findViewById(R.id.gp);
			mDPSplashContainer = findViewById(R.id.l1);
			//step3:创建TTAdNative对象,用于调用广告请求接口
			mTTAdNative = AdSdkHelper.getAdManager().createAdNative(this);
			//step4:请求广告,调用开屏广告异步请求接口，对请求回来的广告做处理
			loadDPSplashAd();
		} catch (Throwable e) {
			gotoMain();
		}
	}

	/**
	 * 加载开屏广告
	 */
	private void loadDPSplashAd() {
		//创建开屏广告请求参数AdSlot
		AdSlot adSlot = new AdSlot.Builder()
			.setCodeId("887488871")
			.setImageAcceptedSize(1080, 1920)
			.build();
		//请求广告，调用开屏广告异步请求接口，对请求回来的开屏广告进行展示
		mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
			// onError and onTimeout leave for MainActivity at once, while a successful load waits
			// for onAdTimeOver or onAdSkip. The AdSlot asks for a 1080×1920 image, and the load is
			// bounded by AD_TIME_OUT. Logs and toasts appear only when Logger.enabled is set.
			@MainThread
			@Override
			public void onError(int code, String message) {
				if (Logger.enabled) {
					Logger.debug(TAG, "code : " + code + ", " + message);
					showToast(message);
				}
				goToMainActivityAfterDP();
			}

			@MainThread
			@Override
			public void onTimeout() {
				if (Logger.enabled) {
					showToast("开屏广告加载超时");
				}
				goToMainActivityAfterDP();
			}

			@MainThread
			@Override
			public void onSplashAdLoad(TTSplashAd ad) {
				if (Logger.enabled) {
					Logger.debug(TAG, "开屏广告请求成功");
				}
				if (ad == null) {
					return;
				}
				StatisticsHelper.trackEvent("dp_splash_ad_return");
				View dpView = ad.getSplashView();
				// The ad view is attached only while the container exists and the activity is not
				// finishing; otherwise there is nowhere to show it and the splash moves on.
				// removeAllViews first keeps a single ad view in the container.
				if (mDPSplashContainer != null && !SplashActivity.this.isFinishing()) {
					mDPSplashContainer.setVisibility(View.VISIBLE);
					//把开屏广告容器添加到布局中
					mDPSplashContainer.removeAllViews();
					mDPSplashContainer.addView(dpView);
				} else {
					goToMainActivityAfterDP();
				}
				//设置开屏广告事件监听器
				ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
					@Override
					public void onAdShow(View view, int type) {
						if (Logger.enabled) {
							Logger.debug(TAG, "onAdShow");
							showToast("开屏广告展示");
						}
						// Hiding the logo once the ad shows leaves the area to the ad; the null
						// check covers a layout in which the logo view was not found.
						if (mSplashLogo != null) {
							mSplashLogo.setVisibility(View.GONE);
						}
						StatisticsHelper.trackEvent("dp_splash_ad_show");
					}

					@Override
					public void onAdClicked(View view, int type) {
						if (Logger.enabled) {
							Logger.debug(TAG, "onAdClicked");
							showToast("开屏广告点击");
						}
						StatisticsHelper.trackEvent("dp_splash_ad_click");
					}

					@Override
					public void onAdTimeOver() {
						if (Logger.enabled) {
							Logger.debug(TAG, "onAdTimeOver");
							showToast("开屏广告倒计时结束");
						}
						StatisticsHelper.trackEvent("dp_splash_ad_auto_skip");
						goToMainActivityAfterDP();
					}

					@Override
					public void onAdSkip() {
						if (Logger.enabled) {
							Logger.debug(TAG, "onAdSkip");
							showToast("开屏广告跳过");
						}
						StatisticsHelper.trackEvent("dp_splash_ad_skip");
						goToMainActivityAfterDP();
					}
				});
				// Only download-type ads get this listener. Its toasts go through showToast, so
				// they appear only when Logger.enabled is set, and hasShow limits the
				// "downloading" toast to the first progress event of this ad.
				if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
					ad.setDownloadListener(new TTAppDownloadListener() {
						boolean hasShow = false;
						@Override
						public void onIdle() {
						}

						@Override
						public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
							if (!hasShow) {
								showToast("下载中...");
								hasShow = true;
							}
						}

						@Override
						public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
							showToast("下载暂停...");
						}

						@Override
						public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
							showToast("下载失败...");
						}

						@Override
						public void onDownloadFinished(long totalBytes, String fileName, String appName) {
							showToast("下载完成...");
						}

						@Override
						public void onInstalled(String fileName, String appName) {
							showToast("安装完成...");
						}
					});
				}
			}
		}, AD_TIME_OUT);
	}

	//<editor-fold desc="穿山甲开屏 应用退后台处理 -------分隔线----------">
	/**
	 * 开屏页切到后台后为true，回到前台时直接跳转主页
	 */
	private boolean mDPForceGoMain;

	private static final String TAG = "TTAdManager";

	//穿山甲 开屏容器
	private FrameLayout mDPSplashContainer;

	/**
	 * Starts MainActivity with no transition animation (0, 0) and finishes the splash so it leaves
	 * the back stack. It can be reached from several ad callbacks and from onResume; an error
	 * while starting is printed and swallowed, which leaves the splash on screen.
	 */
	private void goToMainActivityAfterDP() {
		try {
			Intent intent = new Intent(SplashActivity.this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	//</editor-fold>

	//</editor-fold>

	//<editor-fold desc="Baidu 百度开屏代码隔离">
	private SplashAd mBaiduSplashAd = null;

	/**
	 * Follows the pattern of showDPSplashAD for the SplashAd SDK: its own layout, the shared logo
	 * field, and MainActivity as the fallback on any Throwable.
	 */
	private void showBaiduSplashAD() {
		try {
			setImmersionBar();
			setContentView(R.layout.a3);
			mSplashLogo = (LinearLayout) findViewById(R.id.gp);
			fetchBaiduSplashAD();
		} catch (Throwable e) {
			gotoMain();
		}
	}

	private void fetchBaiduSplashAD() {
		RelativeLayout splashContainer = findViewById(R.id.a_);
		// The version check matches setImmersionBar, which only configures the status bar from API
		// 23; only in that case is the container padded down by the status bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// 大于等于23时
			splashContainer.setPadding(0, DisplayUtil.getStatusBarHeight(App.getInstance()), 0, 0);
		}
		// onAdDismissed goes through jumpWhenCanClick, while a closed landing page and a failed
		// load call jump directly; jump does nothing unless canJumpImmediately is already true.
		SplashInteractionListener listener = new SplashInteractionListener() {
			@Override
			public void onAdDismissed() {
				if (Logger.enabled) {
					Logger.debug("onAdDismissed");
				}
				StatisticsHelper.trackEvent("bd_splash_ad_skip");
				jumpWhenCanClick();
			}

			@Override
			public void onLpClosed() {
				if (Logger.enabled) {
					Logger.debug("广告落地页面关闭");
					ToastUtils.showToast(SplashActivity.this, "闪屏lp广告落地页关闭");
				}
				StatisticsHelper.trackEvent("bd_splash_ad_lp_close");
				jump();
			}

			@Override
			public void onADLoaded() {
				if (Logger.enabled) {
					Logger.debug("onADLoaded");
				}
			}

			@Override
			public void onAdFailed(String reason) {
				if (Logger.enabled) {
					Logger.debug("" + reason);
				}
				StatisticsHelper.trackEvent("bd_splash_ad_fail");
				jump();
			}

			@Override
			public void onAdPresent() {
				if (Logger.enabled) {
					Logger.debug("onAdPresent");
				}
				if (mSplashLogo != null) {
					mSplashLogo.setVisibility(View.GONE);
				}
				StatisticsHelper.trackEvent("bd_splash_ad_show");
			}

			@Override
			public void onAdClick() {
				if (Logger.enabled) {
					Logger.debug("onAdClick");
				}
				StatisticsHelper.trackEvent("bd_splash_ad_click");
			}
		};
		//配置SDK的参数构造RequestParameters对象
		RequestParameters requestParameters = new RequestParameters.Builder()
			.addExtra("timeout", AD_TIME_OUT + "")
			.addExtra("displayDownloadInfo", "true")
			.addExtra("region_click", "true")
			.addExtra("use_dialog_frame", "true")
			.build();
		// loadAndShow both fetches the ad and renders it into splashContainer, with results
		// arriving through the listener above. The instance is kept so that jump and
		// jumpWhenCanClick can call finishAndJump and destroy on it.
		mBaiduSplashAd = new SplashAd(this, "7548780", requestParameters, listener);
		mBaiduSplashAd.loadAndShow(splashContainer);
	}
	//</editor-fold>

	//<editor-fold desc="Common 开屏跳转共用代码隔离">
	/**
	 * Try to jump to the main activity immediately
	 */
	private boolean canJumpImmediately = false;

	/**
	 * Requires canJumpImmediately and a created SplashAd. The SDK then starts MainActivity, and
	 * its onFinishActivity callback finishes this activity without animation. destroy runs right
	 * after finishAndJump is issued, not from inside the callback.
	 */
	private void jump() {
		if (canJumpImmediately && mBaiduSplashAd != null) {
			Intent intent = new Intent(this, MainActivity.class);
			mBaiduSplashAd.finishAndJump(intent, new SplashAd.OnFinishListener() {
				@Override
				public void onFinishActivity() {
					if (Logger.enabled) {
						Logger.debug("onFinishActivity");
					}
					overridePendingTransition(0, 0);
					finish();
				}
			});
			mBaiduSplashAd.destroy();
		}
	}

	/**
	 * Works as a two-call gate: the first call only sets canJumpImmediately and stays on the
	 * splash, and a later call, or a later jump, runs the finishAndJump sequence. For example, a
	 * first onAdDismissed with the flag false leaves the screen unchanged and sets the flag to
	 * true.
	 */
	private void jumpWhenCanClick() {
		if (Logger.enabled) {
			Logger.debug("this.hasWindowFocus():" + this.hasWindowFocus());
		}
		if (canJumpImmediately) {
			if (mBaiduSplashAd != null) {
				Intent intent = new Intent(this, MainActivity.class);
				mBaiduSplashAd.finishAndJump(intent, new SplashAd.OnFinishListener() {
					@Override
					public void onFinishActivity() {
						if (Logger.enabled) {
							Logger.debug("onFinishActivity");
						}
						overridePendingTransition(0, 0);
						finish();
					}
				});
				mBaiduSplashAd.destroy();
			}
		} else {
			canJumpImmediately = true;
		}
	}
	//</editor-fold>

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 开屏页面禁止使用返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming KEYCODE_BACK stops the default back handling from finishing the splash
			// during the consent, permission or ad steps; all other keys go to the superclass.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both branches continue to the ad step, so a denied or permanently denied permission does not
	 * block startup.
	 */
	@Override
	public void onPermissionsDenied(final int requestCode, @NonNull final List<String> perms) {
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			gotoNextState();
		} else {
			gotoNextState();
		}
	}

	@Override
	public void onPermissionsGranted(final int requestCode, @NonNull final List<String> perms) {
		gotoNextState();
	}

	/**
	 * Forwards the system result to EasyPermissions, which calls back onPermissionsGranted or
	 * onPermissionsDenied on this activity, passed as the PermissionCallbacks.
	 */
	@Override
	public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Only request code 9999 is acted on: permissions are checked again after the return, and the
	 * app continues to the ad step if they are now present or exits if they are not. Any other
	 * code only gets logged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Logger.enabled) {
			AppPrefs.logPermission("onActivityResult requestCode : " + requestCode);
		}
		if (requestCode == 9999) {
			if (AppPrefs.hasRequiredPermissions()) {
				gotoNextState();
			} else {
				exitApp();
			}
		}
	}

	/**
	 * Nothing is shown unless Logger.enabled is set, so the ad and download callbacks can pass any
	 * message with no visible effect when logging is off.
	 */
	private void showToast(String text) {
		if (Logger.enabled) {
			ToastUtils.showToast(text);
		}
	}

	private void gotoMain() {
		try {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes this activity before asking App to exit. It is reached from the hint overlay's
	 * R.id.ne button, or when permissions are still missing after request code 9999.
	 */
	private void exitApp() {
		finish();
		App.getInstance().exit();
	}

	/**
	 * 设置背景布局
	 *
	 * @return 设置成功返回true
	 */
	private boolean setBgLayer() {
		// This is the plain background under the consent overlay or the permission prompt; any
		// Exception from setContentView is printed and turned into false.
		try {
			setContentView(R.layout.ad);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private ImmersionBar mImmersionBar;

	/**
	 * Android 6.0 及以上设置沉浸式状态栏
	 */
	private void setImmersionBar() {
		// Each call builds a new ImmersionBar for this activity and stores it, replacing any
		// earlier one; below API 23 nothing is set and the field keeps its old value.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mImmersionBar = ImmersionBar.with(this);
			mImmersionBar.fullScreen(false);
			mImmersionBar.statusBarDarkFont(true, 0.2f);
			mImmersionBar.keyboardEnable(true);
			mImmersionBar.transparentStatusBar();
			mImmersionBar.init();
		}
	}

	/**
	 * The inflated overlays are cached because a ViewStub can be inflated only once and is removed
	 * from the hierarchy afterwards; later shows just make the cached view visible.
	 */
	private View privacyDialog;
	private View privacyHintDialog;

	/**
	 * Sizes scale from a 360-unit-wide design. If DisplayUtil.getScreenWidth returns 1080, the box
	 * is 300*1080/360 = 900 px wide, the title and buttons are 18*1080/360 = 54 px and the body is
	 * 15*1080/360 = 45 px, all applied with COMPLEX_UNIT_PX. If inflate yields null, the consent
	 * step is skipped and the flow continues.
	 */
	private void showPrivacyDialog() {
		if (privacyDialog != null) {
			privacyDialog.setVisibility(View.VISIBLE);
			return;
		}
		ViewStub viewStub = findViewById(R.id.of);
		if (viewStub == null) return;
		privacyDialog = viewStub.inflate();
		if (privacyDialog == null) {
			// 不显示隐私协议
			goAfterPrivacyDialog();
			return;
		}

		LinearLayout linearLayout = privacyDialog.findViewById(R.id.gm);
		float width = DisplayUtil.getScreenWidth();
		int dialogWidth = (int) (300.0F * width / 360.0F);
		ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
		layoutParams.width = dialogWidth;

		TextView dialogTitle = privacyDialog.findViewById(R.id.ny);
		int titleTextSize = (int) (18.0F * width / 360.0F);
		dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

		TextView dialogContent = privacyDialog.findViewById(R.id.nj);
		int contentTextSize = (int) (width * 15.0F / 360.0F);
		dialogContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
		// LinkMovementMethod routes taps to the ClickableSpans built in getPrivacyText; without it
		// the two links would not respond.
		dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
		dialogContent.setText(getPrivacyText());

		TextView cancel = privacyDialog.findViewById(R.id.nf);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		// Cancel does not refuse outright: it swaps this overlay for the hint overlay, from which
		// the user can come back here or leave the app.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (privacyDialog != null) {
					privacyDialog.setVisibility(View.GONE);
				}
				showPrivacyHintDialog();
			}
		});
		TextView agree = privacyDialog.findViewById(R.id.nh);
		agree.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		// The agreement is stored through PrefUtils before the flow continues to the permission
		// check.
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (privacyDialog != null) {
					privacyDialog.setVisibility(View.GONE);
				}
				PrefUtils prefUtils = PrefUtils.getInstance();
				prefUtils.setPrivacyAgreed();
				goAfterPrivacyDialog();
			}
		});
	}

	/**
	 * The spans sit at fixed character offsets into the R.string.bq text: 52–58 opens the privacy
	 * page and 59–65 opens the user protocol, and each range is also coloured with R.color.co.
	 * Editing that string means updating these offsets, and a text shorter than 65 characters
	 * makes setSpan throw IndexOutOfBoundsException.
	 */
	@NonNull
	private SpannableStringBuilder getPrivacyText() {
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		spannableStringBuilder.append(getString(R.string.bq));
		int color = getResources().getColor(R.color.co);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
		spannableStringBuilder.setSpan(foregroundColorSpan, 52, 58, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		ClickableSpan clickableSpan1 = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				PrivacyPolicyUserProtocolActivity.showPrivacy(SplashActivity.this);
			}
		};
		spannableStringBuilder.setSpan(clickableSpan1, 52, 58, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(color);
		spannableStringBuilder.setSpan(foregroundColorSpan2, 59, 65, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		ClickableSpan clickableSpan2 = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}

			@Override
			public void onClick(View widget) {
				PrivacyPolicyUserProtocolActivity.showUserProtocol(SplashActivity.this);
			}
		};
		spannableStringBuilder.setSpan(clickableSpan2, 59, 65, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return spannableStringBuilder;
	}

	/**
	 * Built and scaled like the privacy overlay, but without links. Its R.id.ng button hides it
	 * and reopens the privacy overlay, and its R.id.ne button hides it and calls exitApp. If
	 * inflation yields null, the privacy overlay is shown again.
	 */
	private void showPrivacyHintDialog() {
		if (privacyHintDialog != null) {
			privacyHintDialog.setVisibility(View.VISIBLE);
			return;
		}
		ViewStub viewStub = findViewById(R.id.og);
		if (viewStub == null) return;
		privacyHintDialog = viewStub.inflate();
		if (privacyHintDialog == null) {
			showPrivacyDialog();
			return;
		}

		LinearLayout linearLayout = privacyHintDialog.findViewById(R.id.gm);
		float width = DisplayUtil.getScreenWidth();
		int dialogWidth = (int) (300.0F * width / 360.0F);
		ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
		layoutParams.width = dialogWidth;

		TextView dialogTitle = privacyHintDialog.findViewById(R.id.ny);
		int titleTextSize = (int) (18.0F * width / 360.0F);
		dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

		TextView dialogContent = privacyHintDialog.findViewById(R.id.nj);
		int contentTextSize = (int) (width * 15.0F / 360.0F);
		dialogContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);

		TextView cancel = privacyHintDialog.findViewById(R.id.ng);
		cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (privacyHintDialog != null) {
					privacyHintDialog.setVisibility(View.GONE);
				}
				showPrivacyDialog();
			}
		});
		TextView agree = privacyHintDialog.findViewById(R.id.ne);
		agree.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (privacyHintDialog != null) {
					privacyHintDialog.setVisibility(View.GONE);
				}
				exitApp();
			}
		});
	}

	// 开屏Logo布局
	private LinearLayout mSplashLogo;

}
