// Stand-in for the Alibaba NUI speech SDK: recognition and keyword results.
package com.alibaba.idst.nui

class AsrResult(val asrResult: String, val finish: Boolean)

class KwsResult(val kws: String)
