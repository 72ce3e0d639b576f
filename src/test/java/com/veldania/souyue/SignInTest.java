package com.veldania.souyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldania.souyue.utils.UserManager;

import login.LoginChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void signInAgainstTheServerSavesTheUser() {
        assertFalse(LoginChecker.isLoggedIn());
        TestServer.signIn("zhangsan", "123456");
        assertTrue(LoginChecker.isLoggedIn());
        assertEquals("tk-1001", UserManager.getInstance().getToken());
        assertEquals("1001", UserManager.getInstance().getUserId());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        TestServer.signIn("zhangsan", "wrong");
        assertNull(UserManager.getInstance().getUser());
    }
}
