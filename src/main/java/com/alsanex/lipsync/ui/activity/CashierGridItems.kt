/*
 * Fills a lazy grid with one cell per triple in the list. Each cell stacks an icon from a drawable
 * resource id, a white title and a grey subtitle, centred horizontally. The instance is invoked
 * with the grid scope, so the list is read only when the grid builds its content.
 */
package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class CashierGridItems(
    private val funList: List<Triple<Int, String, String>>,
) : (LazyGridScope) -> Unit {
    override fun invoke(lazyVerticalGrid: LazyGridScope) {
        val list = funList
        // With a null key the cells are identified by position, so reordering the list rebinds
        // cells by index rather than moving them.
        lazyVerticalGrid.items(
            count = list.size,
            key = null,
            contentType = { index ->
                list[index]
                null
            },
        ) { index ->
            val item = list[index]
            // Vertical padding of 10 dp on each side spaces the rows apart, and horizontal padding
            // is zero so the cell spans its full column.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The unspecified tint keeps the drawable's own colours instead of applying the
                // default content colour.
                Icon(
                    painter = painterResource(item.first),
                    contentDescription = "fun icon",
                    modifier = Modifier.size(25.dp),
                    tint = Color.Unspecified,
                )
                Spacer(Modifier.height(10.dp))
                Text(
                    text = item.second,
                    color = Color.White,
                    fontSize = 14.sp,
                )
                // This 2.5 dp gap is a quarter of the 10 dp gap between the icon and the title, so
                // the subtitle sits close under the title.
                Spacer(Modifier.height((2.5).dp))
                Text(
                    text = item.third,
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                )
            }
        }
    }
}
