/*
 * Adapts the Baidu location callback to the one-method GetPosition interface and forwards each
 * location unchanged. The target is fixed at construction, and a null target throws on the first
 * fix.
 */
package com.selrorel.oa.lfoa.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 把定位结果交给 GetPosition
 */
public class MyLocationListener implements BDLocationListener {
    private GetPosition getPosition;

    public MyLocationListener(GetPosition getPosition) {
        this.getPosition = getPosition;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        getPosition.getData(location);
    }

    public interface GetPosition {
        void getData(BDLocation location);
    }
}
