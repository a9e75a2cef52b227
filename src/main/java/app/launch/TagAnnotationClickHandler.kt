package app.launch

import androidx.compose.ui.text.AnnotatedString

/**
 * Lambda that handles clicking on annotated text tags.
 * Dispatches to appropriate callback based on which tag range was clicked.
 */
class TagAnnotationClickHandler(
    private val annotatedText: AnnotatedString,
    private val callback: (Int) -> Unit,
) : (Any?) -> Unit {
    override fun invoke(param: Any?) {
        // param is the clicked character offset.
        val offset = (param as Number).toInt()

        // Both tags are checked independently. An offset inside both ranges fires callback 1, then
        // callback 2.
        val tag1Found = annotatedText.getStringAnnotations("tag1", offset, offset).firstOrNull()
        if (tag1Found != null) {
            callback(1)
        }

        val tag2Found = annotatedText.getStringAnnotations("tag2", offset, offset).firstOrNull()
        if (tag2Found != null) {
            callback(2)
        }
    }
}
