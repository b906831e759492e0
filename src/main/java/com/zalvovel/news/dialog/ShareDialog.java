/*
 * Share panel anchored at the bottom: a grid of fixed entries for three share targets, refresh,
 * font size, copy link and more. onCreate sets the layout, lets the base class place the window,
 * builds the item list and wires up the grid. A tap on an entry is routed by its type string to
 * one of the three OnShareItemClickListener methods, then the dialog is dismissed; with no
 * listener, taps do nothing. A touch outside the window, past the system touch slop, or a click on
 * the view with id hr also dismisses it.
 */
package com.zalvovel.news.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tfn.feed.tenfreshnews.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDialog extends BaseAniBottomToTop implements View.OnClickListener {

    /**
     * Type strings are checked ignoring case in the grid click handler; any other type goes to
     * onShareItemClick.
     */
    public static final String TYPE_REFRESH = "type_refresh";
    public static final String TYPE_FONT_SCALE = "type_font_scale";
    public static final String TYPE_COPYLINK = "copy_link";

    public Activity mActivity;
    private OnShareItemClickListener mOnItemClickListener;
    public List<ShareItem> mIconItems;
    /**
     * Sets the order of entries in the grid; each name is a key into mapShareIconItems.
     */
    ArrayList<String> platformNames = new ArrayList<>();
    /**
     * Looks up an item by name. For refresh, font size and copy link the key is a display name,
     * not the item's type.
     */
    HashMap<String, ShareItem> mapShareIconItems = new HashMap<>();

    public ShareDialog(Activity activity, OnShareItemClickListener onItemClickListener) {
        super(activity);
        this.mActivity = activity;
        this.mOnItemClickListener = onItemClickListener;
    }

    public abstract static class OnShareItemClickListener {
        protected abstract void onShareItemClick(ShareDialog dialog, String shareType);

        protected abstract void onFontScaleClick(ShareDialog dialog);

        protected abstract void onRefreshClick(ShareDialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate adjusts the window.
        setContentView(R.layout.co);

        super.onCreate(savedInstanceState);
        // Items must exist before initView, because the adapter's getCount reads mIconItems.
        createShareIcon();
        initView();
    }

    private void initView() {
        findViewById(R.id.hr).setOnClickListener(this);

        GridView gridView = (GridView) findViewById(R.id.hq);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mIconItems.size();
            }

            @Override
            public Object getItem(int position) {
                if (mIconItems != null && position < mIconItems.size()) {
                    return mIconItems.get(position);
                } else {
                    return null;
                }
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A new row is inflated only when no recycled view is offered; its child views are
                // cached in a ViewHolder set as the tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.b6, parent, false);
                    holder = new ViewHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.hs);
                    holder.title = (TextView) convertView.findViewById(R.id.nn);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final ShareItem shareItem = mIconItems.get(position);
                holder.icon.setImageDrawable(shareItem.getIcon());
                holder.title.setText(shareItem.getTitle());

                // The listener is set again on every bind, so a recycled view always acts for the
                // item at its current position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            String type = shareItem.getType();
                            // Refresh and font size have their own callbacks. Every other type,
                            // including copy_link and the platform names, is passed unchanged to
                            // onShareItemClick. Example: tapping the third entry passes QQ.
                            if (type.equalsIgnoreCase(TYPE_REFRESH)) {//刷新值得点击事件。
                                mOnItemClickListener.onRefreshClick(ShareDialog.this);
                            } else if (type.equalsIgnoreCase(TYPE_FONT_SCALE)) {//字体值的点击事件。
                                mOnItemClickListener.onFontScaleClick(ShareDialog.this);
                            } else {
                                mOnItemClickListener.onShareItemClick(ShareDialog.this, shareItem.getType());
                            }


                            // Every handled tap closes the dialog after the callback returns.
                            dialogDismiss();
                        }
                    }
                });
                return convertView;
            }
        });
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
    }


    /**
     * Touch coordinates are relative to the dialog window. A point counts as outside only when it
     * lies past an edge by more than the window touch slop. Example: with a slop of 16 and a decor
     * view 1080 wide, x 1100 is outside but x 1090 is not.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * Subclasses can override this to react to outside touches in another way.
     */
    protected void onTouchOutside(MotionEvent event) {
        this.dialogDismiss();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isOutOfBounds(getContext(), event)) {
            onTouchOutside(event);
        }

        // After an outside dismiss, the event is still passed to the base handler.
        return super.onTouchEvent(event);
    }

    public void dialogDismiss() {
        dismiss();
    }

    public void createShareIcon() {
        // Each entry is put in the map under a name, and that name is appended to platformNames.
        // The loop at the end copies the entries into mIconItems in that order.
        mIconItems = new ArrayList<>();

        ShareItem shareItemWeixin = new ShareItem();
        shareItemWeixin.setType("微信");
        shareItemWeixin.setTitle(mActivity.getResources().getString(R.string.d8));
        shareItemWeixin.setIcon(mActivity.getResources().getDrawable(R.drawable.ej));
        mapShareIconItems.put("微信", shareItemWeixin);
        platformNames.add("微信");

        ShareItem shareItemFriend = new ShareItem();
        shareItemFriend.setType("朋友圈");
        shareItemFriend.setTitle(mActivity.getResources().getString(R.string.d9));
        shareItemFriend.setIcon(mActivity.getResources().getDrawable(R.drawable.ee));
        mapShareIconItems.put("朋友圈", shareItemFriend);
        platformNames.add("朋友圈");

        ShareItem shareItemQQ = new ShareItem();
        shareItemQQ.setType("QQ");
        shareItemQQ.setTitle(mActivity.getResources().getString(R.string.bt));
        shareItemQQ.setIcon(mActivity.getResources().getDrawable(R.drawable.eh));
        mapShareIconItems.put("QQ", shareItemQQ);
        platformNames.add("QQ");

        ShareItem shareItemRefresh = new ShareItem();
        shareItemRefresh.setType(TYPE_REFRESH);
        shareItemRefresh.setTitle(mActivity.getResources().getString(R.string.bw));
        shareItemRefresh.setIcon(mActivity.getResources().getDrawable(R.drawable.e9));
        mapShareIconItems.put("刷新", shareItemRefresh);
        platformNames.add("刷新");

        ShareItem shareItemFontScale = new ShareItem();
        shareItemFontScale.setType(TYPE_FONT_SCALE);
        shareItemFontScale.setTitle(mActivity.getResources().getString(R.string.ax));
        shareItemFontScale.setIcon(mActivity.getResources().getDrawable(R.drawable.eu));
        mapShareIconItems.put("字体大小", shareItemFontScale);
        platformNames.add("字体大小");



        ShareItem shareItemLink = new ShareItem();
        shareItemLink.setType(TYPE_COPYLINK);
        shareItemLink.setTitle(mActivity.getResources().getString(R.string.aq));
        shareItemLink.setIcon(mActivity.getResources().getDrawable(R.drawable.ef));
        mapShareIconItems.put("复制链接", shareItemLink);
        platformNames.add("复制链接");

        ShareItem shareItemMore = new ShareItem();
        shareItemMore.setType("更多");
        shareItemMore.setTitle(mActivity.getResources().getString(R.string.c3));
        shareItemMore.setIcon(mActivity.getResources().getDrawable(R.drawable.eg));
        mapShareIconItems.put("更多", shareItemMore);
        platformNames.add("更多");

        // A name with no map entry is skipped, so removing a put drops that entry and the rest
        // keep their order.
        for (String key : platformNames) {
            ShareItem shareItem = mapShareIconItems.get(key);
            if (shareItem != null) {
                mIconItems.add(shareItem);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the view with id hr is handled here; it closes the dialog.
        if (v.getId() == R.id.hr) {
            this.dialogDismiss();
        }
    }
}
