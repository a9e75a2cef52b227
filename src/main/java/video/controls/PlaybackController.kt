/*
 * One callback; implementers receive each new playback state as an int.
 */
package video.controls

/**
 * Receives the player's playback state (Player.STATE_*).
 */
interface PlaybackController {
    fun onPlaybackStateChanged(state: Int)
}
