/*
 * Butter Knife binder for FragmentMode. bind finds the RecyclerView and the ad banner by id in the
 * source view and writes them into the fragment's package-visible fields, and findRequiredView
 * fails if either id is missing. unbind nulls both fields.
 */
package com.garroto.batterydoctor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garroto.batterydoctor.R;
import com.garroto.batterydoctor.views.item.AdModBanner;

public class FragmentMode$$ViewBinder<T extends FragmentMode> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdModBanner'");
    target.mAdModBanner = finder.castView(view, R.id.adView, "field 'mAdModBanner'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mAdModBanner = null;
  }
}
