package app.auth.token

import com.google.gson.annotations.SerializedName

/**
 * Модель токена доступа к объекту.
 */
data class ObjectAccessToken(
        @SerializedName("object_id")
        val objectId: String, // ID объекта

        @SerializedName("access_hash")
        val accessHash: String, // Хеш доступа

        @SerializedName("expired_at")
        val expiredAt: Long // Время окончания действия токена
)
