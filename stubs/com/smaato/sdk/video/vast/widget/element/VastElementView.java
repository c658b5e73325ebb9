// Stand-in for the Smaato SDK's VastElementView (only its static field is read here).
package com.smaato.sdk.video.vast.widget.element;

public class VastElementView {
    public static int a;
}
