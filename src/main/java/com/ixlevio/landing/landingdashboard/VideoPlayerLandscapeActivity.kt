/*
 * A full-screen landscape video player that starts from the playback state passed in intent extras
 * and hands the updated state back to the caller. onCreate inflates the layout, hides the status
 * bar and builds a VideoPlayerViewController from the extras. The controller is registered as a
 * lifecycle observer. When its button is clicked, the activity reads the controller's current
 * values into a result intent and finishes.
 */
package com.ixlevio.landing.landingdashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.controller.VideoPlayerViewController
import app.binding.VideoPlayerLandscapeBinding
import app.ui.colors.hideStatusBar

class VideoPlayerLandscapeActivity : BaseActivity() {

    /**
     * The same keys are used to read the launch extras and to write the result, so the caller
     * reads back with the keys it sent.
     */
    companion object {
        const val VIDEO_URL = "video_url"
        const val VIDEO_IS_MUTED = "is_video_muted"
        const val VIDEO_IS_PLAYING = "is_video_playing"
        const val VIDEO_CURRENT_POSITION = "video_current_position"
        const val VIDEO_COVER_IMAGE_POSITION = "video_cover_image_frame_ms"
        const val VIDEO_IS_COMPLETED = "is_video_competed"
    }

    private lateinit var binding: VideoPlayerLandscapeBinding
    private var playerController: VideoPlayerViewController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPlayerLandscapeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hideStatusBar()
        setupPlayer()

    }

    private fun setupPlayer() {
        // A missing extra falls back to its default: a null URL, unmuted, paused, position 0,
        // cover frame 0 and not completed. Fullscreen is always true here.
        playerController = VideoPlayerViewController(
            binding = binding.videoPlayer,
            videoUrl = intent.getStringExtra(VIDEO_URL),
            muted = intent.getBooleanExtra(VIDEO_IS_MUTED, false),
            playWhenReady = intent.getBooleanExtra(VIDEO_IS_PLAYING, false),
            fullscreen = true,
            resumePosition = intent.getIntExtra(VIDEO_CURRENT_POSITION, 0),
            restartPosition = intent.getIntExtra(VIDEO_COVER_IMAGE_POSITION, 0),
            completed = intent.getBooleanExtra(VIDEO_IS_COMPLETED, false)

        ).also {
            // Registering the controller with the activity lifecycle lets it follow the activity's
            // lifecycle events without explicit calls from here.
            lifecycle.addObserver(it)
            it.setOnButtonClick {
                returnResultAndFinish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reference is dropped after destruction, and the result builder uses null-safe calls
        // on it.
        playerController = null
    }

    // Hands the current player state back to the caller.
    private fun returnResultAndFinish() {
        val resultIntent = Intent().apply {
            putExtra(VIDEO_URL, playerController?.videoUrl)
            // The position is read live from the player at click time, while the other values come
            // from the controller's fields.
            putExtra(VIDEO_CURRENT_POSITION, playerController?.getCurrentPosition())
            putExtra(VIDEO_IS_MUTED, playerController?.muted)
            putExtra(VIDEO_IS_PLAYING, playerController?.playWhenReady)
            putExtra(VIDEO_COVER_IMAGE_POSITION, playerController?.restartPosition)
            putExtra(VIDEO_IS_COMPLETED, playerController?.completed)
        }
        // The result is always RESULT_OK, even if the controller reference is already null.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
