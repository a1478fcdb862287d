package app.methods

import com.google.gson.annotations.SerializedName

/**
 * A method call sent over the socket: its params and request id (null when no reply is awaited).
 */
class MethodRequest(@SerializedName("params") val params: Any, @SerializedName("id") val id: Int?)
