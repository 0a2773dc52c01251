/*
 * Describes the views of a player screen to the code that drives playback, ads, captions, seeking
 * and trick play. Only getRootViewGroup must be implemented; every other accessor defaults to
 * null. An implementation therefore overrides just the views its layout has, and callers must
 * treat null as absent. Subtitle views are reached through the video view. getProgressBarView
 * falls back from getSeekBarView, which itself falls back from the DisneySeekBar to a stock
 * SeekBar wrapped in an adapter.
 */
package com.fentatia.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.SubtitleView;

import com.fentatia.player.subtitle.SubtitleWebView;
import com.jalvivik.seekbar.DisneySeekBar;
import com.jalvivik.seekbar.ProgressBarView;
import com.jalvivik.seekbar.SeekBarView;
import com.jalvivik.seekbar.adapters.StockProgressBarAdapter;
import com.jalvivik.seekbar.adapters.StockSeekBarAdapter;

import java.util.List;

public interface PlayerView {

  @NonNull ViewGroup getRootViewGroup();

  @Nullable default View getVideoView() { return null; }

  /**
   * Returns null both when there is no video view and when the video view does not implement
   * SubtitleViewProvider; webSubtitleView below follows the same rule.
   */
  default @Nullable SubtitleView subtitleView() {
    View videoView = getVideoView();
    return (videoView instanceof SubtitleViewProvider)
        ? ((SubtitleViewProvider) videoView).subtitleView()
        : null;
  }

  default @Nullable SubtitleWebView webSubtitleView() {
    View videoView = getVideoView();
    return (videoView instanceof SubtitleViewProvider)
        ? ((SubtitleViewProvider) videoView).webSubtitleView()
        : null;
  }

  default @Nullable ViewGroup getAdInfoLayout() { return null; }

  default @Nullable ViewGroup getAdsParentLayout() { return null; }

  default @Nullable List<View> getControlViews() {
    return null;
  }

  default @Nullable View getFastForwardButton() { return null; }

  default @Nullable View getGoToLiveButton() { return null; }

  default @Nullable View getRewindButton() { return null; }

  default @Nullable View getPlayPauseButton() { return null; }

  default @Nullable View getJumpForwardButton() { return null; }

  default @Nullable View getJumpBackwardsButton() { return null; }

  default @Nullable View getWatchFromStartButton() { return null; }

  default @Nullable View getFullScreenButton() { return null; }

  default @Nullable View getClosedCaptioningButton() { return null; }

  default @Nullable TextView getAdLearnMoreTextView() { return null; }

  default @Nullable TextView getAdRemainingTimeTextView() { return null; }

  default @Nullable TextView getTimeElapsedTextView() { return null; }

  default @Nullable TextView getTotalTimeTextView() { return null; }

  default @Nullable TextView getRemainingTimeTextView() { return null; }

  default @Nullable TextView getTitleTextView() { return null; }

  default @Nullable View getShutterView() { return null; }

  default @Nullable TextView getDebugTextView() { return null; }

  default @Nullable DisneySeekBar getDisneySeekBar() { return null; }

  default @Nullable SeekBar getTimeSeekBar() { return null; }

  default @Nullable ProgressBar getTimeProgressBar() { return null; }

  default @Nullable List<View> getFollowProgressBarViews() { return null; }

  default @Nullable List<View> getFollowSecondaryProgressBarViews() { return null; }

  /**
   * Order matters: a seek bar, which is also a ProgressBarView, wins over a plain ProgressBar, so
   * a layout with both gets the seekable view. The ProgressBar adapter is created anew on every
   * call and is not cached.
   */
  default @Nullable ProgressBarView getProgressBarView() {
    SeekBarView seekBarView = getSeekBarView();
    if (seekBarView != null) return seekBarView;

    ProgressBar progressBar = getTimeProgressBar();
    if (progressBar != null) return new StockProgressBarAdapter(progressBar);

    return null;
  }

  default @Nullable SeekBarView getSeekBarView() {
    DisneySeekBar disneySeekBar = getDisneySeekBar();
    if (disneySeekBar != null) return disneySeekBar;

    SeekBar seekBar = getTimeSeekBar();
    if (seekBar != null) {
      // The adapter is stored in the SeekBar's tag under tag_seek_bar_adapter, so repeated calls
      // return the same adapter for the same SeekBar. Without this, each call would wrap the bar
      // in a new adapter. A tag of any other type is overwritten below.
      Object viewTag = seekBar.getTag(R.id.tag_seek_bar_adapter);
      if (viewTag instanceof StockSeekBarAdapter) {
        return (SeekBarView) viewTag;
      } else {
        StockSeekBarAdapter stockSeekBarAdapter = new StockSeekBarAdapter(seekBar);
        seekBar.setTag(R.id.tag_seek_bar_adapter, stockSeekBarAdapter);
        return stockSeekBarAdapter;
      }
    }

    return null;
  }

  default @Nullable View getLiveIndicatorView() { return null; }

  default @Nullable View getCloseButton() { return null; }

  default @Nullable View getLoadingView() { return null; }

  default @Nullable TextView getSeekStartTimeTextView() { return null; }

  default @Nullable View getTrickPlayViewGroup() { return null; }

  default @Nullable ImageView getTrickPlayImageView() { return null; }

  default @Nullable ImageView getTrickPlayForwardRateIndicator() { return null; }

  default @Nullable ImageView getTrickPlayBackwardRateIndicator() { return null; }
}
