/*
 * Adapts a fixed click URL into a Consumer callback, forwarding that URL to whichever VAST element
 * presenter it is given.
 */
package com.chartboost.heliumsdk.impl;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class ClickConsumer implements Consumer {
    public final String clickUrl;

    public ClickConsumer(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * The argument must be a VastElementPresenter, or the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        int i = VastElementView.a;
        ((VastElementPresenter) obj).onClicked(this.clickUrl);
    }
}
