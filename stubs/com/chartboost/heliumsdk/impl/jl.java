// Stand-in for the Amazon ads SDK's bid callback (jl).
package com.chartboost.heliumsdk.impl;

public interface jl {
    void onSuccess(vl response);

    void onFailure(cl error);
}
