/*
 * Renders the web screen's top bar from an object that implements a composable function type. It
 * shows a white TopAppBar holding a back button and a centred title, with a thin progress line
 * directly below it. The arguments are captured at construction. The progress state is read on
 * each composition, so the line follows values written by the chrome client.
 */
package app.compose.web

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnora.lib_main.R

/**
 * Holds the screen's state for the top bar; called from a composable lambda (Scaffold's topBar).
 */
class WebScreenTopBar(
    val onBack: () -> Unit,
    val title: String?,
    val progress: MutableIntState
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The white background goes on the bar modifier, so it also fills the status bar area.
            TopAppBar(modifier = Modifier.background(Color.White),
                darkIcons = true,
                containerColor = Color.White,
                content = {
                    Box(contentAlignment = Alignment.TopStart) {
                        // The positional arguments are padding 7dp, width 22dp and height 22dp.
                        // With the padding, the tap area is 36dp square, offset a further 8dp from
                        // the start and 7dp from the top.
                        ImageButton(
                            R.mipmap.nav_back,
                            onBack,
                            7.dp,
                            22.dp,
                            22.dp,
                            modifier = Modifier.padding(start = 8.dp, top = 7.dp))
                        // A null title shows only the back button. Corner brackets are stripped
                        // before display.
                        title?.let {
                            // This local shadows the parameter. Every occurrence of each bracket
                            // is removed, so "《Terms》" is shown as "Terms".
                            var title = it.replace("《", "")
                            title = title.replace("》", "")
                            // The Box stacks over the back button and fills the whole bar. This
                            // centres the title on the bar rather than in the space beside the
                            // button.
                            Box(
                                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                                contentAlignment = Alignment.Center
                            ) {
                                // TextAlign.Center keeps every line of a wrapped title centred,
                                // not just the block as a whole.
                                Text(
                                    text = title,
                                    color = Color(0xFF060518),
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.W600,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                })
            // Progress runs from 0 to 100 and is scaled to a fraction, so 45 becomes 0.45f. The
            // bar hides once the value reaches 100.
            AnimatedVisibility(visible = progress.intValue < 100) {
                // At 0 the line is empty. It animates out at 100, and back in if a later load
                // writes a lower value.
                LinearProgressIndicator(
                    progress = progress.intValue * 1.0f / 100,
                    modifier = Modifier.fillMaxWidth().height(3.dp),
                    color = Color(0xFFFF5F00))
            }
        }
    }
}
