/*
 * Stand-in for androidx.media3.exoplayer.hls.HlsMediaSource (artifact media3-exoplayer-hls), which no
 * registry here serves. Only what VideoActivity calls: HlsMediaSource.Factory(DataSource.Factory),
 * setPlaylistParserFactory(...) and createMediaSource(MediaItem). It does not parse HLS playlists: it
 * hands the media item on to ProgressiveMediaSource, so it plays what the URL serves as one file.
 */
package androidx.media3.exoplayer.hls;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.hls.playlist.DefaultHlsPlaylistParserFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public final class HlsMediaSource {

  private HlsMediaSource() {}

  public static final class Factory {
    private final ProgressiveMediaSource.Factory progressiveFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      progressiveFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
    }

    /** Kept for the callers; a progressive source reads no playlists. */
    public Factory setPlaylistParserFactory(DefaultHlsPlaylistParserFactory playlistParserFactory) {
      return this;
    }

    public MediaSource createMediaSource(MediaItem mediaItem) {
      return progressiveFactory.createMediaSource(mediaItem);
    }
  }
}
