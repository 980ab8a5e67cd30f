/*
 * Defines a RuntimeException whose message comes from String.format of a pattern and arguments. It
 * also holds a static routine that sends a LOGOUT packet, closes widget parents and drops the
 * local entity, with ScriptStack.busy set true around that work.
 */
package unnamed;

public class FormattedException extends RuntimeException {

	static final int CODE_A = -306674912;
	static final int CODE_B = 8;

	static final void logoutCleanup(byte check) {
		try {
			OutgoingPacket packet = ValueType.createPacket(PacketType.LOGOUT, client.packetWriter.cipher, (byte)2);
			client.packetWriter.send(packet, 1512460713);
			ScriptStack.busy = true;

			for(WidgetParentImpl parent = (WidgetParentImpl)client.widgetParents.firstNode(); parent != null; parent = (WidgetParentImpl)client.widgetParents.nextNode()) {
				if(check >= 2) {
					throw new IllegalStateException();
				}

				// Only parents whose scaled modalMode reads as 0 or 3 are closed; every other mode
				// is skipped.
				if(0 != parent.modalMode * 49206093) {
					if(check >= 2) {
						throw new IllegalStateException();
					}

					if(3 != parent.modalMode * 49206093) {
						continue;
					}

					if(check >= 2) {
						throw new IllegalStateException();
					}
				}

				Actor2.closeWidget(parent, true, 1063629203);
			}

			if(null != client.localEntity) {
				if(check >= 2) {
					return;
				}

				GameUtil.invalidateWidget(client.localEntity, 937591187);
				client.localEntity = null;
			}

			ScriptStack.busy = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pl.ml(" + ')');
		}
	}

    public FormattedException(String message, Object[] args) {
        // A pattern that does not match its arguments makes String.format throw, so construction
        // fails before the exception exists.
        super(String.format(message, args));
    }
}
