/*
 * Names the recorder's steps from Initial through Recording, plus the two end states, Released and
 * Error.
 */
package com.jalderix.nitro.miaoke.audiorecorder

/**
 * The states of MediaRecorder's state machine, as MKAudioRecorder moves through them.
 */
enum class RecordingState {
  Initial,
  Initialized,
  DataSourceConfigured,
  Prepared,
  Recording,
  Released,
  Error
}
