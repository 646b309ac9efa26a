package com.evvedex.o2o.fragment;

import android.support.v4.app.Fragment;

/**
 * A pager page that loads when it is shown: isVisible follows the user-visible hint the pager
 * sets, and lazyLoad runs each time the page becomes visible.
 */
public abstract class LazyFragment extends Fragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = getUserVisibleHint();
		if (isVisible) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
