/*
 * Hosts the main news feed: a horizontal channel bar on top and a ViewPager of channel fragments
 * below it, both filled from ChannelDataCenter's selected channels and kept in step. Swipes move
 * the bar's indicator through MyPagerChangeListener, and taps on the bar move the pager. An edit
 * button inflates a FeedChannelPageView; confirming a channel there either jumps to it or saves a
 * new list and rebuilds both the bar and the pager. mCurrentChannelEntity and mCurrentFragment
 * track the visible page and are shared by these paths and by the back-key logic. That logic gives
 * the current fragment the first chance at a key and otherwise needs two back presses within three
 * seconds to exit.
 */
package com.zalvovel.news.activity;

import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didiglobal.booster.instrument.ShadowThread;

import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AppActivity;
import com.zalvovel.news.App;
import com.zalvovel.news.StatisticsHelper;
import com.zalvovel.news.channel.ChannelItem;
import com.zalvovel.news.channel.FeedChannelPageView;
import com.zalvovel.news.font.FontScaleHelper;
import com.zalvovel.news.frag.H5NewsFragment;
import com.zalvovel.news.frag.TopicChildFragment;
import com.zalvovel.news.immersionbar.ImmersionBar;
import com.zalvovel.news.na.ChannelDataCenter;
import com.zalvovel.news.utils.DisplayUtil;
import com.zalvovel.news.utils.ToastUtils;
import com.zalvovel.news.utils.ViewUtils;
import com.zalvovel.news.view.ChannelFragPagerAdapter;
import com.zalvovel.news.view.ChannelHorizontalScrollView;
import com.zalvovel.news.view.CurtainView;
import com.zalvovel.news.view.CustomWebView;
import com.zalvovel.news.view.NoScrollViewPager;
import com.tfn.feed.tenfreshnews.R;

import java.util.List;

public class MainActivity extends BaseActivity{

    public static final String TAG = "MainActivity";    
    /**
     * Volatile because a background thread clears it three seconds after the first back press,
     * while the UI thread reads and sets it.
     */
    private volatile boolean mBackPressedOnce = false;

    /**
     * 频道bar
     */
    private ChannelHorizontalScrollView mChannelBar;
    /**
     * 主内容新闻列表viewpager
     */
    private NoScrollViewPager mNewsListViewPager;
    private MyPagerChangeListener mPageChangeListener;

    /**
     * 新闻列表适配器
     */
    private ChannelFragPagerAdapter mPagerAdapter;

    /**
     * 当前活跃的fragment
     */
    private TopicChildFragment mCurrentFragment;
    /**
     * 当前频道实体
     */
    private ChannelItem mCurrentChannelEntity;
    /**
     * The edit button; it also plays an animation when the channel editor closes.
     */
    private ImageView mChannelEditView;
    protected ImmersionBar mImmersionBar;

    /**
     * 频道编辑view
     */
    private FeedChannelPageView mChannelView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        setImmersionBar();
        // Channels load before initView, which reads the selected list and takes its first entry,
        // so that list must be non-empty by then.
        ChannelDataCenter.getInstance().loadChannels();
        initView();
        initSDK();
        // Warms up a WebView and reports the label of the stored font scale progress under the
        // "font_size" event.
        ViewUtils.postToMainThread(mNewsListViewPager, new Runnable() {
            @Override
            public void run() {
                prepareWebView();
                StatisticsHelper.trackEventWithLabel("font_size", FontScaleHelper.getLabel(FontScaleHelper.getStoredProgress()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Looked up here when no page change has set it yet, as on the first key press after
        // start.
        if (mCurrentFragment == null) {
            mCurrentFragment = getCurrentFragment();
        }
        // While the channel editor is showing, back only hides it. The method returns false, so
        // this press neither reaches the fragment nor counts toward the double-back exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && mChannelView != null && CurtainView.isShowed()) {
            mChannelView.hide();
            return false;
        }
        // The visible fragment sees every key first; if it returns true, handling ends here.
        if (mCurrentFragment != null && mCurrentFragment.onKeyBackDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press sets the flag, shows the exit hint unless the activity is
            // finishing, and starts a thread that clears the flag after 3000 ms. Example: presses
            // at 0 s and 2 s exit the app; presses at 0 s and 4 s only show the hint a second
            // time.
            if (!mBackPressedOnce) {
                mBackPressedOnce = true;
                if (!isFinishOrDestroy()) {
                    ToastUtils.showToastById(this, R.string.ad);
                }
                Thread thread = new ShadowThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If the sleep is interrupted, the exception is logged and the flag
                            // stays set.
                            Thread.sleep(3000);
                            mBackPressedOnce = false;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, "\u200bcom.feed.news.activity.MainActivity");
                ShadowThread.setThreadName(thread, "\u200bcom.feed.news.activity.MainActivity");
                thread.start();
            } else {
                exitAfterDoubleBack();
            }
            // Both back branches return false without calling super, so BaseActivity's
            // onBackKeyDown hook is never reached for back here.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the flag first and then exits.
     */
    private void exitAfterDoubleBack() {
        mBackPressedOnce = false;
        exitApp();
    }


    /**
     * A ViewStub can be inflated only once, because it is replaced in the hierarchy.
     * initChannelViewIfNecessary caches the result so that this runs at most once.
     */
    public FeedChannelPageView getChannelViewByViewStub() {
        View rootView = ((ViewStub)findViewById(R.id.oh)).inflate();
        if (rootView !=null) {
            return (FeedChannelPageView)rootView.findViewById(R.id.ot);
        }
        return null;
    }

    /**
     * 初始化channelView
     * @return true，新初始化
     */
    private boolean initChannelViewIfNecessary() {
        // An editor that already exists makes this a no-op.
        if (mChannelView != null) {
            return false;
        }
        mChannelView = getChannelViewByViewStub();
        if (mChannelView == null) {
            return false;
        }
        mChannelView.setChannelViewStatusChangeListener(new FeedChannelPageView.ChannelChangeListener() {

            @Override
            public void onChannelSelected(ChannelItem entity) {
            }

            @Override
            public void onClose() {
                Animation anim = AnimationUtils.loadAnimation(MainActivity.this, R.anim.y);
                mChannelEditView.startAnimation(anim);
            }

            @Override
            public void onChannelExpand() {
                handleChannelViewExpandEvent();
            }

            @Override
            public void onChannelConfirmed(ChannelItem channelItem, boolean newList) {
                handleChannelViewItemClick(channelItem, newList);
            }
        });
        return true;
    }

    /**
     * On every expand, the editor is reset and refilled with the current selected and unselected
     * channels and the current channel, so it reflects lists saved earlier.
     */
    private void handleChannelViewExpandEvent() {
        if (mChannelView == null) {
            return;
        }
        mChannelView.reset();
        mChannelView.setData(ChannelDataCenter.getInstance().getSelectedChannels(),
                ChannelDataCenter.getInstance().getUnselectedChannels(),
                mCurrentChannelEntity);
    }

    private void handleChannelViewItemClick(ChannelItem channelItem, boolean newList) {
        if (mCurrentChannelEntity == null) {
            return;
        }
        // newList true means the selected list changed, so even the same channel needs the
        // rebuild; without a change, the same channel only gets the bar focus again.
        if (!newList && mCurrentChannelEntity.isSameChannel(channelItem)) {
            //同一个频道的话没必要处理
            if (mChannelBar != null) {
                mChannelBar.setFocusWithIndicator(channelItem.getName());
            }
            return;
        }

        mCurrentChannelEntity = channelItem;
        if (newList) {
            // The new list is saved before the bar and pager are rebuilt from getSelectedChannels.
            ChannelDataCenter.getInstance().saveChannels();
            updateChannelBarAndFragment(channelItem);
        } else {
            // With an unchanged list only the pager moves; its onPageSelected callback then
            // updates the bar focus and the current fragment.
            int destIdx = ChannelDataCenter.getInstance().indexOfChannel(channelItem);
            // An index of -1, for a channel not in the list, leaves the pager on its current page.
            if (destIdx >= 0) {
                mNewsListViewPager.setCurrentItem(destIdx);
            }
        }
    }


    private void updateChannelBarAndFragment(ChannelItem channelItem) {
        // The index is looked up once and used for both the bar and the pager, so both must take
        // the same selected list.
        int destIdx = ChannelDataCenter.getInstance().indexOfChannel(channelItem);

        //update channel tab
        mChannelBar.setChannelList(ChannelDataCenter.getInstance().getSelectedChannels());
        mChannelBar.notifyDataSetChanged();
        if (destIdx >= 0) {
            mChannelBar.setFocusWithIndicator(destIdx);
        }

        //update fragment pager
        mPagerAdapter.setChannels(ChannelDataCenter.getInstance().getSelectedChannels());
        mPagerAdapter.notifyDataSetChanged();
        if (destIdx >= 0 && mNewsListViewPager != null) {
            mNewsListViewPager.setCurrentItem(destIdx, false);
        }
    }


    /**
     * 设置广告页面的标题栏主题
     */
    private void initSDK() {
        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_WHITE_THEME);
    }



    private void initView() {
        findViewById(R.id.fn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FontScaleHelper.showDialog(MainActivity.this);
            }
        });
        findViewById(R.id.ft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferencesActivity.gotoActivity(MainActivity.this);
            }
        });

        mChannelBar = (ChannelHorizontalScrollView) findViewById(R.id.o9);
        mNewsListViewPager = (NoScrollViewPager) findViewById(R.id.dm);
        // The pages are fragments of the support fragment manager, and getCurrentFragment searches
        // the same manager.
        mPagerAdapter = new ChannelFragPagerAdapter(getSupportFragmentManager());
        mNewsListViewPager.setAdapter(mPagerAdapter);

        mPageChangeListener = new MyPagerChangeListener();
        mNewsListViewPager.addOnPageChangeListener(mPageChangeListener);

        // 频道bar
        mChannelBar.setChannelList(ChannelDataCenter.getInstance().getSelectedChannels());
        mChannelBar.notifyDataSetChanged();
        mChannelBar.setFocusWithIndicator(0);
        mChannelBar.setItemClickListener(new ChannelHorizontalScrollView.ItemClickListener() {

            @Override
            public void onItemClick(View v, int idx) {
                if (mNewsListViewPager == null) {
                    return;
                }
                // Tapping the current tab again does nothing. Otherwise the pager jumps without
                // animation, the bar scrolls, and onPageSelected updates the focus and the
                // fragment.
                if (mNewsListViewPager.getCurrentItem() != idx) {
                    mNewsListViewPager.setCurrentItem(idx, false);
                    mChannelBar.scrollToPosition(idx);
                }
            }
        });


        mPagerAdapter.setChannels(ChannelDataCenter.getInstance().getSelectedChannels());
        mPagerAdapter.notifyDataSetChanged();
        mNewsListViewPager.setCurrentItem(0);
        mNewsListViewPager.setNoScroll(false);
        // Bar focus 0, pager item 0 and this first entry keep all three aligned at start; an empty
        // selected list would make get(0) throw.
        mCurrentChannelEntity = mChannelBar.getChannelList().get(0);
        mChannelEditView = (ImageView) findViewById(R.id.dd);
        mChannelEditView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first tap inflates the editor; every tap then calls onSwitchShow on it.
                initChannelViewIfNecessary();
                if (mChannelView != null) {
                    mChannelView.onSwitchShow();
                }
            }

        });

    }

    /**
     * Keeps the channel bar in step with the pager. It scrolls the bar when a drag starts and when
     * the pager comes to rest, moves the indicator during a drag, and swaps the current channel
     * and fragment when a page is selected.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The page that was current when the drag began; onPageScrolled compares it with the
         * reported position to tell the direction.
         */
        private int lastPosition = -1;
        private boolean isDragging = false;
        private float lastPositionOffset = 0f;
        private boolean hasScrolled = false;

        @Override
        public void onPageScrollStateChanged(int scrollState) {
            try {
                // When a drag starts, this records the page and scrolls the bar to it; when the
                // pager is idle, it scrolls the bar to the page it settled on.
                if (ViewPager.SCROLL_STATE_DRAGGING == scrollState) {
                    isDragging = true;
                    lastPosition = mNewsListViewPager
                            .getCurrentItem();
                    mChannelBar.scrollToPosition(lastPosition);
                } else if (ViewPager.SCROLL_STATE_IDLE == scrollState) {
                    if (null != mChannelBar) {
                        mChannelBar
                                .scrollToPosition(mNewsListViewPager
                                        .getCurrentItem());
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            try {
                if (positionOffsetPixels == 0) {
                    // position是从0到n-1，positionOffsetPixels是从0到较大的数
                    hasScrolled = false;
                } else {
                    // position是从0到n-1（ViewPager的滚动），positionOffset是从0到1.0，
                    // positionOffsetPixels是从0到较大的数（ViewPager的滚动）并不是依次递增，
                    // 也存在剧烈跳动的情况是因为用户手指在屏幕上快速滑动

                    // positionOffset为0一般发生在用户将要切换ViewPager或ScrollView的情况

                    if (positionOffset != 0 && isDragging) {
                        // ViewPager reports the left page of the visible pair. Example: on page 3,
                        // dragging toward page 4 reports position 3, which equals lastPosition, so
                        // page 3 is passed with isLeft false. Dragging toward page 2 reports
                        // position 2, so position + 1 = 3, the page being left, is passed with
                        // isLeft true.
                        if (lastPosition == position) {
                            boolean isLeft = false;
                            mChannelBar.changeScrollProgress(position,
                                    positionOffset, isLeft);
                            mChannelBar.changeIndicatorLocation(
                                    positionOffset, lastPositionOffset, isLeft);
                        } else {
                            boolean isLeft = true;
                            mChannelBar.changeScrollProgress(position + 1,
                                    positionOffset, isLeft);
                            mChannelBar.changeIndicatorLocation(
                                    positionOffset, lastPositionOffset, isLeft);
                        }
                        // Kept so that the next changeIndicatorLocation call can compare
                        // consecutive offsets.
                        lastPositionOffset = positionOffset;
                    }
                    if (hasScrolled == false) {
                        hasScrolled = true;
                    }
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // The bar's list index matches the pager position because both are filled from the
                // same selected list.
                mCurrentChannelEntity = mChannelBar.getChannelList().get(
                        position);
                if (null != mCurrentChannelEntity) {
                    mCurrentChannelEntity.setSelected(true);
                }

                mChannelBar.setFocus(mCurrentChannelEntity
                        .getName());
                // The old fragment is told it is unselected before the new one is looked up.
                // getCurrentFragment relies on mCurrentChannelEntity, which has just been set
                // above.
                if (null != mCurrentFragment) {
                    mCurrentFragment.onPageUnSelected();
                }
                mCurrentFragment = getCurrentFragment();
                if (null != mCurrentFragment) {
                    mCurrentFragment.onPageSelected();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

    }


    /**
     * Clears the static data of H5NewsFragment and ChannelDataCenter, then finishes and asks App
     * to exit.
     */
    public void exitApp() {
        H5NewsFragment.clear();
        ChannelDataCenter.clearAll();
        finish();
        App.getInstance().exit();
    }


    private void prepareWebView() {
        try {
            // Creating a WebView can throw when the device has no working WebView, so any failure
            // is only logged.
            CustomWebView webView = new CustomWebView(new MutableContextWrapper(this));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public TopicChildFragment getCurrentFragment() {
        // Returns the TopicChildFragment whose channel name equals the current channel's name,
        // using "" when there is no current channel. With no match, it returns the last
        // TopicChildFragment seen, or null if there is none. Example: fragments for "news" and
        // "sport" with a current channel of "tech" return the "sport" fragment.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (null == fragments || fragments.isEmpty()) {
            return null;
        }

        TopicChildFragment fragment = null;
        String currentChannelName = "";
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof TopicChildFragment) {
                fragment = (TopicChildFragment) fragments.get(i);
                if (null != fragment) {
                    if (null != mCurrentChannelEntity) {
                        currentChannelName = mCurrentChannelEntity.getName();
                    }
                    if (null != fragment.getChannel()
                            && fragment.getChannel().getName().equals(currentChannelName)) {
                        return fragment;
                    }
                }
            }
        }
        return fragment;
    }

    /**
     * Lays the content out under a translucent status bar and a transparent navigation bar, with
     * system window fitting turned off and light status icons.
     */
    protected void setImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.statusBarAlpha(true, 0.2f);
        mImmersionBar.transparentNavigationBar();
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.init();
        // From Android 6.0 on, the title layout gets full width and exactly the status bar's
        // height; below that version it keeps the height from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                int statusBarHeight = DisplayUtil.getStatusBarHeight(App.getInstance());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        statusBarHeight);
                View titleLayout = findViewById(R.id.oe);
                titleLayout.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
