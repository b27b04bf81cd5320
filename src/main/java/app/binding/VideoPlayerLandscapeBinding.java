/*
 * Holds the video_player_landscape layout: a FrameLayout root and the VideoPlayerBinding built
 * from its video_player view; inflate creates the layout and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.VideoPlayerBinding;
import com.ixlevio.R;

import java.util.Objects;

/**
 * The full-screen video screen: the video player layout, included under the id video_player.
 */
public final class VideoPlayerLandscapeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoPlayerBinding videoPlayer;

  private VideoPlayerLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull VideoPlayerBinding videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.video_player_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerLandscapeBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // Unlike ViewBindings.findChildViewById, View.findViewById also checks the root itself. When
    // nothing matches, requireNonNull throws a NullPointerException whose message is just
    // "video_player", not a resource name.
    View videoPlayer = Objects.requireNonNull(rootView.findViewById(R.id.video_player), "video_player");
    // The root must be a FrameLayout, or this cast throws a ClassCastException.
    return new VideoPlayerLandscapeBinding((FrameLayout) rootView, VideoPlayerBinding.bind(videoPlayer));
  }
}
