/*
 * Sends every click on an annotated text link to the onVipProtocol callback, whichever link was
 * clicked.
 */
package com.alsanex.lipsync.ui.fragment

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class AgreementLinkListener(
    private val onVipProtocol: () -> Unit,
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        onVipProtocol()
    }
}
