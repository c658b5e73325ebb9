// Stand-in for the IronSource SDK's file download listener.
package com.ironsource.sdk.h;

import java.io.File;

public interface c {
    void a(File file);

    void b(String error);
}
