package sequence;

/**
 * Adds no members of its own.
 */
public abstract class SequenceHolder {

}
