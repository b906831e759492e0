/*
 * Base fragment that logs each lifecycle callback it overrides when Logger is enabled. Around each
 * resume and pause it reports a page start, a page-view event and a page end to StatisticsHelper,
 * and it keeps a flag for whether the fragment is in front. Its helper methods forward to the host
 * activity and do nothing, or return null, while the fragment is detached.
 */
package com.zalvovel.news.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvovel.news.StatisticsHelper;
import com.zalvovel.news.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {

    public static final String TAG = "pageTag";

    public static final boolean SHOW_LIFE_CYCLE = true;

    /**
     * True from the end of onResume until onPause; false before the first resume and after each
     * pause.
     */
    private boolean mIsInFront;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        log("onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log("onDetach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        log("onCreateView");
        // Returns no view, so the fragment has no UI unless a subclass overrides this; an override
        // that skips super also skips this log line.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log("onDestroyView");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name joins the simple class name and the instance hash, so two open instances of one
        // class count as separate pages. onPause rebuilds the same string, so its onPageEnd
        // matches this start; for example, class NewsFrag with hash 1234 reports NewsFrag1234.
        String fragName = getFragName();
        StatisticsHelper.onPageStart(fragName);
        StatisticsHelper.trackEventWithLabel("fragment_pv", fragName);
        mIsInFront = true;
        log("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.onPageEnd(getFragName());
        mIsInFront = false;
        log("onPause");
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    private String getFragName() {
        return getClass().getSimpleName() + hashCode();
    }

    private int[] getIndexArray() {
        List<Integer> indexList = new ArrayList<>();
        Fragment parent = getParentFragment();
        Fragment currFrag = this;
        while (parent != null) {
            if (parent instanceof BaseFragment) {
                int index = parent.getChildFragmentManager().getFragments().indexOf(currFrag);
                indexList.add(index);
                currFrag = parent;
                parent = parent.getParentFragment();
            } else {
                throw new IllegalStateException("BaseFragment的parent不是BaseFragment，不能使用startActivityForResult");
            }
        }
        int parentCount = indexList.size();
        int[] indexArray = new int[parentCount + 1];
        for (int i = 0; i < parentCount; ++i) {
            indexArray[i + 1] = indexList.get(parentCount - i - 1);
        }
        indexArray[0] = getActivity().getSupportFragmentManager().getFragments().indexOf(currFrag);
        return indexArray;
    }

    public static final String KEY_INDEX_ARRAY = "fragment_index_array";

    /**
     * Sets the result on the host activity, not on the fragment, and drops the call while
     * detached; final, so subclasses cannot redirect it.
     */
    public final void setResult(int resultCode, Intent data) {
        if (getActivity() != null) {
            getActivity().setResult(resultCode, data);
        }
    }

    public void makeToast(final String text) {
    }

    /**
     * Searches only this fragment's own view tree and returns null until onCreateView has produced
     * a view.
     */
    public View findViewById(int resId) {
        View view = getView();
        if (view != null) {
            return view.findViewById(resId);
        }
        return null;
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Returns the host activity's intent, or null while detached, so callers must check for null.
     */
    public Intent getIntent() {
        if (getActivity() != null) {
            return getActivity().getIntent();
        }
        return null;
    }

    public void sendBroadcast(Intent intent) {
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Uses the same class-name-plus-hash prefix as the statistics page name, so log lines and page
     * events of one instance can be matched.
     */
    private void log(String param) {
        if (Logger.enabled) {
            Logger.debug(TAG, getClass().getSimpleName() + hashCode() + " " + param);
        }
    }

    public boolean isInFront() {
        return mIsInFront;
    }
}
