package common;

import com.chartboost.heliumsdk.impl.fs0;

public class BaseConfigBridge extends fs0 {
}
