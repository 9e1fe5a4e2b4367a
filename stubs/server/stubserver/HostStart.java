// Stands in for the device that hosts the app: App and HostActivity under Robolectric, pointed at StubServer.
package stubserver;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallevan.zccity.ui.HostActivity;
import com.zallevan.zccity.ui.user.SplashFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.yokeyword.fragmentation.SupportHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the stand-in server, starts the app, lets the splash finish and
 * prints the screen then shown with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("zccity.api", server.getBaseUrl());
        System.setProperty("zccity.oss", server.getOssEndpoint());
        System.setProperty("zccity.image", server.getOssEndpoint() + "/");
    }

    @Test
    public void start() throws Exception {
        // Every permission is granted before launch here, whereas a device running Android 6.0 or
        // later asks the user for these dangerous permissions at runtime.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        Fragment top = null;
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            top = (Fragment) SupportHelper.getTopFragment(activity.getSupportFragmentManager());
            if (top != null && !(top instanceof SplashFragment)) break;
        }
        System.out.println("Screen: " + (top == null ? "none" : top.getClass().getSimpleName()));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
