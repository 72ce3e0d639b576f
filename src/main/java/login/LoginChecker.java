/*
 * Reads the current user from UserManager. isLogin gives the same answer as isLoggedIn.
 */
package login;

import com.veldania.souyue.module.User;
import com.veldania.souyue.utils.UserManager;

/** Whether a registered user is signed in. */
public class LoginChecker {

    public static boolean isLoggedIn() {
        User user = UserManager.getInstance().getUser();
        // Comparing from the literal keeps a null userType false instead of throwing.
        return user != null && "1".equals(user.userType());
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }
}
