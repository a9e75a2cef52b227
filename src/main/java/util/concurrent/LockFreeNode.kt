/*
 * A doubly linked list node whose links are read and swapped atomically through field updaters, so
 * threads can unlink nodes without locks. removeNode skips neighbours that report isRemoved,
 * points the next live node back at the nearest live predecessor by compare-and-set, then links
 * that predecessor forward, and restarts if either neighbour was removed meanwhile.
 */
package util.concurrent

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal abstract class LockFreeNode(prev: LockFreeNode?) {
	// Field names are looked up by the updaters in the companion
	@kotlin.jvm.Volatile
	private var _next: Any? = null

	@kotlin.jvm.Volatile
	private var _prev: Any? = prev
	abstract val isRemoved: Boolean
	fun clearPrev() {
		LockFreeNode.Companion.PREV_UPDATER.set(this, null)
	}

	val next: LockFreeNode?
		get() {
			return LockFreeNode.Companion.NEXT_UPDATER.get(this) as LockFreeNode?
		}

	fun removeNode() {
		// A node with no successor is left linked.
		if (next == null) return

		findPrev@ while (true) {
			var prev = LockFreeNode.Companion.PREV_UPDATER.get(this) as LockFreeNode?
			while (prev != null && prev.isRemoved) {
				prev = LockFreeNode.Companion.PREV_UPDATER.get(prev) as LockFreeNode?
			}
			var next: LockFreeNode = this.next!!
			while (next.isRemoved) {
				// Stops at the last node even when that node is removed.
				next = next.next ?: break
			}

			while (true) {
				// link next back to the nearest live prev, unless it has none
				val oldPrev = LockFreeNode.Companion.PREV_UPDATER.get(next)
				// A successor whose prev is already null keeps null rather than gaining a
				// predecessor.
				val prevNow =
					if (oldPrev == null) null
					else prev

				// Fails when another thread changed next's prev since the read, and the inner loop
				// then re-reads it.
				if (LockFreeNode.Companion.PREV_UPDATER.compareAndSet(next, oldPrev, prevNow)) {
					if (prev != null) LockFreeNode.Companion.NEXT_UPDATER
						.set(prev, next)

					if (next.isRemoved &&
						next.next != null ||
						prev != null &&
						prev.isRemoved
					) continue@findPrev

					return
				}
			}
		}
	}

	companion object {
		@JvmField
		val NEXT_UPDATER: AtomicReferenceFieldUpdater<LockFreeNode, Any?> =
			AtomicReferenceFieldUpdater.newUpdater(
				LockFreeNode::class.java, Any::class.java, "_next"
			)

		@JvmField
		val PREV_UPDATER: AtomicReferenceFieldUpdater<LockFreeNode, Any?> =
			AtomicReferenceFieldUpdater.newUpdater(
				LockFreeNode::class.java, Any::class.java, "_prev"
			)
	}
}
