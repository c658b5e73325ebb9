// Stand-in for the SDK's upload work scheduler (the platform's job scheduler there): logs each schedule; no job runs here.
package com.chartboost.heliumsdk.impl;

public class WorkScheduler {
    public void schedule(EventKey key, int attempt) {
        ys0.l("WorkScheduler", "schedule " + key + " attempt " + attempt);
    }
}
