// Stand-in for Unity Ads' SCAR main-thread runnable (renamed tasks.BannerRunnable) that loads a banner. kind: 2 (v2000), 3 (v2100).
package tasks;

import primaryads.BannerAdLoader;

public final class BannerRunnable implements Runnable {
    public final Object loader;
    public final int kind;

    public BannerRunnable(Object loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((BannerAdLoader) loader).load();
    }
}
