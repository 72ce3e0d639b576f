package login;

/** The login check under the name some callers use. */
public class LoginState extends LoginChecker {
}
