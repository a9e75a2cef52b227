/*
 * Focus-change callback: it copies hasFocus into focusState, so focus on a child also counts as
 * true.
 */
package app.launch

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class FocusStateSetter(private val focusState: MutableState<Boolean>) : (FocusState) -> Unit {
    override operator fun invoke(state: FocusState) {
        focusState.value = state.hasFocus
    }
}
