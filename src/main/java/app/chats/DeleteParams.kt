package app.chats

/**
 * The inbox items to delete: these ids, or all of them when deleteAll is set (ids then empty).
 */
class DeleteParams(val ids: List<String>, val deleteAll: Boolean)
