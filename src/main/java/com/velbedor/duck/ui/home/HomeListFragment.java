/*
 * Shows the home list layout and, when hosted by a RttSegmentDetailsActivity, lends that activity
 * its list and subtitle views. onAttach keeps the host first. onViewCreated then looks up the
 * views, binds up to six click targets to ActionClickListener, stores the recycler view and
 * subtitle text on the host and asks it to refresh. Lifecycle and visibility changes are also
 * reported to FragmentTrackHelper.
 */
package com.velbedor.duck.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.belnoro.android.aop.FragmentTrackHelper;

import com.velbedor.duck.ui.adapter.ActionClickListener;

public class HomeListFragment extends Fragment {
    /**
     * Null unless the fragment was attached to a RttSegmentDetailsActivity; it is read in
     * onViewCreated, which runs after onAttach.
     */
    public RttSegmentDetailsActivity host;
    public View headerAction;
    public TextView pathText;
    public TextView subtitleText;

    public TextView infoText;
    public View emptyView;
    public View footerView;



    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when the attaching context is a RttSegmentDetailsActivity; otherwise it stays
        // null and the view hand-off below is skipped.
        if ((context instanceof RttSegmentDetailsActivity)) {
            this.host = ((RttSegmentDetailsActivity) context);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself; adding it here as well would give the view a parent twice.
        return layoutInflater.inflate(com.velbedor.duck.R.layout.fragment_home_list, viewGroup, false);
    }
    public RecyclerView recyclerView;
    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // findViewById returns null for an id missing from the layout, so any of these fields can
        // be null; only the click targets are checked before use.
        recyclerView = view.findViewById(com.velbedor.duck.R.id.recycler_view);
        subtitleText = view.findViewById(com.velbedor.duck.R.id.subtitle_text);

        headerAction = view.findViewById(com.velbedor.duck.R.id.header_action);
        infoText = view.findViewById(com.velbedor.duck.R.id.info_text);
        emptyView = view.findViewById(com.velbedor.duck.R.id.empty_view_2);
        footerView = view.findViewById(com.velbedor.duck.R.id.footer_view);
        pathText = view.findViewById(com.velbedor.duck.R.id.path_text);

        // Ids with no matching view are skipped by bindClick, so the layout may leave out any of
        // these six.
        bindClick(com.velbedor.duck.R.id.note_btn, view);
        bindClick(com.velbedor.duck.R.id.position_gird_view, view);
        bindClick(com.velbedor.duck.R.id.home_list_fragment_id, view);
        bindClick(com.velbedor.duck.R.id.file_details_activity_id, view);
        bindClick(com.velbedor.duck.R.id.path_text, view);
        bindClick(com.velbedor.duck.R.id.info_text, view);


        if (host != null) {
            RttSegmentDetailsActivity hostActivity = (RttSegmentDetailsActivity) host;
            // The host receives the views themselves, so it fills the same list and subtitle that
            // this fragment shows.
            hostActivity.segmentList = this.recyclerView;
            hostActivity.emptyText = this.subtitleText;
            // Runs after the views are stored on the host, so the list can fill them.
            hostActivity.refreshSegmentList();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }


    /**
     * Each listener gets this fragment, the view's id and the constant 5, so one listener class
     * serves every bound view.
     */
    public final void bindClick(int id, View root) {
        final View target = root.findViewById(id);
        if (target != null) {
            target.setOnClickListener(new ActionClickListener(this, id, 5));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
