package common;

import com.chartboost.heliumsdk.impl.bs0;

public class BaseEventBridge extends bs0 {
}
