package app.download

import java.io.IOException

/**
 * A download failed because the device has no room left for the file.
 */
class NoFreeSpaceException : IOException()
