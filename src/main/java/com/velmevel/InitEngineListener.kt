/*
 * Settles a React Native promise from engine-init callbacks: success resolves null, failure
 * rejects with INIT_FAILED and the message.
 */
package com.velmevel

import com.facebook.react.bridge.Promise
import com.stkouyu.listener.OnInitEngineListener

class InitEngineListener(private val promise: Promise) : OnInitEngineListener {
    override fun onInitEngineSuccess() {
        promise.resolve(null)
    }

    override fun onInitEngineFailed(msg: String?) {
        promise.reject("INIT_FAILED", msg)
    }

    override fun onStartInitEngine() {}
}
