package unnamed;

/**
 * The type of the static field CertificateAuth.resource. No file sets or reads it, so it asks for
 * no members.
 */
public class ClientResource {

	ClientResource() {
	}
}
