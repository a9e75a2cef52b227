/*
 * Sequence helpers over Any? values. generateSequence and transformSequence both build a
 * GeneratorSequence, the first from a function that returns the seed, the second from an existing
 * sequence; transformSequence and firstOrNull read through a FilteringIterator. sequenceOf returns
 * early for no elements, toList for zero or one.
 */
package sequence

/**
    * Returns the first element, or `null` if the sequence is empty.
    */
public fun firstOrNull(sequence: GeneratorSequence): Any? {
    // Only the first element is pulled, so an infinite sequence is fine here.
    val iterator = FilteringIterator(sequence)
    return if (!iterator.hasNext()) null else iterator.next()
}

/**
    * Returns a sequence which invokes the function [nextFunction] to calculate the next value in the sequence each time
    * the previous value is requested. The sequence starts with the specified [seed] value if it is not null.
    * The sequence is potentially infinite.
    */
public fun generateSequence(nextFunction: (Any?) -> Any?, seed: Any?): Sequence<Any?> {
    // A null seed gives an empty sequence and never calls nextFunction.
    if (seed == null) return emptySequence()
    return GeneratorSequence({ seed }, nextFunction)
}

/**
    * Returns a sequence built over the results of applying [transform] to the elements of this sequence.
    */
public fun Sequence<Any?>.transformSequence(transform: (Any?) -> Any?): Sequence<Any?> {
    val generator = GeneratorSequence(this, transform)
    // Each iterator() call makes a new FilteringIterator over the one generator built above.
    return Sequence { FilteringIterator(generator) }
}

/**
    * Creates a [Sequence](kotlin.sequences.Sequence) instance that wraps the specified values.
    */
public fun sequenceOf(vararg elements: Any?): Sequence<Any?> {
    // No arguments give the shared empty sequence instead of a wrapper.
    if (elements.size == 0) return emptySequence()
    return elements.asSequence()
}

/**
    * Returns this sequence as a [List](kotlin.collections.List).
    */
public fun <T: Any> Sequence<T>.toList(): List<T> {
    // iterator() is called once, so a sequence that allows only one pass is used up by this call.
    val iterator = iterator()
    // Zero or one element returns without allocating an ArrayList. The one-element result comes
    // from listOf.
    if (!iterator.hasNext()) return emptyList()
    val element = iterator.next()
    if (!iterator.hasNext()) return listOf(element)
    val list = ArrayList<T>()
    // Example: for three elements, the first is held in element, hasNext is still true, so it is
    // added here and the loop adds the other two.
    list.add(element)
    while (iterator.hasNext()) {
        list.add(iterator.next())
    }
    return list
}
