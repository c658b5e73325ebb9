// Stand-in for the Smaato SDK's MediaFileParser (only its static field is read here).
package com.smaato.sdk.video.vast.parser;

public class MediaFileParser {
    public static int a;
}
