// Stand-in for the maker's start-up helper: initialises utilcode, which the app's calls into it need.
package vendor.base.core.common;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class ComponentInitializer {

    public static void init(Application application) {
        Utils.init(application);
    }
}
