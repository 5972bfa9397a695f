// Stand-in for media3's PlaybackParameters: the playback speed.
package androidx.media3.common

class PlaybackParameters(val speed: Float)
