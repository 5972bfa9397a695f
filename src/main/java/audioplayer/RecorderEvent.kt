/*
 * Its three type strings match the same-named PlayerEvent ones.
 */
package audioplayer

/**
 * The recorder events JS receives as EVENT_AUDIO_RECORD, told apart by type.
 */
enum class RecorderEvent(val type: String) {
  Update("Update"),
  End("End"),
  Error("Error")
}
