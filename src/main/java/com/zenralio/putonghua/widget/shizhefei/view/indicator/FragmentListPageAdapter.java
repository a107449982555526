/*
 * PagerAdapter that gives each page a Fragment and removes it, not just detaches it, when the page
 * leaves the ViewPager. Changes are batched in one transaction per update cycle, from
 * instantiateItem and destroyItem to finishUpdate. finishUpdate commits it and runs pending
 * transactions at once, unless an outer adapter is already doing so. setPrimaryItem gives only the
 * shown page a true user-visible hint, which is what LazyFragment's lazy build reacts to.
 */
package com.zenralio.putonghua.widget.shizhefei.view.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 每页一个 Fragment 的适配器.
 * 页面离开 ViewPager (滑出缓存范围, 或 getItemPosition 返回 POSITION_NONE 后 notifyDataSetChanged)
 * 时其 Fragment 被移除, 再显示时重新创建.
 */
public abstract class FragmentListPageAdapter extends PagerAdapter {

	// 页面中的 ViewPager 在外层事务执行过程中填充自己, 它的事务由外层这次执行一并完成
	private static boolean sExecuting = false;

	private final FragmentManager mFragmentManager;
	private FragmentTransaction mCurTransaction = null;
	/**
	 * Fragments per page position, filled on demand by getItem and emptied by destroyItem.
	 */
	private final SparseArray<Fragment> mFragments = new SparseArray<Fragment>();
	private Fragment mCurrentPrimaryItem = null;

	public FragmentListPageAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	/**
	 * 为该页新建 Fragment
	 */
	protected abstract Fragment createFragment(int position);

	/**
	 * 该页的 Fragment: 已有的, 没有则新建
	 */
	public Fragment getItem(int position) {
		Fragment fragment = mFragments.get(position);
		if (fragment == null) {
			fragment = createFragment(position);
			mFragments.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		Fragment fragment = getItem(position);
		// add, not attach, so a removed page always gets a freshly created fragment.
		mCurTransaction.add(container.getId(), fragment);
		if (fragment != mCurrentPrimaryItem) {
			// Hiding off-screen pages before they are added keeps LazyFragment from building them
			// in onCreateView.
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		mCurTransaction.remove((Fragment) object);
		// The cache entry is cleared only when it is this same object, so a newer fragment at that
		// position stays.
		if (mFragments.get(position) == object) {
			mFragments.remove(position);
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != mCurrentPrimaryItem) {
			if (mCurrentPrimaryItem != null) {
				mCurrentPrimaryItem.setMenuVisibility(false);
				mCurrentPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			mCurrentPrimaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			// Allowing state loss keeps a commit after state save from throwing.
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			if (!sExecuting) {
				sExecuting = true;
				try {
					// Running at once gives each fragment its view before the ViewPager checks
					// isViewFromObject.
					mFragmentManager.executePendingTransactions();
				} finally {
					sExecuting = false;
				}
			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
