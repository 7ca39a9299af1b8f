// Stands in for the support library's ActivityCompat (com.android.support:support-compat), which
// ARouter 1.5.2 calls to open an activity route. A device build rewrites that call to androidx
// (Jetifier); this build links no support library, whose resources clash with androidx's.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}
