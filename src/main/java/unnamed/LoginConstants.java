/*
 * Holds fixed login settings as static constants: three request path strings, a connect timeout of
 * 1000, two BigInteger values parsed from decimal strings, and four small int flags.
 */
package unnamed;

import java.math.BigInteger;

public class LoginConstants {
    static final String LOGIN_URL = "m=accountappeal/login.ws";

    static final String SERVICES_PATH = "services";

    static final String PASSWORD_CHOICE_URL = "passwordchoice.ws";

    static final int CONNECT_TIMEOUT = 1000;

    static final BigInteger RSA_MODULUS = new BigInteger("80782894952180643741752986186714059433953886149239752893425047584684715842049");

    static final BigInteger RSA_EXPONENT = new BigInteger("7237300117305667488707183861728052766358166655052137727439795191253340127955075499635575104901523446809299097934591732635674173519120047404024393881551683");

    static final int FLAG_SEVEN = 7;

    static final int FLAG_TWO = 2;

    static final int FLAG_FOUR = 4;

    static final int FLAG_ONE = 1;

    /**
     * Always throws Error, so instances can never be created and only the static constants are
     * used.
     */
    LoginConstants() throws Throwable {
        throw new Error();
    }
}
