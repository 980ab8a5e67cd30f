package unnamed;

/**
 * The type of the static field CertificateAuth.sharedComponent. No file sets or reads it, so it
 * asks for no members.
 */
public class ClientComponent {

	/**
	 * The class declares no state, so an instance carries nothing.
	 */
	ClientComponent() {
	}
}
