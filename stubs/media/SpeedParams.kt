// Stand-in for media3's PlaybackParameters: the playback speed.
package media

class SpeedParams(val speed: Float)
