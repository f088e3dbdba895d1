package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.tv.listeners.ActionClickListener;
import app.tv.listeners.MenuClickListener;

import com.zennovio.android.tv.ui.activity.VideoActivity;

import databinding.TrackDialogBinding;

import player.PlayerManager;

/**
 * The player's subtitle sheet: choose a subtitle file (ActionClickListener 16, answered as request
 * 9999) or set the subtitle size (MenuClickListener 14).
 */
public final class TrackDialog extends BaseBindingSheet {

    public final VideoActivity activity;
    public final PlayerManager player;
    public TrackDialogBinding binding;

    public TrackDialog(VideoActivity activity) {
        this.activity = activity;
        this.player = activity.playerManager;
    }

    @Override
    public ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return binding = TrackDialogBinding.inflate(inflater, container);
    }

    @Override
    public void initViews() {
        binding.choose.setOnClickListener(new ActionClickListener(this, 16));
        binding.size.setOnClickListener(new MenuClickListener(this, 14));
    }

    /** The file picked in the chooser is shown with the video, then playback goes on. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 9999) return;
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) player.setSubtitle(data.getData());
        player.exoPlayer.play();
        dismiss();
    }
}
