/*
 * Keeps ActivityStack in step with the app's activities. Each created activity is added to its
 * activities collection and removed when destroyed, while creation, start and resume each point
 * currentActivity at that activity through a weak reference.
 */
package app.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

internal class ActivityTracker : Application.ActivityLifecycleCallbacks {
	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
		ActivityStack.activities.add(activity)
		ActivityStack.currentActivity = WeakReference(activity)
	}

	override fun onActivityDestroyed(activity: Activity) {
		// currentActivity is not cleared here, so it may still refer weakly to this destroyed
		// activity.
		ActivityStack.activities.remove(activity)
	}

	override fun onActivityPaused(activity: Activity) = Unit

	override fun onActivityResumed(activity: Activity) {
		ActivityStack.currentActivity = WeakReference(activity)
	}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

	override fun onActivityStarted(activity: Activity) {
		ActivityStack.currentActivity = WeakReference(activity)
	}

	override fun onActivityStopped(activity: Activity) = Unit
}
