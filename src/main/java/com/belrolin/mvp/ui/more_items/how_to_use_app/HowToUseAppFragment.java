/*
 * Plays the bundled raw video inline as soon as the fragment's view is created, with standard
 * media controls anchored to the video view. init builds a resource URI from the package name and
 * raw id, attaches the controller, focuses the view and starts playback.
 */
package com.belrolin.mvp.ui.more_items.how_to_use_app;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belrolin.mvp.R;
import com.belrolin.mvp.ui.base.BaseFragment;

public class HowToUseAppFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_to_use_app, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        VideoView videoview = view.findViewById(R.id.videoView);
        MediaController mediaControls = new MediaController(getActivity());
        mediaControls.setAnchorView(videoview);
        videoview.setMediaController(mediaControls);
        String path = "android.resource://" + getActivity().getPackageName() + "/" + R.raw.keta;
        videoview.setVideoURI(Uri.parse(path));
        videoview.requestFocus();
        videoview.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
