// Stand-in for the Chivox aiengine SDK: the outcome of an engine call; code 0 is success.
package aiengine

class Status(val code: Int, val message: String?, val cause: Throwable? = null)
