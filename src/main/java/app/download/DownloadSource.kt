package app.download

/**
 * Where a listed file is downloaded from (a card's file storage, a catalog's media). The file
 * items only carry it; its callers that read it are not in the build yet, so it has no members.
 */
interface DownloadSource
