// Stand-in for the Smaato SDK's AndroidXLifecycle.
package com.smaato.sdk.core.lifecycle;

public class AndroidXLifecycle implements Lifecycle {
}
