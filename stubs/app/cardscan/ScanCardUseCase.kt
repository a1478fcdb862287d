// Stand-in for the business card scan with the device camera (a device service that does not run
// here): a scan ends at once with no picture taken.
package app.cardscan

import app.scanparams.ScanCardParams

class ScanCardUseCase {

    fun execute(params: ScanCardParams): caltarex.ye0.p<kotlin.Unit> = caltarex.ye0.p.i(kotlin.Unit)
}
