/*
 * Immutable value holding a photo file path with a width and height. Equality and hashing use all
 * three fields, so one path with different sizes counts as distinct.
 */
package caltarex.messageview

class LocalPhoto(private val filePath: String, val width: Int, val height: Int) {

    fun getFilePath(): String {
        return filePath
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalPhoto) return false

        if (filePath != other.filePath) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields as (pathHash * 31 + width) * 31 + height.
        var result = filePath.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        return "LocalPhoto(filePath=$filePath, w=$width, h=$height)"
    }
}
