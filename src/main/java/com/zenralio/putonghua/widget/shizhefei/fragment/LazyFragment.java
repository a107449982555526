/*
 * Fragment base class that defers building its content until the page is visible. onCreateView
 * returns an empty FrameLayout and runs onCreateViewLazy only if the fragment is already visible.
 * Otherwise setUserVisibleHint runs it the first time the page turns visible. isInit and isStarted
 * gate the start and resume hooks so subclasses never see them before content exists.
 * onDestroyView resets everything, so a new view goes through the lazy build again.
 */
package com.zenralio.putonghua.widget.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 懒加载的 Fragment: 页面第一次对用户可见时才调用 onCreateViewLazy 建立内容,
 * 之后每次可见(且已 start)调用 onFragmentStartLazy, 每次 onResume 调用 onResumeLazy.
 */
public class LazyFragment extends Fragment {
	private LayoutInflater inflater;
	private FrameLayout layout;
	private View contentView;
	private Bundle savedInstanceState;
	private boolean isInit = false;
	private boolean isStarted = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.savedInstanceState = savedInstanceState;
		// Empty container handed to the system; setContentView later puts the real content into
		// it.
		layout = new FrameLayout(getActivity());
		// A new view means new content, so the lazy build must run again.
		isInit = false;
		if (getUserVisibleHint()) {
			initLazy();
		}
		return layout;
	}

	private void initLazy() {
		isInit = true;
		onCreateViewLazy(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before onCreateView, while layout is null; onCreateView then checks
		// the hint itself.
		if (isVisibleToUser && layout != null) {
			if (!isInit) {
				initLazy();
			}
			// Only reports a start while the fragment is started, so a page swiped into view after
			// onStart still gets the hook.
			if (isStarted) {
				onFragmentStartLazy();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		isStarted = true;
		if (isInit && getUserVisibleHint()) {
			onFragmentStartLazy();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isInit) {
			onResumeLazy();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		isStarted = false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (isInit) {
			onDestroyViewLazy();
		}
		isInit = false;
		layout = null;
		contentView = null;
	}

	/**
	 * For use from onCreateViewLazy: it needs the inflater and layout stored by onCreateView and
	 * throws before that.
	 */
	public void setContentView(int layoutResID) {
		contentView = inflater.inflate(layoutResID, layout, false);
		layout.addView(contentView);
	}

	public View findViewById(int id) {
		// Returns null until setContentView has run.
		return contentView == null ? null : contentView.findViewById(id);
	}

	public Context getApplicationContext() {
		// getActivity is null when detached, so this must be called while the fragment is
		// attached.
		return getActivity().getApplicationContext();
	}

	protected void onCreateViewLazy(Bundle savedInstanceState) {
	}

	protected void onFragmentStartLazy() {
	}

	protected void onResumeLazy() {
	}

	protected void onDestroyViewLazy() {
	}
}
