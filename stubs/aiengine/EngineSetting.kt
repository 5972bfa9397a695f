// Stand-in for the Chivox aiengine SDK: settings shared by every engine.
package aiengine

object EngineSetting {
  private var user: String? = null
  private var logUp = false
  val userId: String? get() = user

  @JvmStatic
  fun setUserId(userId: String) {
    user = userId
  }

  @JvmStatic
  fun setLogUpEnable(enable: Boolean) {
    logUp = enable
  }
}
