/*
 * Drives a video view held in a VideoPlayerBinding and its mute, fullscreen and play buttons.
 * Construction sizes and wires the buttons and, for a non-blank URL, starts loading the video.
 * Once the player is prepared, it either parks at the restart position (if the video was already
 * completed) or seeks to the resume position and plays or pauses according to playWhenReady, then
 * applies mute and enables tap-to-toggle. Buffering info flips a loading flag that disables taps
 * and swaps the play icon, and completion parks the video again. On ON_DESTROY the binding and
 * player are dropped, so later null-safe calls do nothing.
 */
package com.ixlevio.common.controller

import android.media.MediaPlayer
import android.os.Build
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import binding.VideoPlayerBinding
import app.ui.colors.setVisibilityTriState
import app.util.AppLogger
import app.ui.colors.dpToPx
import com.ixlevio.R

class VideoPlayerViewController(
    binding: VideoPlayerBinding?,
    var videoUrl: String?,
    var muted: Boolean,
    playWhenReady: Boolean,
    val fullscreen: Boolean,
    private val resumePosition: Int?,
    val restartPosition: Int?,
    var completed: Boolean,
) : LifecycleObserver {
    var binding: VideoPlayerBinding? = binding
        private set
    var playWhenReady: Boolean = playWhenReady
        private set
    var mediaPlayer: MediaPlayer? = null
    /**
     * Starts true so the play button shows the loading icon until the prepared callback clears it.
     */
    private var loading = true
    /**
     * One shared listener instance lets the root and the play button be enabled or cleared
     * together in setClickListeners.
     */
    private val videoClickListener = View.OnClickListener { togglePlayback(it) }

    init {
        // Runs from init, so the controls are configured as soon as the controller is built;
        // playback itself waits for onVideoPrepared.
        setupVideo(videoUrl)
    }

    // A completed video restarts from the beginning when played again
    private fun togglePlayback(view: View) {
        // Passing completed as seekToStart makes a finished video rewind to 0 before starting;
        // clearing it afterwards lets getCurrentPosition report the real position again.
        updatePlayback(!playWhenReady, completed)
        if (completed) completed = false
    }

    private fun setButtonSize(
        button: AppCompatImageButton,
        margin: Float?,
        size: Float
    ) {
        button.layoutParams.let {
            val params = it as ConstraintLayout.LayoutParams
            // The margin is applied to the right and bottom edges only; a null margin leaves the
            // existing margins untouched.
            margin?.let { params.setMargins(0, 0, dpToPx(it, button.context).toInt(), dpToPx(it, button.context).toInt()) }
            params.width = dpToPx(size, button.context).toInt()
            params.height = dpToPx(size, button.context).toInt()
        }
    }


    /**
     * Fullscreen uses 48dp side buttons with 24dp margins and a 96dp play button; otherwise 32dp
     * with 8dp margins and 48dp.
     */
    private fun updateButtonSizes() {
        if (fullscreen) {
            binding?.fullscreenButton?.let {
                setButtonSize(it, 24f, 48f)
            }
            binding?.muteButton?.let {
                setButtonSize(it, 24f, 48f)
            }
            binding?.playButton?.let {
                setButtonSize(it, null, 96f)
            }
        } else {
            binding?.fullscreenButton?.let {
                setButtonSize(it, 8f, 32f)
            }
            binding?.muteButton?.let {
                setButtonSize(it, 8f, 32f)
            }
            binding?.playButton?.let {
                setButtonSize(it, null, 48f)
            }
        }
    }

    private fun setupControls() {
        updateButtonSizes()
        binding?.muteButton?.setOnClickListener {
            toggleMute(it)
        }
        binding?.root?.context?.let { context ->
            binding?.fullscreenButton?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (fullscreen) R.drawable.ic_video_collapse else R.drawable.ic_video_expand
                )
            )
        }
    }

    private fun toggleMute(view: View) {
        muted = !muted
        updateMuteIcon(muted)
    }

    private fun setupInfoListener() {
        mediaPlayer?.setOnInfoListener { mediaPlayer, what, _ ->
            onInfo(mediaPlayer, what)
        }
    }

    private fun onInfo(
        mediaPlayer: MediaPlayer,
        what: Int
    ): Boolean {
        // Any info code other than buffering start, including buffering end, clears loading, so
        // taps are disabled only while buffering.
        loading = what == MediaPlayer.MEDIA_INFO_BUFFERING_START
        setClickListeners(!loading)
        updateLoadingState()
        return true
    }

    private fun onButtonClick(onClick: () -> Unit, view: View) {
        onClick()
    }

    fun setOnButtonClick(onClick: () -> Unit) {
        binding?.fullscreenButton?.setOnClickListener {
            onButtonClick(onClick, it)
        }
    }

    private fun setClickListeners(enabled: Boolean) {
        if (enabled) {
            binding?.root?.setOnClickListener(videoClickListener)
            binding?.playButton?.setOnClickListener(videoClickListener)
        } else {
            binding?.root?.setOnClickListener(null)
            binding?.playButton?.setOnClickListener(null)
        }
    }

    private fun updateMuteIcon(muted: Boolean) {
        // Muted means volume 0 and shows the unmute icon, i.e. the action the button will perform
        // next.
        val (volume, icon) = if (muted) 0f to R.drawable.ic_sound_unmute else 1f to R.drawable.ic_sound_mute
        try {
            mediaPlayer?.setVolume(volume, volume)
            binding?.muteButton?.setImageDrawable(binding?.root?.context?.let {
                ContextCompat.getDrawable(it, icon)
            })
        } catch (e: Exception) {
            AppLogger.logWarning(e.message.toString())
        }
    }

    /**
     * Seeks exactly to restartPosition (0 when null) and pauses, then marks the video completed so
     * the next tap rewinds to 0 and the reported position is 0.
     */
    private fun resetPlayback() {
        seekToPosition(restartPosition, exact = true)
        updatePlayback(false, false)
        completed = true
    }

    private fun updateLoadingState() {
        binding?.playButton?.setImageDrawable(binding?.root?.context?.let { context ->
            ContextCompat.getDrawable(
                context,
                if (loading) R.drawable.ic_video_loading else R.drawable.ic_video_play
            )
        })
        // The play button stays visible while paused or loading and is hidden only while playing
        // with the video loaded.
        binding?.playButton?.setVisibilityTriState(
            !playWhenReady || loading
        )
    }

    private fun seekToPosition(
        position: Int?,
        exact: Boolean = false
    ) {
        try {
            // The exact SEEK_CLOSEST mode requires API 26; older versions use the plain
            // seekTo(int).
            if (exact && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaPlayer?.seekTo(position?.toLong() ?: 0L, MediaPlayer.SEEK_CLOSEST)
            } else {
                mediaPlayer?.seekTo(position ?: 0)
            }
        } catch (e: Exception) {
            AppLogger.logWarning(e.message.toString())
        }
    }

    private fun seekAndPlay(
        position: Int?,
        play: Boolean
    ) {
        seekToPosition(position)
        updatePlayback(play, false)
    }

    private fun setupVideo(videoUrl: String?) {
        setupControls()
        updateLoadingState()
        // A null or blank URL attaches no listeners, so loading stays true and taps are never
        // enabled.
        if (videoUrl.isNullOrBlank().not()) {
            binding?.videoView?.setVideoPath(videoUrl)
            binding?.videoView?.setOnPreparedListener { mediaPlayer -> onVideoPrepared(mediaPlayer) }
            binding?.videoView?.setOnCompletionListener { mediaPlayer -> onVideoCompleted(mediaPlayer) }
        }
    }

    private fun onVideoPrepared(player: MediaPlayer) {
        mediaPlayer = player
        loading = false
        // A video constructed as completed reopens paused at restartPosition instead of resuming
        // at resumePosition.
        if (completed) {
            resetPlayback()
        } else {
            seekAndPlay(resumePosition, playWhenReady)
        }
        // Volume is applied here because updateMuteIcon acts on mediaPlayer, which is null until
        // this callback assigns it.
        updateMuteIcon(muted)
        setClickListeners(true)
        setupInfoListener()
    }

    private fun onVideoCompleted(player: MediaPlayer) {
        resetPlayback()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        binding = null
        // Nulling after release makes later mediaPlayer?. calls skip the released player.
        mediaPlayer?.release()
        mediaPlayer = null
    }

    // A completed video reports position 0
    fun getCurrentPosition(): Int? {
        // IllegalStateException from querying a player in an invalid state is reported as position
        // 0.
        return try {
            if (completed) 0 else mediaPlayer?.currentPosition
        } catch (e: IllegalStateException) {
            0
        }
    }

    /**
     * Updates state and icons first, then drives the VideoView directly rather than mediaPlayer.
     */
    fun updatePlayback(playWhenReady: Boolean, seekToStart: Boolean) {
        this.playWhenReady = playWhenReady
        updateLoadingState()
        val videoView = binding?.videoView
        // Rewinds to 0 regardless of restartPosition.
        if (seekToStart) videoView?.seekTo(0)
        if (this.playWhenReady) {
            videoView?.start()
        } else {
            videoView?.pause()
        }
    }
}
