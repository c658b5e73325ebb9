package common;

import com.chartboost.heliumsdk.impl.ss0;

public class BaseSdkBridge extends ss0 {
}
