package pl.renrevan.visomobile;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.renrevan.visomobile.services.LoginWebService;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest extends AppTestSupport {
    @Test
    public void loginGetsSession() {
        assertNotNull(LoginWebService.loginWithString(LOGIN, PASSWORD, context));
    }
}
