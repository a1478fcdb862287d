package caltarex.entity

/**
 * The server's name of an entity type (1 contact, 2 lead, 3 company, 12 customer), plural as its
 * paths and tag lists take it ("contacts") or single ("contact"); any other type has the name given.
 */
fun getEntityName(entityType: Int, plural: Boolean, otherName: String?): String? {
    val name = when (entityType) {
        1 -> "contact"
        2 -> "lead"
        3 -> "company"
        12 -> "customer"
        else -> return otherName
    }
    return if (!plural) name else if (entityType == 3) "companies" else name + "s"
}
