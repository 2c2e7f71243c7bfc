/*
 * A raw javax.inject Provider that builds a new SplitInstallInfoProvider on each get call. The
 * context is taken from the wrapped provider at call time, not when the factory is created.
 */
package app.splitinstall;

import android.content.Context;

import javax.inject.Provider;

public final class SplitInstallInfoProviderFactory implements Provider {
    private final Provider<Context> provider;

    public SplitInstallInfoProviderFactory(Provider<Context> contextProvider) {
        this.provider = contextProvider;
    }

    public static SplitInstallInfoProviderFactory create(Provider<Context> contextProvider) {
        return new SplitInstallInfoProviderFactory(contextProvider);
    }

    @Override
    public final Object get() {
        Context context = this.provider.get();
        return new SplitInstallInfoProvider(context);
    }
}
