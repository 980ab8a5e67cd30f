package unnamed;

/**
 * A clan profile that the server sent on request. SequenceTools.activeLoader holds the one in
 * use; script opcode 3890 only asks whether there is one.
 */
public class IntTransformer {
}
