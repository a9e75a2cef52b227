package sequence;

/**
 * Adds no members of its own; all behavior comes from Dimension.
 */
public abstract class SequenceHolder {

}
