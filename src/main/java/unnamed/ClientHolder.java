package unnamed;

import java.applet.Applet;

/**
 * Holds the running client instance and the applet it was started as. An instance is an item
 * lying on the ground: its id and quantity (stored multiplied) and the ground options it offers.
 */
public class ClientHolder extends Renderable
{
	public static client client;

	public static Applet applet;

	int id;
	int quantity;
	/**
	 * 31 sets bits 0 to 4, so a new item offers all five ground options until the flags are
	 * changed.
	 */
	int optionFlags = 31;

	/**
	 * Whether ground option slot 0 to 4 is offered for this item.
	 */
	boolean hasOption(int option, byte guard)
	{
		return (optionFlags >> option & 1) != 0;
	}

	@Override
	public Model getModel()
	{
		return Placement.load(id * 1172052861, -1218756149).getModel(quantity * -159750307, (byte) 0);
	}
}
