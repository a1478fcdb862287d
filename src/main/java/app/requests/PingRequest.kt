package app.requests

import com.google.gson.annotations.SerializedName

/**
 * The socket's plain ping message: its fields (e.g. "uid", the sender's time in seconds).
 */
class PingRequest(@SerializedName("ping") val ping: Map<String, Any>)
