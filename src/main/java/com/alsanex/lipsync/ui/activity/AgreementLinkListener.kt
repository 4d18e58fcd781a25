/*
 * Forwards a click on any annotated link to the supplied callback, whichever link was clicked.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

private class AgreementLinkListener(
    private val onVipProtocol: () -> Unit,
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        onVipProtocol()
    }
}
