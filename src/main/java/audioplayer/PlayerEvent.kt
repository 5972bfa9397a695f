/*
 * Each type string matches its constant's name, so JS compares these exact strings.
 */
package audioplayer

/**
 * The player events JS receives as EVENT_AUDIO_PLAY, told apart by type.
 */
enum class PlayerEvent(val type: String) {
  Ready("Ready"),
  Update("Update"),
  Load("Load"),
  End("End"),
  Error("Error")
}
