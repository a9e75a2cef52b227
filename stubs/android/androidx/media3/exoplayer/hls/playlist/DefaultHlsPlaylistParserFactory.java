/*
 * Stand-in for androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory (artifact
 * media3-exoplayer-hls, not served by any registry here). VideoActivity only constructs it to pass it to
 * the HlsMediaSource stand-in, which parses no playlists, so it holds nothing.
 */
package androidx.media3.exoplayer.hls.playlist;

public final class DefaultHlsPlaylistParserFactory {

  public DefaultHlsPlaylistParserFactory() {}
}
