/*
 * Wraps an id callback as a no-argument action that always passes the captured item's id, whatever
 * the value of branch.
 */
package app.launch

/**
 * Adapts callback into a no-argument action that reports item.id.
 */
class ItemIdCallback(private val callback: (Int) -> Unit, private val item: SettingBean,private val branch:Int):() -> Unit {

    override fun invoke() {
        when(branch){
            0 -> callback(item.id)
            else -> callback(item.id)
        }
    }
}
