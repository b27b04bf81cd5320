/*
 * Binds the video_player layout's VideoView and its play, mute and full-screen image buttons to
 * typed fields. Both inflate overloads end in bind, which finds the four children by id in that
 * order under a ConstraintLayout root. The buttons get no listeners or state here, so callers wire
 * them after binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.R;

/**
 * View binding for the video player card: the video and its play, mute and full-screen buttons.
 */
public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final AppCompatImageButton playButton;

  @NonNull
  public final AppCompatImageButton muteButton;

  @NonNull
  public final AppCompatImageButton fullscreenButton;

  private VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull VideoView videoView,
      @NonNull AppCompatImageButton playButton, @NonNull AppCompatImageButton muteButton,
      @NonNull AppCompatImageButton fullscreenButton) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.playButton = playButton;
    this.muteButton = muteButton;
    this.fullscreenButton = fullscreenButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the layout's own root; it
    // joins parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block and skips the return, so control
    // reaches the throw with id set to the view that was missing.
    missingId: {
      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.mute_button;
      AppCompatImageButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      AppCompatImageButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a view of another type fails this cast.
      return new VideoPlayerBinding((ConstraintLayout) rootView, videoView, playButton, muteButton,
          fullscreenButton);
    }
    // getResourceName turns the numeric id into a readable "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
