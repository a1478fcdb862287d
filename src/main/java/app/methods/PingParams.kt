package app.methods

import com.google.gson.annotations.SerializedName

/**
 * The params of the socket's "ping" method call: the sender's time in seconds.
 */
class PingParams(@SerializedName("uid") val uid: Int)
