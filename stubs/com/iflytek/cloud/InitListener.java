// Stands in for the iFlytek speech SDK's init callback.
package com.iflytek.cloud;

public interface InitListener {

    /**
     * Gets 0 when the engine is ready, another code otherwise.
     */
    void onInit(int code);
}
