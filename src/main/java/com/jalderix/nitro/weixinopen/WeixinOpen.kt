/*
 * Connects a Nitro hybrid module to the WeChat Open SDK: registerApp creates and registers an
 * IWXAPI, and each request method then builds an SDK request object and hands it to api.sendReq,
 * resolving its promise with that call's Boolean. Replies come back separately: intents given to
 * dispatchIntent reach each registered instance's api.handleIntent with the instance as event
 * handler, and onReq and onResp turn SDK objects into typed records for the one callback stored
 * per event kind. Image shares load bitmaps through Fresco and shrink a JPEG thumbnail to fit a
 * size budget. registerApp must finish before any method that touches api.
 */
package com.jalderix.nitro.weixinopen

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log

import androidx.annotation.Keep

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.react.bridge.ReactApplicationContext
import com.jalderix.nitro.NitroModules
import com.jalderix.nitro.core.Promise
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@DoNotStrip
@Keep
class WeixinOpen : HybridWeixinOpenSpec(), IWXAPIEventHandler {
    /**
     * Assigned only in registerApp; any read before that throws
     * UninitializedPropertyAccessException, which is why dispatchIntent checks isInitialized
     * first.
     */
    private lateinit var api: IWXAPI
    private var appId: String? = null
    /**
     * Each listener slot holds at most one callback, set by the matching add*Listener method and
     * invoked from onReq or onResp; a null slot means that event is silently dropped.
     */
    private var authListener: ((result: WechatAuthResponse) -> Unit)? = null
    private var shareListener: ((result: WechatShareResponse) -> Unit)? = null
    private var launchMiniProgramListener: ((result: WechatLaunchMiniProgramResponse) -> Unit)? = null
    private var payListener: ((result: WechatPayResponse) -> Unit)? = null
    private var openBusinessListener: ((result: WechatOpenBusinessViewResponse) -> Unit)? = null
    private var launchFromWXListener: ((value: WechatLaunchFromWXReq) -> Unit)? = null
    private var showMessageFromWXListener: ((value: WechatShowMessageFromWXReq) -> Unit)? = null
    private var getMessageFromWXListener: ((value: WechatGetMessageFromWXReq) -> Unit)? = null

    companion object {
        /**
         * A copy-on-write list lets dispatchIntent iterate while init and dispose add or remove
         * instances, without ConcurrentModificationException.
         */
        var instances: MutableList<WeixinOpen> = CopyOnWriteArrayList()

        /**
         * Dispatch a new intent to all pending IWXAPIEventHandler
         * which have waiting IWXAPI.handleIntent() calls
         */
        @JvmStatic
        fun dispatchIntent(intent: Intent) {
            // Only instances that have completed registerApp have an api to hand the intent to.
            instances.forEach { instance ->
                if (instance::api.isInitialized) instance.api.handleIntent(intent, instance)
            }
        }
    }

    init {
        // Add instance to pool so that we can dispatch intents
        instances.add(this)
    }

    /**
     * Read fresh on every access, so registerApp uses whatever context NitroModules holds at that
     * moment, which may be null.
     */
    private val ctx: ReactApplicationContext?
        get() {
            return NitroModules.applicationContext
        }

    /**
     * Re-encodes as JPEG at falling quality until the output fits maxSize kilobytes, shrinking the
     * bitmap if quality alone is not enough; returns the bytes of the last encoding.
     */
    private fun compressToSize(bitmap: Bitmap, maxSize: Int): ByteArray {
        var quality = 100
        val outStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream)

        // Integer division rounds down, so with maxSize 32 an output of up to 33,791 bytes (33791
        // / 1024 = 32) already passes.
        while (outStream.toByteArray().size / 1024 > maxSize) {
            outStream.reset()
            // Quality runs 100, 92, 84 … 12, 4; only after the encoding at 4 is still too large
            // does this branch scale the bitmap down.
            if (quality <= 10) {
                // If still too large at minimum quality, downscale the bitmap
                // A bitmap already 280 wide or narrower is halved, so each round makes it smaller.
                val width = if (bitmap.width > 280) 280 else bitmap.width / 2
                // Height keeps the aspect ratio with integer math: a 1000×800 bitmap becomes
                // 280×224.
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.height * width / bitmap.width, true)
                // The recursive call starts again at quality 100 on the smaller bitmap.
                return compressToSize(scaledBitmap, maxSize)
            }
            quality -= 8
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream)
        }
        return outStream.toByteArray()
    }

    /**
     * Suspends until the Fresco pipeline reports a result, resuming with a mutable copy of the
     * decoded bitmap, or with null on failure or an empty result.
     */
    private suspend fun fetchBitmap(uri: Uri, resizeOptions: ResizeOptions?): Bitmap? = suspendCoroutine { continuation ->
        val bitmapSubscriber = object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                // The pipeline's bitmap is only guaranteed valid during this callback, so a copy
                // is taken; a null config falls back to ARGB_8888.
                continuation.resume(bitmap?.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true))
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                continuation.resume(null)
            }
        }
        var builder = ImageRequestBuilder.newBuilderWithSource(uri)
        if (resizeOptions != null) builder = builder.setResizeOptions(resizeOptions)
        // CallerThreadExecutor runs the subscriber on whichever thread delivers the result, so the
        // coroutine resumes from there.
        Fresco.getImagePipeline().fetchDecodedImage(builder.build(), null).subscribe(bitmapSubscriber, CallerThreadExecutor.getInstance())
    }

    /**
     * Every add*Listener method below overwrites its slot, so only the most recently registered
     * callback receives events of that kind.
     */
    override fun addAuthListener(cb: (result: WechatAuthResponse) -> Unit) {
        authListener = cb
    }

    override fun addGetMessageFromWXListener(cb: (value: WechatGetMessageFromWXReq) -> Unit) {
        getMessageFromWXListener = cb
    }

    override fun addLaunchFromWXListener(cb: (value: WechatLaunchFromWXReq) -> Unit) {
        launchFromWXListener = cb
    }

    override fun addLaunchMiniProgramListener(cb: (result: WechatLaunchMiniProgramResponse) -> Unit) {
        launchMiniProgramListener = cb
    }

    override fun addOpenBusinessListener(cb: (result: WechatOpenBusinessViewResponse) -> Unit) {
        openBusinessListener = cb
    }

    override fun addPayListener(cb: (result: WechatPayResponse) -> Unit) {
        payListener = cb
    }

    override fun addShareListener(cb: (result: WechatShareResponse) -> Unit) {
        shareListener = cb
    }

    override fun addShowMessageFromWXListener(cb: (value: WechatShowMessageFromWXReq) -> Unit) {
        showMessageFromWXListener = cb
    }

    override fun checkUniversalLink() {
    }

    /**
     * Removing the instance stops dispatchIntent from handing later intents to this object.
     */
    override fun dispose() {
        super.dispose()
        instances.remove(this)
    }

    /**
     * Throws if called before registerApp has assigned api.
     */
    override fun isWXAppInstalled(): Boolean {
        return api.isWXAppInstalled
    }

    /**
     * The promise resolves with sendReq's Boolean only; the mini program's reply arrives later
     * through onResp to launchMiniProgramListener.
     */
    override fun launchMiniProgram(config: WechatLaunchMiniProgramConfig): Promise<Boolean> {
        return Promise.async {
            val wxAppSupportAPI = api.wxAppSupportAPI
            // The version check runs before any request is built, so on an older client nothing is
            // sent and the async block throws.
            if (wxAppSupportAPI < 620757000) {
                throw Error("Wechat version is too low")
            }

            val req = WXLaunchMiniProgram.Req()

            req.userName = config.userName
            req.path = config.path

            // Optional config fields are applied only when present, leaving the SDK request's own
            // values otherwise.
            config.miniProgramType?.let {
                req.miniprogramType = it.value
            }

            config.extMsg?.let {
                req.extData = it
            }

            api.sendReq(req)
        }
    }

    /**
     * Called by the SDK from api.handleIntent for requests WeChat sends to the app; each known
     * type is mapped to a record and passed to its listener if one is set.
     */
    override fun onReq(req: BaseReq) {
        when (req) {
            is LaunchFromWX.Req -> {
                launchFromWXListener?.invoke(
                    WechatLaunchFromWXReq(extInfo = req.messageExt, openId = req.openId)
                )
            }

            is ShowMessageFromWX.Req -> {
                // The third field of WechatShowMessageFromWXReq is always null here; only
                // language, country and openId are copied.
                showMessageFromWXListener?.invoke(
                    WechatShowMessageFromWXReq(req.lang, req.country, null, req.openId)
                )
            }

            is GetMessageFromWX.Req -> {
                getMessageFromWXListener?.invoke(
                    WechatGetMessageFromWXReq(lang = req.lang, country = req.country, openId = req.openId)
                )
            }

            else -> {
                // Unmatched request types are only logged and reach no listener.
                Log.w("WeixinOpen", "Unknown req type: ${req.type}")
                return
            }
        }
    }

    /**
     * Receives the replies to requests sent with api.sendReq, routing each SDK response type to
     * its own listener; errCode is widened to Double to fit the record fields.
     */
    override fun onResp(resp: BaseResp) {
        when (resp) {
            is SendAuth.Resp -> {
                authListener?.invoke(
                    WechatAuthResponse(
                        code = resp.code,
                        state = resp.state,
                        lang = resp.lang,
                        country = resp.country,
                        errCode = resp.errCode.toDouble(),
                        errStr = resp.errStr,
                        openId = resp.openId,
                    )
                )
            }

            is SendMessageToWX.Resp -> {
                // The first two fields of WechatShareResponse are always passed as null for share
                // replies.
                shareListener?.invoke(
                    WechatShareResponse(
                        null,
                        null,
                        resp.errCode.toDouble(),
                        resp.errStr,
                        resp.openId,
                    )
                )
            }

            is WXLaunchMiniProgram.Resp -> {
                launchMiniProgramListener?.invoke(
                    WechatLaunchMiniProgramResponse(
                        extMsg = resp.extMsg,
                        errCode = resp.errCode.toDouble(),
                        errStr = resp.errStr,
                        openId = resp.openId,
                    )
                )
            }

            is PayResp -> {
                payListener?.invoke(
                    WechatPayResponse(
                        returnKey = resp.returnKey,
                        errCode = resp.errCode.toDouble(),
                        errStr = resp.errStr,
                        openId = resp.openId,
                    )
                )
            }

            is WXOpenBusinessView.Resp -> {
                openBusinessListener?.invoke(
                    WechatOpenBusinessViewResponse(
                        businessType = resp.businessType,
                        extMsg = resp.extMsg,
                        errCode = resp.errCode.toDouble(),
                        errStr = resp.errStr,
                        openId = resp.openId,
                    )
                )
            }

            else -> {
                Log.w("WeixinOpen", "Unknown resp type: ${resp.type}")
                return
            }
        }
    }

    /**
     * Each call creates a new IWXAPI and replaces the previous one, so later requests and
     * dispatched intents use the newest api; the promise resolves with api.registerApp's Boolean.
     */
    override fun registerApp(appId: String, universalLink: String): Promise<Boolean> {
        return Promise.async {
            api = WXAPIFactory.createWXAPI(ctx, appId)
            this.appId = appId
            api.registerApp(appId)
        }
    }

    /**
     * The state string is copied into the request and read back from SendAuth.Resp in onResp,
     * where authListener receives it with the code.
     */
    override fun sendAuthRequest(scope: String, state: String): Promise<Boolean> {
        return Promise.async {
            val req = SendAuth.Req()

            req.scope = scope
            req.state = state

            api.sendReq(req)
        }
    }

    override fun sendOpenBusinessViewRequest(config: OpenBusinessViewConfig): Promise<Boolean> {
        return Promise.async {
            val wxAppSupportAPI = api.wxAppSupportAPI
            // Same gate as launchMiniProgram, with its own threshold; below it the async block
            // throws before building the request.
            if (wxAppSupportAPI < 620889344) {
                throw Error("Wechat version is too low")
            }

            val req = WXOpenBusinessView.Req()

            req.query = config.query
            req.businessType = config.businessType

            config.extInfo?.let {
                req.extInfo = it
            }

            api.sendReq(req)
        }
    }

    /**
     * Every field is copied from config as given, including appId, which may differ from the one
     * passed to registerApp.
     */
    override fun sendPayRequest(config: PayConfig): Promise<Boolean> {
        return Promise.async {
            val req = PayReq()

            req.partnerId = config.partnerId
            req.prepayId = config.prepayId
            req.packageValue = config.packageValue
            req.nonceStr = config.nonceStr
            req.timeStamp = config.timeStamp
            req.sign = config.sign
            req.appId = config.appId

            api.sendReq(req)
        }
    }

    override fun shareFile(config: WechatShareFileConfig): Promise<Boolean> {
        return Promise.async {
            val wxFileObject = WXFileObject()
            val targetFile = File(config.url.removePrefix("file://"))

            // A missing file throws before anything is read or sent.
            if (!targetFile.exists()) throw Error("File does not exist")

            wxFileObject.fileData = targetFile.inputStream().use { it.readBytes() }

            val wxMediaMessage = WXMediaMessage(wxFileObject)

            wxMediaMessage.title = config.title
            wxMediaMessage.messageExt = config.ext

            val req = SendMessageToWX.Req()

            // The transaction string labels the request kind: "file", "img", "text" or "webpage".
            req.transaction = "file"
            req.message = wxMediaMessage
            req.scene = config.scene.value

            api.sendReq(req)
        }
    }

    /**
     * Loads the image through Fresco, so any URI the pipeline can fetch works; a failed load
     * throws before a request is built.
     */
    override fun shareImage(config: WechatShareImageConfig): Promise<Boolean> {
        return Promise.async {
            val imgUri = Uri.parse(config.imageUrl)

            val bitmap = fetchBitmap(imgUri, null) ?: throw Error("WechatSDK invoke failed")
            val imgObj = WXImageObject(bitmap)
            val msg = WXMediaMessage()

            msg.mediaObject = imgObj
            // The full bitmap goes into the image object, while the thumbnail is the same bitmap
            // re-encoded to fit about 32 KB.
            msg.thumbData = compressToSize(bitmap, 32)

            val req = SendMessageToWX.Req()

            req.transaction = "img"
            req.message = msg
            req.scene = config.scene.value

            api.sendReq(req)
        }
    }

    override fun shareLocalImage(config: WechatShareImageConfig): Promise<Boolean> {
        return Promise.async {
            val inputImgId = config.imageUrl.removePrefix("file://")
            var fis = FileInputStream(inputImgId)
            val bitmap = fis.use { BitmapFactory.decodeStream(it) }
            val imgObj = WXImageObject(bitmap)
            val msg = WXMediaMessage()

            msg.mediaObject = imgObj
            msg.thumbData = compressToSize(bitmap!!, 32)

            val req = SendMessageToWX.Req()

            req.transaction = "img"
            req.message = msg
            req.scene = config.scene.value

            api.sendReq(req)
        }
    }

    override fun shareText(config: WechatShareTextConfig): Promise<Boolean> {
        return Promise.async {
            // The text serves as both the media object and the message description.
            val wxTextObject = WXTextObject(config.text)
            val wxMediaMessage = WXMediaMessage()

            wxMediaMessage.mediaObject = wxTextObject
            wxMediaMessage.description = config.text

            val req = SendMessageToWX.Req()

            req.transaction = "text"
            req.scene = config.scene.value
            req.message = wxMediaMessage

            api.sendReq(req)
        }
    }

    override fun shareWebpage(config: WechatShareWebpageConfig): Promise<Boolean> {
        return Promise.async {
            val wxWebpageObject = WXWebpageObject()

            wxWebpageObject.webpageUrl = config.webpageUrl

            val wxMediaMessage = WXMediaMessage(wxWebpageObject)

            wxMediaMessage.title = config.title
            wxMediaMessage.description = config.description

            // A thumbnail is optional: with no URL, or when loading fails, thumbData stays unset
            // and the webpage is still shared.
            config.thumbImageUrl?.let {
                val thumbImageUri = Uri.parse(it)
                val bitmap = fetchBitmap(thumbImageUri, null)

                if (bitmap != null) {
                    wxMediaMessage.thumbData = compressToSize(bitmap, 32)
                }
            }

            val req = SendMessageToWX.Req()

            req.transaction = "webpage"
            req.message = wxMediaMessage
            req.scene = config.scene.value

            api.sendReq(req)
        }
    }

    override fun startLog(level: Double) {

    }

    override fun stopLog() {

    }
}
