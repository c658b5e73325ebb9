// Stand-in for the Smaato SDK's Lifecycle.
package com.smaato.sdk.core.lifecycle;

public interface Lifecycle {
    interface Observer {
        void onCreate(Lifecycle lifecycle);
    }
}
