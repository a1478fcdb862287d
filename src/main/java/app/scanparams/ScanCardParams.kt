package app.scanparams

/**
 * What a business card scan is asked for; the form's scan takes the defaults.
 */
class ScanCardParams {

    object Factory {
        fun create(): ScanCardParams = ScanCardParams()
    }
}
