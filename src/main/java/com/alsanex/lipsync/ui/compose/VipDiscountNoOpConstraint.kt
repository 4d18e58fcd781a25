/*
 * A constraint block that adds no links, leaving the element's constraints as they are.
 */
package com.alsanex.lipsync.ui.compose

import androidx.constraintlayout.compose.ConstrainScope

private object VipDiscountNoOpConstraint : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) = Unit
}
