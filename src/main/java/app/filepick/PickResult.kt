/*
 * Sealed outcome of a pick, holding either an index or a ChosenFile.
 */
package app.filepick

import com.kbeanie.multipicker.api.entity.ChosenFile

sealed class PickResult {

    class IndexResult(val index: Int) : PickResult()
    class FileResult(val file: ChosenFile) : PickResult()
}
