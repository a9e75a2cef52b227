package app.launch

import app.launch.SettingBean

/**
 * Adapts callback into a no-argument action that reports holder.id.
 */
class HolderCallback(private val callback: (Int) -> Unit, private val holder: SettingBean,private val branch:Int):() -> Unit {

    override fun invoke() {
        when(branch){
            0 -> callback(holder.id)
            else -> callback(holder.id)
        }
    }
}
