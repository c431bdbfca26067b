// Stand-in for the maker's runtime start-up helper; the served libraries need nothing more here.
package vendor.runtime.core.util;

import android.app.Application;

public class StartupHelper {

    public static void init(Application application) {
    }
}
