/*
 * Extends HashNode with a second pair of links and its own key, so that one node can sit in a
 * second list while it is also in a hash bucket.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

public class DualHashNode extends HashNode
implements RSDualNode
{

	public DualHashNode previousDual;
	public DualHashNode nextDual;
	public long dualKey;

	public void unlinkDualNode()
	{
		// A null previousDual means the node is in no dual list, so a second unlink does nothing.
		if (this.previousDual == null)
		{
			return;
		}
		this.previousDual.nextDual = this.nextDual;
		this.nextDual.previousDual = this.previousDual;
		this.nextDual = null;
		this.previousDual = null;
	}

	@Override
	public RSDualNode previousDual()
	{
		return previousDual;
	}

	@Override
	public void unlinkDual()
	{
		unlinkDualNode();
	}
}
