// Stand-in for the iFlytek speech SDK: an evaluation's result (XML).
package com.iflytek.cloud

class EvaluatorResult(val resultString: String)
