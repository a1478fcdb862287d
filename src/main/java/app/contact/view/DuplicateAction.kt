/*
 * Names four actions: replace, delete, versions and download.
 */
package app.contact.view

enum class DuplicateAction {
    REPLACE, DELETE, VERSIONS, DOWNLOAD
}
