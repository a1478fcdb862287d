/*
 * Collects the per-action (allowed, label) results for one item's pop-up; the reactions entry
 * carries a ChatReactions value instead of a label.
 */
package app.chat.popup

import app.chat.model.ChatReactions

data class PopUpItemActions(
    val canReply: Pair<Boolean, String>,
    val canForward: Pair<Boolean, String>,
    val canCopy: Pair<Boolean, String>,
    val canCopyLink: Pair<Boolean, String>,
    val canTeachBot: Pair<Boolean, String>,
    val canSummarize: Pair<Boolean, String>,
    val canCloseDialog: Pair<Boolean, String>,
    val canDisableAutoCloseDialog: Pair<Boolean, String>,
    val canSetReactions: Pair<Boolean, ChatReactions>
) {
    /**
     * Recomputed on each access: all nine flags false gives true, and any single true flag gives
     * false.
     */
    val isNothingAllowed: Boolean
        get() = listOf(
            canReply,
            canForward,
            canCopy,
            canCopyLink,
            canTeachBot,
            canSummarize,
            canCloseDialog,
            canDisableAutoCloseDialog,
            canSetReactions
        ).none { it.first }
}
