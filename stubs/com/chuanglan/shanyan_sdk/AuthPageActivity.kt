// Stand-in for the ShanYan one-key login SDK: its auth page, built from the UI config the app set.
// It reports being created and destroyed, the checkbox, the privacy links and the login button to
// the listeners the manager was given.
package com.chuanglan.shanyan_sdk

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig

class AuthPageActivity : Activity() {
  private val manager = OneKeyLoginManager.getInstance()
  private lateinit var config: ShanYanUIConfig
  lateinit var checkBox: CheckBox
    private set
  lateinit var loginButton: Button
    private set
  lateinit var privacyText: TextView
    private set
  private lateinit var loading: ProgressBar

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    config = manager.uiConfig ?: ShanYanUIConfig.Builder().build()
    val root = RelativeLayout(this)
    root.fitsSystemWindows = config.fitsSystemWindows
    root.setBackgroundColor(Color.WHITE)

    if (!config.navReturnImgHidden) {
      root.addView(TextView(this).apply {
        text = "‹ ${config.navText.orEmpty()}"
        textSize = 18f
        setOnClickListener { onBackPressed() }
      })
    }
    root.addView(TextView(this).apply {
      // Shows the carrier name and asterisks; the SDK's page shows the masked number that the
      // carrier returned.
      text = "${manager.getOperatorType(this@AuthPageActivity)} ***********"
      textSize = config.numberSize.toFloat()
      setTextColor(Color.BLACK)
      if (config.numberBold) typeface = Typeface.DEFAULT_BOLD
      // A fixed offset here; the SDK places the number at the offset its UI config sets.
      layoutParams = below(120)
    })
    loginButton = Button(this).apply {
      text = config.logBtnText
      setTextColor(Color.WHITE)
      background = config.logBtnImg ?: ColorDrawable(config.logBtnBackgroundColor)
      layoutParams = RelativeLayout.LayoutParams(dp(config.logBtnWidth), dp(config.logBtnHeight)).apply {
        topMargin = dp(220)
        addRule(RelativeLayout.CENTER_HORIZONTAL)
      }
      setOnClickListener { onLoginClick() }
    }
    root.addView(loginButton)
    root.addView(privacyRow())
    loading = ProgressBar(this).apply {
      visibility = View.GONE
      layoutParams = RelativeLayout.LayoutParams(-2, -2).apply { addRule(RelativeLayout.CENTER_IN_PARENT) }
    }
    root.addView(loading)
    for (custom in config.customViews) {
      (custom.view.parent as? ViewGroup)?.removeView(custom.view)
      root.addView(custom.view)
      val listener = custom.listener ?: continue
      custom.view.setOnClickListener {
        listener.onClick(this, it)
        if (custom.finish) finish()
      }
    }
    setContentView(root)

    manager.page = this
    manager.statusListener?.onActivityCreated(this)
    manager.opened()
  }

  private fun privacyRow(): LinearLayout {
    checkBox = CheckBox(this).apply {
      isChecked = config.privacyState
      setOnClickListener { manager.actionListener?.ActionListner(2, if (isChecked) 1 else 0, "") }
    }
    // Lists only the app's links; the SDK's page also names the carrier's own service terms.
    val text = SpannableStringBuilder("同意")
    config.privacyLinks.forEachIndexed { index, link ->
      if (index > 0) text.append(link.midStr ?: "和")
      val start = text.length
      text.append("《${link.name}》")
      text.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
          manager.actionListener?.ActionListner(1, index, link.name)
        }

        override fun updateDrawState(paint: TextPaint) {
          paint.color = config.privacyLinkColor
          paint.isUnderlineText = config.privacyNameUnderline
        }
      }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    privacyText = TextView(this).apply {
      this.text = text
      textSize = config.privacyTextSize.toFloat()
      setTextColor(config.privacyBaseColor)
      movementMethod = LinkMovementMethod.getInstance()
    }
    return LinearLayout(this).apply {
      addView(checkBox)
      addView(privacyText)
      layoutParams = RelativeLayout.LayoutParams(-1, -2).apply {
        topMargin = dp(config.privacyOffsetY)
        leftMargin = dp(config.privacyOffsetX)
      }
    }
  }

  private fun onLoginClick() {
    val checked = checkBox.isChecked
    manager.actionListener?.ActionListner(3, if (checked) 1 else 0, "")
    if (!checked) {
      if (!config.checkBoxTipDisable) Toast.makeText(this, "请先阅读并同意协议", Toast.LENGTH_SHORT).show()
      return
    }
    setLoading(true)
    manager.login()
    if (manager.finishOnLogin) finish()
  }

  fun setLoading(visible: Boolean) {
    loading.visibility = if (visible) View.VISIBLE else View.GONE
  }

  @Deprecated("Deprecated in Java")
  override fun onBackPressed() {
    if (config.backPressedAvailable) super.onBackPressed()
  }

  override fun onDestroy() {
    super.onDestroy()
    if (manager.page === this) manager.page = null
    manager.statusListener?.onActivityDestroyed(this)
  }

  private fun below(topDp: Int) = RelativeLayout.LayoutParams(-2, -2).apply {
    topMargin = dp(topDp)
    addRule(RelativeLayout.CENTER_HORIZONTAL)
  }

  private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()
}
