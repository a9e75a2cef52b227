/*
 * Builds each requested ViewModel through its no-argument constructor, which the class must
 * declare.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T> ): T {
        return modelClass.newInstance()
    }
}
