/*
 * Holds either an arbitrary dialog object or a profile fragment. Reading fragment on an instance
 * built with the primary constructor throws UninitializedPropertyAccessException.
 */
package app.dialog

import dalrara.ProfileFragment

/**
 * Owner of a list's rows: the chapter dialog for ChapterAdapter (DialogHolder(dialog)), the
 * profile tab for RecentAdapter (DialogHolder(fragment)).
 */
class DialogHolder(val dialog: Any? = null) {
    lateinit var fragment: ProfileFragment

    constructor(fragment: ProfileFragment) : this(null) {
        this.fragment = fragment
    }
}
