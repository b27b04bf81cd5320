/*
 * Wraps an already inflated playback control card that holds a seek bar, a play or pause button
 * and a spinner. There is no inflate method, so callers must pass bind a root view that is itself
 * a CardView. bind looks up the three children in order and throws with the resource name of the
 * first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.ixlevio.R;
import com.ixlevio.common.widget.LocoImageButton;
import com.ixlevio.common.widget.LocoSeekBar;

public final class PlaybackControlBinding {
  private final CardView rootView;

  /**
   * Holds the same object as rootView, because bind passes the root card for both.
   */
  public final CardView cardView;

  public final LocoSeekBar playBackSeekbar;

  public final LocoImageButton playPauseButton;

  public final Spinner playbackSpinner;

  private PlaybackControlBinding(final CardView rootView, final CardView cardView,
      final LocoSeekBar playBackSeekbar, final LocoImageButton playPauseButton,
      final Spinner playbackSpinner) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.playBackSeekbar = playBackSeekbar;
    this.playPauseButton = playPauseButton;
    this.playbackSpinner = playbackSpinner;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static PlaybackControlBinding bind(final View rootView) {
    // id keeps the first required view that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup and outside the id checks, so a root that is not a
      // CardView fails with ClassCastException before the seek bar is searched. It never reaches
      // the missing-view message.
      final CardView cardView = (CardView) rootView;

      // From here on, id always names the view about to be searched, so a break reports exactly
      // that view.
      id = R.id.play_back_seekbar;
      final LocoSeekBar playBackSeekbar = (LocoSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (playBackSeekbar == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      final LocoImageButton playPauseButton = (LocoImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playback_spinner;
      final Spinner playbackSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (playbackSpinner == null) {
        break missingId;
      }

      // Reached only when all three children were found. The card is passed twice, once as the
      // root and once as the cardView field.
      return new PlaybackControlBinding(cardView, cardView, playBackSeekbar,
          playPauseButton, playbackSpinner);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
