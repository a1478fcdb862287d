/*
 * A patch whose fields all start null, including the segment and unlink fields that PatchBase
 * otherwise fills with empty values.
 */
package caltarex.entity.patch

class EntityPatch : PatchBase() {

    // Starts with every field cleared
    init {
        deleted = null
        customFields = null
        periodicity = null
        price = null
        dateModify = null
        mainUserId = null
        name = null
        nextDate = null
        tags = null
        segmentsUpdate = null
        unlink = null
    }
}
