/*
 * Keeps the given context and reads its package name once at construction, so the context must be
 * non-null.
 */
package app.splitinstall;

import android.content.Context;

import java.util.logging.Logger;

public final class SplitInstallInfoProvider {
    private static final Logger logger = Logger.getLogger("SplitInstallInfoProvider");
    private final Context context;
    private final String packageName;

    public SplitInstallInfoProvider(Context context) {
        this.context = context;
        this.packageName = context.getPackageName();
    }
}
