/*
 * Pager adapter that keeps one fragment per page. It removes fragments that leave the offscreen
 * range and restores their saved state when their page comes back. Each saved state is also stored
 * under a key, so after items move the state follows its item: destroyItem saves under
 * getFragmentKey, instantiateItem looks up by getItemKey, and notifyDataSetChanged clears states
 * whose key isKeyValid rejects. Adds and removes collect in one transaction that finishUpdate
 * commits and runs at once. saveState and restoreState carry the position list of states and the
 * live fragments through a Bundle.
 */
package com.zalvovel.news.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalvovel.news.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class FragmentStatePagerAdapterEx extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Opened lazily by destroyItem or instantiateItem, shared until finishUpdate commits it, then
     * reset to null.
     */
    private FragmentTransaction transaction = null;

    /**
     * Saved states by position, used only by saveState and restoreState; new fragments look up
     * their state through savedStateByKey.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
    /**
     * Live fragments by position; a null entry is a page that was destroyed or never created.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Saved states by item key. For a fragment, getFragmentKey must return the key that getItemKey
     * gave its item, or its saved state is never found again. Rejected keys are set to null, not
     * removed.
     */
    private Map<Object, Fragment.SavedState> savedStateByKey = new HashMap<Object, Fragment.SavedState>();
    /**
     * The page last passed to setPrimaryItem, whose menu and user-visible hint are on.
     */
    private Fragment currentFragment = null;

    /**
     * get fragment from position
     */
    public abstract Fragment getItem(int position);

    /**
     * get item key(to store the detail of item instead of index)
     */
    public abstract Object getItemKey(int position);

    /**
     * get fragment key(to store the key that if the key invalid, clear the related saved state)
     */
    public abstract Object getFragmentKey(Fragment fragment);

    /**
     * judge if this key valid
     */
    public abstract boolean isKeyValid(Object key);

    /**
     * constructor
     */
    public FragmentStatePagerAdapterEx(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    /**
     * Saves the fragment's state before removing it, so instantiateItem can hand that state to a
     * new instance. savedStates is padded with nulls up to position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }

        while (this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }

        Fragment.SavedState savedState = this.fragmentManager.saveFragmentInstanceState(fragment);
        this.savedStates.set(position, savedState);
        savedStateByKey.put(getFragmentKey(fragment), savedState);

        // Expects fragments to hold an entry at position, which instantiateItem and restoreState
        // create.
        this.fragments.set(position, null);
        this.transaction.remove(fragment);
    }

    /**
     * commitAllowingStateLoss lets the commit through even after the activity has saved its state.
     * executePendingTransactions then applies it at once, so added fragments already have views
     * when isViewFromObject compares them.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.transaction != null) {
            this.transaction.commitAllowingStateLoss();
            this.transaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // if the fragment already in the list, return
        if (this.fragments.size() > position) {
            Fragment fragment = this.fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        // Reached only when the page has no live fragment.
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        Object fragmentKey = getItemKey(position);

        // For example, if item A moved from page 3 to page 1, the state saved at 3 under A's key
        // is found here for position 1.
        Fragment.SavedState savedState = savedStateByKey.get(fragmentKey);
        if (savedState != null) {
            fragment.setInitialSavedState(savedState);
        }

        // Pads with nulls so set(position) is in range.
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }
        // New pages start hidden; setPrimaryItem turns on the current one.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        this.fragments.set(position, fragment);
        // The fragment goes into the pager's container; the commit happens in finishUpdate.
        this.transaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Clears the states of rejected keys instead of removing them, so an item that later comes
     * back under such a key starts fresh.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        Set<Object> keySet = savedStateByKey.keySet();
        for (Object key : keySet) {
            if (!isKeyValid(key)) {
                savedStateByKey.put(key, null);
            }
        }
    }

    /**
     * Rebuilds both lists from the bundle that saveState wrote. savedStateByKey is only added to,
     * never cleared.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; ++i) {
                    this.savedStates.add((Fragment.SavedState) fss[i]);
                    // Keyed again by the item now at that position, where instantiateItem looks.
                    if (fss[i] != null && i < getCount()) {
                        savedStateByKey.put(getItemKey(i), (Fragment.SavedState) fss[i]);
                    }
                }
            }
            Iterator<String> keyIterator = bundle.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                // Only the "f"+index entries written by saveState start with f; "states" doesn't,
                // so it is skipped.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment fragment = this.fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        while (this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }
                        // Restored fragments stay hidden until setPrimaryItem picks one.
                        fragment.setMenuVisibility(false);
                        this.fragments.set(index, fragment);

                    } else if (Logger.enabled) {
                        Logger.error("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    /**
     * Returns null when there are no saved states and no live fragments. Live fragments are stored
     * through putFragment under "f"+position, which lets the manager give back the same instances
     * on restore.
     */
    @Override
    public Parcelable saveState() {
        Bundle bundle = null;

        if (this.savedStates.size() > 0) {
            bundle = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(fss);
            bundle.putParcelableArray("states", fss);
        }

        for (int i = 0; i < this.fragments.size(); ++i) {
            Fragment f = this.fragments.get(i);
            if (f != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                String key = "f" + i;
                this.fragmentManager.putFragment(bundle, key, f);
            }
        }

        return bundle;
    }

    /**
     * Moves the menu and the user-visible hint from the previous primary page to the new one.
     * Repeated calls for the same page do nothing.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != this.currentFragment) {
            if (this.currentFragment != null) {
                this.currentFragment.setMenuVisibility(false);
                this.currentFragment.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.currentFragment = fragment;
        }
    }
}
